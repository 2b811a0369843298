/*
 * Pairs a task with its result values for the what-1 message sent to BaseTask's main handler.
 */
package app.adtask;

public final class TaskResult {
    public final BaseTask task;
    public final Object[] result;

    public TaskResult(BaseTask task, Object... result) {
        this.task = task;
        this.result = result;
    }
}
