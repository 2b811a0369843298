/*
 * Copies a response group's display settings (shake sensitivity, open way, skip number and click
 * scale) onto an AdStrategy, doing nothing if either argument is null.
 */
package com.valnolix.ads.core.modle.merger;

import com.valnolix.ads.core.modle.AdResponse;
import com.valnolix.ads.core.modle.AdStrategy;

public class StrategyMerger implements AdMerger<AdStrategy, AdResponse.Group> {

    @Override
    public void merge(AdStrategy target, AdResponse.Group data) {
        if (target != null && data != null) {
            target.setShakeSensitiveValue(data.getShakeSensitiveValue());
            target.setOpenWay(data.getOpenWay());
            target.setSkipNum(data.getSkipNum());
            target.setClickScale(data.getClickScale());
        }
    }
}
