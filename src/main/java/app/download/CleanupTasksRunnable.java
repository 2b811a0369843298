package app.download;

import app.adtask.AdHolder;

public final class CleanupTasksRunnable implements Runnable {
    public final DownloadTask task;

    public CleanupTasksRunnable(DownloadTask task, DownloadInfo info) {
        this.task = task;
    }

    @Override
    public final void run() {
        for (AdHolder adHolder : task.adHolders.values()) {
            // holders take no action on this event
        }
    }
}
