/*
 * Wraps a runnable so that, once it ends, the owning SerialExecutor starts the next queued one.
 */
package app.adtask;

public final class SerialRunnable
        implements Runnable {

    public final Runnable runnable;
    public final SerialExecutor executor;

    public SerialRunnable(SerialExecutor executor, Runnable runnable) {
        this.executor = executor;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        try {
            runnable.run();
        } finally {
            executor.scheduleNext();
        }
    }
}
