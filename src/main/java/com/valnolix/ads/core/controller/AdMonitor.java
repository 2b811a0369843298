/*
 * Times three ad phases, fetch, load and show, by storing a start timestamp per phase in a map and
 * logging the elapsed milliseconds when the matching end is recorded. Each phase's start method
 * must run before its end method; clear() resets all phases.
 */
package com.valnolix.ads.core.controller;

import app.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class AdMonitor {
    private static final String EVENT_FETCH_START = "fetch_start";
    private static final String EVENT_FETCH_END = "fetch_end";
    private static final String EVENT_LOAD_START = "load_start";
    private static final String EVENT_LOAD_END = "load_end";
    private static final String EVENT_SHOW_START = "show_start";
    private static final String EVENT_SHOW_END = "show_end";
    
    /**
     * Keys are the event names above; values are System.currentTimeMillis() timestamps.
     */
    private final Map<String, Long> timeRecords = new HashMap<>();
    
    // 清空时间记录
    public void clear() {
        timeRecords.clear();
    }
    
    // 在请求广告完成后调用
    public void recordFetchEnd() {
        // An end without a recorded start is ignored and nothing is logged. The start entry is
        // kept, so a second end call measures again from the same start.
        if (!timeRecords.containsKey(EVENT_FETCH_START) || timeRecords.get(EVENT_FETCH_START) == null) {
            return;
        }
        
        long startTime = timeRecords.get(EVENT_FETCH_START);
        long endTime = System.currentTimeMillis();
        
        timeRecords.put(EVENT_FETCH_END, endTime);
        
        // Wall-clock difference, e.g. a start at 1000 ms and an end at 1250 ms logs 250 ms.
        long timeCost = endTime - startTime;
        Logger.debug("广告提取完成，耗时: " + timeCost + "ms");
        
    }
    
    // 在开始请求广告时调用
    public void recordFetchStart() {
        // Calling start again overwrites the previous timestamp, so the next end measures from the
        // latest start.
        timeRecords.put(EVENT_FETCH_START, System.currentTimeMillis());
        Logger.debug("开始提取广告");
    }
    
    // 在广告加载完成时调用
    public void recordLoadEnd() {
        if (!timeRecords.containsKey(EVENT_LOAD_START) || timeRecords.get(EVENT_LOAD_START) == null) {
            return;
        }
        
        long startTime = timeRecords.get(EVENT_LOAD_START);
        long endTime = System.currentTimeMillis();
        
        timeRecords.put(EVENT_LOAD_END, endTime);
        
        long timeCost = endTime - startTime;
        Logger.debug("广告加载完成，耗时: " + timeCost + "ms");
        
    }
    
    // 在开始加载广告时调用
    public void recordLoadStart() {
        timeRecords.put(EVENT_LOAD_START, System.currentTimeMillis());
        Logger.debug("开始加载广告");
    }
    
    // 在广告展示结束时调用
    public void recordShowEnd() {
        if (!timeRecords.containsKey(EVENT_SHOW_START) || timeRecords.get(EVENT_SHOW_START) == null) {
            return;
        }
        
        long startTime = timeRecords.get(EVENT_SHOW_START);
        long endTime = System.currentTimeMillis();
        
        timeRecords.put(EVENT_SHOW_END, endTime);
        
        long timeCost = endTime - startTime;
        Logger.debug("广告展示结束，耗时: " + timeCost + "ms");
    }
    
    // 在广告开始展示时调用
    public void recordShowStart() {
        timeRecords.put(EVENT_SHOW_START, System.currentTimeMillis());
        Logger.debug("开始展示广告");
    }
    
}
