/*
 * Callable run by a ResultFuture for one BaseTask: it flags the task as started, drops the thread
 * to background priority, runs doInBackground, and posts a what-1 message with a null result to
 * the main handler. If doInBackground throws, neither this class nor ResultFuture posts a message.
 */
package app.adtask;

import java.util.concurrent.Callable;

public final class WorkerTask
        implements Callable {

    public final BaseTask task;
    public Object[] args;

    public WorkerTask(BaseTask task) {
        this.task = task;
    }

    @Override
    public final Object call() {
        // Set before any work so ResultFuture.done sees it and does not post a second result.
        task.started.set(true);

        // Lowers the priority of the pool thread running this call, and it stays lowered for later
        // tasks on that thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        // runTask
        task.doInBackground();

        // postResult
        BaseTask.mainHandler.obtainMessage(1,
                new TaskResult(task, new Object[]{null})).sendToTarget();

        // The future's own value is always null; the message above carries the result.
        return null;
    }
}
