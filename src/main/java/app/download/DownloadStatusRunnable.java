package app.download;

import app.adtask.AdHolder;
import tracking.TrackingManager;
import tracking.event.AutoInitTrackingEvent;

public final class DownloadStatusRunnable implements Runnable {
    public final DownloadTask manager;

    public DownloadStatusRunnable(DownloadTask manager, DownloadInfo info) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        for (AdHolder adHolder : manager.adHolders.values()) {
            TrackingManager.track(adHolder.ad.getStartDownload(), new AutoInitTrackingEvent(adHolder.ad.getReqId()));
        }
    }
}
