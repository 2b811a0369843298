package app.download;

import app.adtask.AdHolder;
import tracking.TrackingManager;
import tracking.event.AutoInitTrackingEvent;

public final class DownloadStatusRunnable implements Runnable {
    public final DownloadTask task;

    public DownloadStatusRunnable(DownloadTask task, DownloadInfo info) {
        this.task = task;
    }

    @Override
    public final void run() {
        for (AdHolder adHolder : task.adHolders.values()) {
            TrackingManager.track(adHolder.ad.getStartDownload(), new AutoInitTrackingEvent(adHolder.ad.getReqId()));
        }
    }
}
