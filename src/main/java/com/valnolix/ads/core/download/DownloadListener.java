/*
 * Callbacks for a download's start, failure and completion, and for install start.
 */
package com.valnolix.ads.core.download;

public interface DownloadListener {

    /**
     * 下载开始
     */
    void onDownloadStart();

    /**
     * 下载失败
     */
    void onDownloadFailed();

    /**
     * 下载完成
     */
    void onDownloaded();

    /**
     * 安装开始
     */
    void onInstallStart();

}
