/*
 * Names pool threads Tracking-Thread#1, #2 and so on at normal priority; the counter lives in the
 * single static factory, so numbers keep rising across dispatchers.
 */
package tracking;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class TrackingThreadFactory implements ThreadFactory {
  public final AtomicInteger threadCount = new AtomicInteger(1);

  @Override
  public final Thread newThread(Runnable runnable) {
    Thread thread = new Thread(runnable, "Tracking-Thread#" + threadCount.getAndIncrement());
    thread.setPriority(Thread.NORM_PRIORITY);
    return thread;
  }
}
