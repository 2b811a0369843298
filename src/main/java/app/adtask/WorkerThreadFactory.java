/*
 * Thread factory for the ImageLoader pool: each thread it creates is a PriorityThread running the
 * submitted Runnable.
 */
package app.adtask;

import java.util.concurrent.ThreadFactory;

/* 线程工厂 */
public final class WorkerThreadFactory implements ThreadFactory {
    public WorkerThreadFactory(int i) {
        this();
    }

    public WorkerThreadFactory() {}

    @Override
    public final Thread newThread(Runnable r) {
        /* 构建PriorityThread线程*/
        return new PriorityThread(r);
    }
}
