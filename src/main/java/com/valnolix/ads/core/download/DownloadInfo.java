/*
 * Describes one APK download built from an ad record: its URL, target and temp file paths, and the
 * tracking URL lists for download and install events. downloadStatus infers progress from which of
 * the two files exists. The download-start, download-complete, install-start and install-success
 * handlers each send their tracking report once per instance, guarded by a public flag that is
 * serialized with the object; onDownloadFailed only logs.
 */
package com.valnolix.ads.core.download;

import android.content.Context;

import com.valnolix.ads.core.ValnoLixAdSdk;
import com.valnolix.ads.core.modle.AppInformation;
import com.valnolix.ads.core.modle.ValnoLixAd;

import app.log.Logger;

import java.io.File;
import java.io.Serializable;
import java.security.MessageDigest;
import java.util.List;

import tracking.TrackingEvent;
import tracking.TrackingManager;

import tracking.event.AutoInitTrackingEvent;
import tracking.event.EmptyTrackingEvent;
import tracking.event.PlainTrackingEvent;

import app.adtask.TextUtils2;

public class DownloadInfo implements Serializable, DownloadListener {

    private static final String TAG = "DownloadInfo";

    public static final int STATUS_NONE = 0;

    public static final int STATUS_INTERRUPTED = 1;

    public static final int STATUS_COMPLETE = 2;

    /**
     * Transient, so it is left out of the serialized form; it is taken from the SDK's app context
     * when the object is built.
     */
    private final transient Context context = ValnoLixAdSdk.getAppContext();

    public String key;
    public String packageName;
    public String url;
    public String fileName;
    public String downloadFile;
    public String cacheFile;
    public String displayName;

    public int retryTime = 0;
    public int notificationId;

    public String deeplinkUrl;

    public List<String> reportDownloadStart;
    public List<String> reportDownloadSuccess;
    public List<String> reportInstallStart;
    public List<String> reportInstallSucc;

    public boolean downloadStartReported = false;
    public boolean downloadSuccessReported = false;
    public boolean installStartReported = false;
    public boolean installSuccessReported = false;

    public DownloadInfo(File externalFilesDir, ValnoLixAd data) {
        // Construction fails with IllegalArgumentException when the ad has no download URL;
        // package and display name stay null when the ad carries no app information.
        if (TextUtils2.isNullOrEmpty(data.getBasicInfo().getDownloadUrl())) {
            throw new IllegalArgumentException("download url must be not null");
        }
        AppInformation appInformation = data.getAppInformation();
        if (appInformation != null) {
            this.packageName = appInformation.getAppPackageName();
            this.displayName = appInformation.getAppDesc();
        }
        // The ad's request id is the key passed into every tracking event.
        this.key = data.getReqId();
        this.url = data.getBasicInfo().getDownloadUrl();

        // The name depends only on the URL, so two ads with the same URL map to the same file and
        // temp file in the given directory.
        this.fileName = makeFileName(this.url);
        this.cacheFile = new File(externalFilesDir, fileName + ".TempFile").getAbsolutePath();
        this.downloadFile = new File(externalFilesDir, fileName).getAbsolutePath();

        this.reportDownloadStart = data.getStartDownload();
        this.reportDownloadSuccess = data.getEndDownload();

        this.reportInstallStart = data.getStartInstall();
        this.reportInstallSucc = data.getEndInstall();

        this.deeplinkUrl = data.getBasicInfo().getDeeplinkUrl();
    }

    private static String makeFileName(String url) {
        try {
            // Lowercase hex MD5 of the URL bytes plus ".apk"; if digesting fails, the fixed
            // fallback name is used, so all such URLs share one file.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return TextUtils2.bytesToHex(md5.digest(url.getBytes())).toLowerCase() + ".apk";
        } catch (Exception e) {
            e.printStackTrace();
            return "tempName.apk";
        }
    }

    public int downloadStatus() {
        // The finished file is checked first, so when both files exist the status is
        // STATUS_COMPLETE; only the temp file present, e.g. <hash>.apk.TempFile, gives
        // STATUS_INTERRUPTED.
        if (new File(downloadFile).exists()) {
            return STATUS_COMPLETE;
        }

        if (new File(cacheFile).exists()) {
            return STATUS_INTERRUPTED;
        }
        return STATUS_NONE;
    }

    public String getDisplayName() {
        // Never null, for use in display text.
        return displayName == null ? "" : displayName;
    }

    @Override
    public void onDownloadFailed() {
        Logger.infoWithTag(TAG, "onDownloadFailed: 下载失败");
    }

    @Override
    public void onDownloadStart() {
        String msg;
        // The flag is set before tracking, so a repeated start callback logs an abandon message
        // instead of reporting again.
        if (downloadStartReported) {
            msg = "Report dn_start reported abandon(reported)";
        } else {
            downloadStartReported = true;
            TrackingManager.track(reportDownloadStart, new TrackingEvent(key, null));
            msg = "onDownloaded: 下载开始";
        }
        Logger.infoWithTag(TAG, msg);
    }

    @Override
    public void onDownloaded() {
        String msg;
        if (downloadSuccessReported) {
            msg = "Report dn_succ reported abandon(reported)";
        } else {
            downloadSuccessReported = true;
            TrackingManager.track(reportDownloadSuccess, new AutoInitTrackingEvent(key));
            msg = "onDownloaded: 下载完成";
        }
        Logger.infoWithTag(TAG, msg);
    }

    @Override
    public void onInstallStart() {
        String msg;
        if (installStartReported) {
            msg = "Report dn_inst_start abandon(reported)";
        } else {
            installStartReported = true;
            TrackingManager.track(reportInstallStart, new PlainTrackingEvent(key));
            msg = "onInstallStart: 开始安装";
        }
        Logger.infoWithTag(TAG, msg);
    }

    /**
     * Not declared by DownloadListener, so callers reach it through this class; it uses the same
     * once-only flag pattern as the other events.
     */
    public void onInstallSucc() {
        String msg;
        if (installSuccessReported) {
            msg = "Report dn_inst_succ abandon(reported)";
        } else {
            installSuccessReported = true;
            TrackingManager.track(reportInstallSucc, new EmptyTrackingEvent(key));
            msg = "onInstallStart: 安装成功";
        }
        Logger.infoWithTag(TAG, msg);
    }

    @Override
    public String toString() {
        return String.format("DownloadInfo: DisplayName: %s\r\nUrl: %s\r\nDownloadFile:%s",
                displayName, url, downloadFile);
    }
}
