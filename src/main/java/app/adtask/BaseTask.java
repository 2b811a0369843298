/*
 * Runs a subclass's doInBackground on a shared thread pool, at most once per task instance. The
 * constructor wraps the task in a WorkerTask and then a ResultFuture. execute checks and advances
 * status, stores the call arguments on the worker and submits the ResultFuture to this task's
 * executor. The static pools and the main-looper handler are built once when the class loads and
 * are shared by every task.
 */
package app.adtask;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.syrovel.IndexUtil;

/**
 * 任务基类
 */
public abstract class BaseTask {
    public static final ThreadPoolExecutor defaultExecutor;
    public static final ExecutorService ioExecutor;
    public static final TaskHandler mainHandler;

    /**
     * Per-task executor, read once at the start of execute; it defaults to the shared pool.
     */
    public volatile ThreadPoolExecutor executor = BaseTask.defaultExecutor;
    /**
     * Lifecycle state: 1 means not yet executed, and execute moves it to 2 before submitting.
     */
    public volatile int status = 1;
    public final AtomicBoolean started = new AtomicBoolean();
    public final AtomicBoolean finished = new AtomicBoolean();
    public final WorkerTask worker;

    public final ResultFuture taskRunnable;

    public abstract void doInBackground();

    public final void execute(Object... args) {

            ThreadPoolExecutor exec = this.executor;
            // Any status other than 1 goes through IndexUtil.toZeroBased, and the two listed cases
            // reject the call with IllegalStateException.
            if (status != 1) {
                switch (IndexUtil.toZeroBased(status)) {
                case 1:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case 2:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
                default:
                }
            }

        status = 2;
        // The arguments are stored on the worker before submitting, so the pool thread finds them
        // when the future runs.
        this.worker.args = args;
        exec.execute(this.taskRunnable);

    }

    static {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        int corePoolSize = cpuCount + 1;
        // Pool sizing example: 4 CPUs give 5 core threads and at most 9; a single CPU gives 2 core
        // threads and at most 4.
        int maxCount = cpuCount == 1 ? 4 : cpuCount * 2 + 1;
        NamedThreadFactory threadFactory = new NamedThreadFactory();
        // ThreadPoolExecutor adds threads beyond the core count only after 512 tasks are queued.
        // Once the queue is full and the maximum is reached, execute throws
        // RejectedExecutionException.
        LinkedBlockingQueue<Runnable> blockingQueue = new LinkedBlockingQueue<>(512);
        defaultExecutor = new ThreadPoolExecutor(corePoolSize, maxCount, 1L, TimeUnit.SECONDS, blockingQueue, threadFactory);
        ioExecutor = Executors.newFixedThreadPool(2, threadFactory);
        new SerialExecutor();
        mainHandler = new TaskHandler(Looper.getMainLooper());
    }

    public BaseTask() {
        this.worker = new WorkerTask(this);
        this.taskRunnable = new ResultFuture(this, this.worker);
    }
}
