package app.download;

import app.adtask.AdHolder;

public final class CleanupTasksRunnable implements Runnable {
    public final DownloadTask manager;

    public CleanupTasksRunnable(DownloadTask manager, DownloadInfo info) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        for (AdHolder adHolder : manager.adHolders.values()) {
            // holders take no action on this event
        }
    }
}
