package app.download;

import android.content.IntentFilter;

import com.valnolix.ads.core.ValnoLixAdSdk;

import java.io.File;

import app.adtask.AdHolder;
import app.adtask.AppUtils;
import app.adtask.PackageInstallReceiver;
import app.log.Logger;
import tracking.TrackingManager;
import tracking.event.DefaultTrackingEvent;

public final class FileDownloadedRunnable implements Runnable {
    public final DownloadTask task;
    public final File file;

    public FileDownloadedRunnable(DownloadTask task, DownloadInfo info, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public final void run() {
        for (AdHolder adHolder : task.adHolders.values()) {
            Logger.debug("down success file " + file.getPath());
            TrackingManager.track(adHolder.ad.getEndDownload(), new DefaultTrackingEvent(adHolder.ad.getReqId()));
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addDataScheme("package");
        ValnoLixAdSdk.getAppContext().registerReceiver(new PackageInstallReceiver(), filter);
        AppUtils.installApk(ValnoLixAdSdk.getAppContext(), file.getPath());
    }
}
