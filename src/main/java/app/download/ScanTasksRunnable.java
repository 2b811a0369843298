package app.download;

import app.adtask.AdHolder;

public final class ScanTasksRunnable implements Runnable {
    public final DownloadTask task;

    public ScanTasksRunnable(DownloadTask task, DownloadInfo info) {
        this.task = task;
    }

    @Override
    public final void run() {
        for (AdHolder adHolder : task.adHolders.values()) {
            // holders take no action on this event
        }
    }
}
