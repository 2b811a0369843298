/*
 * Applies a list of response attributes to an AdBasicInfo by handing each attribute to the first
 * registered strategy whose supports check accepts it.
 */
package com.valnolix.ads.core.modle.merger;

import com.valnolix.ads.core.modle.AdBasicInfo;
import com.valnolix.ads.core.modle.AdResponse;

import java.util.Arrays;
import java.util.List;

public class AttributeMerger implements AdMerger<AdBasicInfo, List<AdResponse.Attribute>> {

    private final List<AttributeMergeStrategy<AdBasicInfo>> strategies;

    public AttributeMerger() {
        // The text strategy is tried before the resource strategy; they match data types 1 and 4,
        // so an attribute of any other type matches neither and is ignored.
        this.strategies = Arrays.asList(
                new TextAttributeMergeStrategy(),
                new ResourceAttributeMergeStrategy()
        );
    }

    @Override
    public void merge(AdBasicInfo target, List<AdResponse.Attribute> changes) {
        if (target == null || changes == null) {
            return;
        }

        for (AdResponse.Attribute attribute : changes) {
            // Null entries are skipped so supports is never called with a null attribute.
            if (attribute == null) continue;

            // 找到合适的策略处理合并
            for (AttributeMergeStrategy<AdBasicInfo> strategy : strategies) {
                if (strategy.supports(attribute)) {
                    strategy.merge(target, attribute);
                    // 只使用第一个匹配的策略
                    break;
                }
            }
        }
    }
}
