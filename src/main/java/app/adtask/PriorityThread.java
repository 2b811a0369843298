/*
 * Thread that lowers its own scheduling priority before running its Runnable.
 */
package app.adtask;

public final class PriorityThread extends Thread {
    public PriorityThread(Runnable runnable) {
        super(runnable);
    }

    @Override
    public final void run() {
        // setThreadPriority applies to the calling thread, so it must run here. A value of 9 is
        // lower priority than the default of 0.
        android.os.Process.setThreadPriority(9);
        super.run();
    }
}
