/*
 * Runs submitted Runnables one at a time, in submission order, on a backing executor chosen by
 * platform version. Each is wrapped in a SerialRunnable whose completion calls scheduleNext, and
 * active holds the running wrapper, or null when idle.
 */
package app.adtask;

import android.os.Build;

import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedList;
import java.util.concurrent.Executor;

public final class SerialExecutor
        implements Executor {

    /**
     * FIFO queue of wrapped runnables waiting their turn; both choices implement Deque, which the
     * casts below rely on.
     */
    public final AbstractCollection tasks;
    public final Executor executor;
    /**
     * Null means nothing is running, so the next execute starts its runnable immediately.
     */
    public Runnable active;

    public SerialExecutor() {
        if (DeviceInfo.getSdkVersion() >= Build.VERSION_CODES.GINGERBREAD) {
            tasks = new ArrayDeque();
            executor = BaseTask.defaultExecutor;
        } else {
            tasks = new LinkedList();
            executor = BaseTask.ioExecutor;
        }
    }

    /**
     * Takes the queue head and hands it to the backing executor; on an empty queue active becomes
     * null, marking the executor idle.
     */
    public synchronized final void scheduleNext() {
        Deque deque = (Deque) tasks;
        active = (Runnable) deque.poll();
        if (active != null) {
            executor.execute(active);
        }
    }

    @Override
    public final synchronized void execute(Runnable r) {
        try {
            Deque deque = (Deque) tasks;
            deque.offer(new SerialRunnable(this, r));
            if (active == null) {
                scheduleNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
