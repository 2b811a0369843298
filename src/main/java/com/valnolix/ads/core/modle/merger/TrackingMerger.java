/*
 * Copies tracking URL lists from a response ad onto an AdTracking. Each instance fills
 * TRACKING_MAP in its initializer, keying event names from TrackingEventNames.getEventName to a
 * setter on AdTracking. merge looks up each tracking entry's type in that map and hands the
 * entry's URL list to the matching setter. Types with no key are skipped, and when two entries
 * share a type, the later entry's setter call runs last.
 */
package com.valnolix.ads.core.modle.merger;

import com.valnolix.ads.core.modle.AdResponse;
import com.valnolix.ads.core.modle.AdTracking;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tracking.event.TrackingEventNames;

public class TrackingMerger implements AdMerger<AdTracking, AdResponse.Ad>{
    @Override
    public void merge(AdTracking target, AdResponse.Ad data) {
        // A null target, ad or tracking list ends the merge with no changes.
        if (target != null && data != null&&data.getTrackings()!=null) {
            for (AdResponse.Tracking tracking : data.getTrackings()) {

                // HashMap lookup uses equals, so the entry's type string must match the event name
                // from getEventName exactly to find a setter.
                BiConsumer<AdTracking, List<String>> operation =
                        TRACKING_MAP.get(tracking.getType());

                if (operation != null) {
                    // The entry's own List reference is passed to the setter as is.
                    operation.accept(target, tracking.getUrl());
                }
            }
        }
    }

    // 使用Map存储各字段的操作
    private final Map<String, BiConsumer<AdTracking, List<String>>> TRACKING_MAP = new HashMap<>();

    // 初始化消费者操作映射
    {
        // The instance initializer runs before any constructor body, so the map is complete before
        // merge can be called. Index 4 maps to bidWin, 3 to bidFail, 5 to impression, 7 and 8 to
        // deep-link fail and success, 6 to click, 9 and 10 to download start and end, and 11 and
        // 12 to install start and end. put replaces an earlier value under an equal key, so all
        // ten setters are reachable only if these indices yield distinct names.
        TRACKING_MAP.put(TrackingEventNames.getEventName(4),
                new BiConsumer<AdTracking, List<String>>() {
                    @Override
                    public void accept(AdTracking entity, List<String> values) {
                        entity.setBidWin(values);
                    }
                });

        TRACKING_MAP.put(TrackingEventNames.getEventName(3),
                new BiConsumer<AdTracking, List<String>>() {
                    @Override
                    public void accept(AdTracking entity, List<String> values) {
                        entity.setBidFail(values);
                    }
                });

        TRACKING_MAP.put(TrackingEventNames.getEventName(5),
                new BiConsumer<AdTracking, List<String>>() {
                    @Override
                    public void accept(AdTracking entity, List<String> values) {
                        entity.setImpression(values);
                    }
                });

        TRACKING_MAP.put(TrackingEventNames.getEventName(7),
                new BiConsumer<AdTracking, List<String>>() {
                    @Override
                    public void accept(AdTracking entity, List<String> values) {
                        entity.setDpl_fail(values);
                    }
                });

        TRACKING_MAP.put(TrackingEventNames.getEventName(8),
                new BiConsumer<AdTracking, List<String>>() {
                    @Override
                    public void accept(AdTracking entity, List<String> values) {
                        entity.setDpl_success(values);
                    }
                });

        TRACKING_MAP.put(TrackingEventNames.getEventName(6),
                new BiConsumer<AdTracking, List<String>>() {
                    @Override
                    public void accept(AdTracking entity, List<String> values) {
                        entity.setClick(values);
                    }
                });

        TRACKING_MAP.put(TrackingEventNames.getEventName(9),
                new BiConsumer<AdTracking, List<String>>() {
                    @Override
                    public void accept(AdTracking entity, List<String> values) {
                        entity.setStartDownload(values);
                    }
                });

        TRACKING_MAP.put(TrackingEventNames.getEventName(10),
                new BiConsumer<AdTracking, List<String>>() {
                    @Override
                    public void accept(AdTracking entity, List<String> values) {
                        entity.setEndDownload(values);
                    }
                });

        TRACKING_MAP.put(TrackingEventNames.getEventName(11),
                new BiConsumer<AdTracking, List<String>>() {
                    @Override
                    public void accept(AdTracking entity, List<String> values) {
                        entity.setStartInstall(values);
                    }
                });

        TRACKING_MAP.put(TrackingEventNames.getEventName(12),
                new BiConsumer<AdTracking, List<String>>() {
                    @Override
                    public void accept(AdTracking entity, List<String> values) {
                        entity.setEndInstall(values);
                    }
                });
    }

    // 自定义函数式接口
    public interface BiConsumer<T, U> {
        /**
         * Receives the target tracking object and the URL list; each map value implements it by
         * calling one AdTracking setter.
         */
        void accept(T t, U u);
    }
}
