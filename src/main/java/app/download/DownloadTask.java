package app.download;

import java.util.concurrent.ConcurrentHashMap;

import app.adtask.AdHolder;

/**
 * 一个下载地址的下载任务：等待其结果的广告，按地址存放
 */
public final class DownloadTask {
    public final ConcurrentHashMap<String, AdHolder> adHolders = new ConcurrentHashMap<>();
}
