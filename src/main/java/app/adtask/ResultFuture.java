/*
 * Wraps a WorkerTask so a BaseTask can be cancelled, and posts a what-1 message to the main
 * handler only when the worker never started; a worker that ran posts its own message, so each
 * task gets at most one.
 */
package app.adtask;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class ResultFuture
        extends FutureTask {

    public final BaseTask task;

    public ResultFuture(BaseTask task, WorkerTask worker) {
        super(worker);
        this.task = task;
    }

    @Override
    public final void done() {
        try {
            // get() does not block here, because done() runs only after the future has completed.
            Object result = get();
            // 任务未被执行时才在这里投递结果
            if (!task.started.get()) {
                BaseTask.mainHandler.obtainMessage(1,
                        new TaskResult(task, result)).sendToTarget();
            }
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        } catch (CancellationException e) {
            // 任务在执行前被取消时，仍投递空结果
            if (!task.started.get()) {
                // A cancel before start still posts a what-1 message with a single null result; an
                // ExecutionException or an interrupt posts nothing.
                BaseTask.mainHandler.obtainMessage(1,
                        new TaskResult(task, new Object[]{null})).sendToTarget();
            }
        }
    }
}
