/*
 * Fills a ValnoLixAd from one AdResponse.Ad by running a static, ordered list of merge steps, each
 * of which hands one section of the target (basic info, app info, tracking) to a shared section
 * merger. mergeAd walks the steps in list order: basic info, then attributes, then app info, then
 * tracking. Strategy data comes from an AdResponse.Group instead and goes through mergeStrategy,
 * which is not in the step list, so callers invoke it separately. The step list and the merger
 * instances are built once when the class loads and are reused by every call.
 */
package com.valnolix.ads.core.modle;

import android.util.Log;

import com.valnolix.ads.core.AdSettings;
import com.valnolix.ads.core.modle.merger.AppInfoMerger;
import com.valnolix.ads.core.modle.merger.AttributeMerger;
import com.valnolix.ads.core.modle.merger.BasicInfoMerger;
import com.valnolix.ads.core.modle.merger.StrategyMerger;
import com.valnolix.ads.core.modle.merger.TrackingMerger;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class AdDataMerger {
    private static final String TAG = "AdDataMerger";

    /**
     * 合并步骤接口，定义合并过程的接口
     */
    public interface MergeStep<T, U> {
        /**
         * One merge stage that copies part of sourceData into target; mergeAd passes the same
         * target and source to every step in turn.
         */
        void merge(T target, U sourceData);
    }

    /**
     * 合并步骤列表，定义了合并过程的步骤
     */
    private static final List<MergeStep<ValnoLixAd, AdResponse.Ad>> MERGE_STEPS = new ArrayList<>();

    /**
     * There is one instance of each section merger, created when the class loads and reused by
     * every merge.
     */
    private static final BasicInfoMerger BASIC_INFO_MERGER = new BasicInfoMerger();
    private static final AppInfoMerger APP_INFO_MERGER = new AppInfoMerger();
    private static final TrackingMerger TRACKING_MERGER = new TrackingMerger();
    private static final AttributeMerger ATTRIBUTE_MERGER = new AttributeMerger();
    private static final StrategyMerger STRATEGY_MERGER = new StrategyMerger();

    /**
     * 静态代码块，用于初始化合并步骤列表
     */
    static {
        // Steps are registered in the order mergeAd runs them; the attributes step is second and
        // writes into the same basic-info object that the first step fills.
        MERGE_STEPS.add(new MergeStep<ValnoLixAd, AdResponse.Ad>() {
            @Override
            public void merge(ValnoLixAd valnoLixAd, AdResponse.Ad adData) {
                mergeBasicInfo(valnoLixAd, adData);
            }
        });
        MERGE_STEPS.add(new MergeStep<ValnoLixAd, AdResponse.Ad>() {
            @Override
            public void merge(ValnoLixAd valnoLixAd, AdResponse.Ad adData) {
                mergeAttributes(valnoLixAd, adData);
            }
        });
        MERGE_STEPS.add(new MergeStep<ValnoLixAd, AdResponse.Ad>() {
            @Override
            public void merge(ValnoLixAd valnoLixAd, AdResponse.Ad adData) {
                mergeApkInfo(valnoLixAd, adData);
            }
        });
        MERGE_STEPS.add(new MergeStep<ValnoLixAd, AdResponse.Ad>() {
            @Override
            public void merge(ValnoLixAd valnoLixAd, AdResponse.Ad adData) {
                mergeTracking(valnoLixAd, adData);
            }
        });
    }


    /**
     * 使用步骤模式合并AdResponse.Ad和ValnoLixAd对象
     *
     * @param sourceData 源广告数据
     * @param targetAd 目标Ad对象，用于接收合并后的数据
     */
    public static void mergeAd(ValnoLixAd targetAd,AdResponse.Ad sourceData) {
        // A null target or source returns without merging anything; the error is logged only when
        // AdSettings.isDebug() is true, so otherwise the call fails silently.
        if ( targetAd == null ||sourceData == null ) {
            if (AdSettings.isDebug()) {
                Log.e(TAG, Logger.formatMessage("合并失败：参数为空"));
            }
            return;
        }

        // 按顺序执行合并步骤
        for (int i = 0; i < MERGE_STEPS.size(); i++) {
            MergeStep<ValnoLixAd, AdResponse.Ad> step = MERGE_STEPS.get(i);
            step.merge(targetAd, sourceData);
        }
    }


    /**
     * Merges a group's strategy into targetAd.getStrategy(); it is not one of MERGE_STEPS, so
     * mergeAd never runs it, and null arguments are handled the same way as in mergeAd.
     */
    public static void mergeStrategy(ValnoLixAd targetAd,AdResponse.Group sourceData) {
        if ( targetAd == null ||sourceData == null ) {
            if (AdSettings.isDebug()) {
                Log.e(TAG, Logger.formatMessage("合并策略失败：参数为空"));
            }
            return;
        }

        STRATEGY_MERGER.merge(targetAd.getStrategy(), sourceData);

    }

    /**
     * 合并应用信息
     * 将广告数据的应用信息合并到目标Ad对象中
     *
     * @param targetAd   目标Ad对象，用于接收合并后的数据
     * @param sourceData 源广告数据
     */
    private static void mergeApkInfo(ValnoLixAd targetAd, AdResponse.Ad sourceData) {
        APP_INFO_MERGER.merge(targetAd.getAppInfo(), sourceData);
    }




    /**
     * Skips the attribute merger when the source has no attributes list or an empty one, leaving
     * basic info as the first step left it.
     */
    private static void mergeAttributes(ValnoLixAd targetAd, AdResponse.Ad sourceData) {
        List<AdResponse.Attribute> attrs = sourceData.getAttrs();

        if (attrs != null && !attrs.isEmpty()) {
            ATTRIBUTE_MERGER.merge(targetAd.getBasicInfo(), attrs);
        }
    }


    /**
     * 合并基本信息
     * 将广告数据的基本信息合并到目标Ad对象中
     *
     * @param targetAd   目标Ad对象，用于接收合并后的数据
     * @param sourceData 源广告数据
     */
    private static void mergeBasicInfo(ValnoLixAd targetAd, AdResponse.Ad sourceData) {
        BASIC_INFO_MERGER.merge(targetAd.getBasicInfo(), sourceData);
    }

    /**
     * 合并追踪信息
     * 将广告数据的追踪信息合并到目标Ad对象中
     *
     * @param targetAd 目标Ad对象，用于接收合并后的数据
     * @param sourceData   源广告数据
     */
    private static void mergeTracking(ValnoLixAd targetAd, AdResponse.Ad sourceData) {
        TRACKING_MERGER.merge(targetAd.getTracking(), sourceData);
    }
}
