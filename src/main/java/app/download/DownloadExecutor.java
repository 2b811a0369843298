package app.download;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DownloadExecutor {
    public static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.HOURS;
    public static final LinkedBlockingQueue WORK_QUEUE = new LinkedBlockingQueue<>(8);
    public volatile ThreadPoolExecutor executor;

    public DownloadExecutor() {
    }

    public final ThreadPoolExecutor getExecutor() {
        if (this.executor == null) {
            synchronized (DownloadExecutor.class) {
                if (this.executor == null) {
                    this.executor = new ThreadPoolExecutor(
                            3, 5, 1L, KEEP_ALIVE_UNIT, WORK_QUEUE,
                            Executors.defaultThreadFactory(),
                            new ThreadPoolExecutor.AbortPolicy()
                    );
                }
            }
        }
        return this.executor;
    }
}
