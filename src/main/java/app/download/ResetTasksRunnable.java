package app.download;

import app.adtask.AdHolder;

public final class ResetTasksRunnable implements Runnable {
    public final DownloadTask manager;

    public ResetTasksRunnable(DownloadTask manager, DownloadInfo info, String dir) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        for (AdHolder adHolder : manager.adHolders.values()) {
            // holders take no action on this event
        }
    }
}
