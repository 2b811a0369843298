/*
 * Thread factory that names each thread with a fixed prefix and a sequence number, starting at 1,
 * taken atomically so concurrent calls never repeat it.
 */
package app.adtask;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger(1);

    // 重写 newThread 为每个创建的线程命名
    @Override
    public final Thread newThread(Runnable r) {
        // 设置线程名为 "AcmeAsyncTask #%d"格式，并且使用递增序号作为编号
        return new Thread(r, "AcmeAsyncTask #" + threadCount.getAndIncrement());
    }
}
