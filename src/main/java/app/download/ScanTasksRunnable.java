package app.download;

import app.adtask.AdHolder;

public final class ScanTasksRunnable implements Runnable {
    public final DownloadTask manager;

    public ScanTasksRunnable(DownloadTask manager, DownloadInfo info) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        for (AdHolder adHolder : manager.adHolders.values()) {
            // holders take no action on this event
        }
    }
}
