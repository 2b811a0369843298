package app.download;

import app.adtask.AdHolder;

public final class ResetTasksRunnable implements Runnable {
    public final DownloadTask task;

    public ResetTasksRunnable(DownloadTask task, DownloadInfo info, String dir) {
        this.task = task;
    }

    @Override
    public final void run() {
        for (AdHolder adHolder : task.adHolders.values()) {
            // holders take no action on this event
        }
    }
}
