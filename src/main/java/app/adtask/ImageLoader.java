/*
 * Loads bitmaps by URL, first from an in-memory LRU cache keyed by the MD5 of the URL and, on a
 * miss, by queuing an ImageLoadTask on a bounded thread pool. init creates one shared instance,
 * and the constructor registers activity lifecycle callbacks on the Application. display binds the
 * result to an ImageView and records a weak reference to the task under the view's Activity, while
 * load only reports to the listener. Cache hits, invalid arguments and pool rejections all reach
 * the listener through the main thread.
 */
package app.adtask;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.crypto.HashUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * ImageLoader类提供单例的初始化方法
 */
public final class ImageLoader {

    // Context 用来获取应用信息资源
    public static Context appContext;
    /**
     * Set by init under a class lock; volatile, so a thread that sees a non-null value in the
     * unlocked check also sees a fully built loader.
     */
    public static volatile ImageLoader instance;

    // 缓存相关：使用LRU(最近最少使用)策略的内存缓存
    public final BitmapLruCache memoryCache;

    // 线程池相关：核心线程数2-4个，最大线程数核心线程的2倍，用完等待30秒释放非核心线程
    public static final int threadPoolSize = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));

    /**
     * Holds at most 50 waiting tasks and is static, so every ImageLoader shares it.
     */
    public static final LinkedBlockingQueue<Runnable> taskQueue
            = new LinkedBlockingQueue<>(50);
    /**
     * Core threads fill first, then the 50-slot queue, then extra threads up to twice
     * threadPoolSize; after that the handler casts the task to ImageLoadTask and reports to its
     * listener. With 8 processors the size is max(2, min(7, 4)) = 4, allowing 8 threads; with 2
     * processors it is 2.
     */
    public final ThreadPoolExecutor executor;

    // 跟踪每个Activity关联的任务
    public final ConcurrentHashMap<Activity, List<WeakReference<ImageLoadTask>>> activityTasks
            = new ConcurrentHashMap<>();

    // 初始化单例
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        // Double-checked locking: once an instance exists, later calls return without effect, so
        // the first context passed is the one kept.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                }
            }
        }

    }

    // 通过主线程发送错误
    public static void postError(final Exception e, final ImageLoadListener listener) {
        // The ErrorDispatcher is posted to the main Looper, so listeners get errors on the UI
        // thread whichever thread reports them.
        new Handler(Looper.getMainLooper()).post(new ErrorDispatcher(listener, e));
    }

    // 主要功能：构造方法用于初始化
    public ImageLoader(Context context) {
        // Each constructor call overwrites the static appContext, and the cast below requires it
        // to be an Application, otherwise a ClassCastException is thrown.
        appContext = AppUtils.getSafeContext(context);
        // 内存缓存初始化：大小为最大内存(KB)的 1/8
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // One eighth of the maximum heap in kilobytes: a 256 MB heap gives 262144 and a cache size
        // of 32768.
        final int cacheSize = maxMemory / 8;
        memoryCache = new BitmapLruCache(cacheSize);

        //初始化线程池
        executor = new ThreadPoolExecutor(
                threadPoolSize,
                threadPoolSize * 2,
                30L, TimeUnit.SECONDS,
                taskQueue,
                new WorkerThreadFactory(0),
                // 线程与队列都已占满时，将错误回调给该任务的监听
                (task, pool) -> postError(new RejectedExecutionException("ImageLoader queue is full"),
                        ((ImageLoadTask) task).listener)
        );

        ((Application) appContext).registerActivityLifecycleCallbacks(new LifecycleCallbacks(this));

    }


    // 主要功能：加载图片并显示到 ImageView
    public final void display(final String url,
                              final ImageView imageView,
                              final ImageLoadListener listener) {
        // Invalid arguments return before anything is queued; the error still reaches the listener
        // asynchronously.
        if (TextUtils2.isNullOrEmpty(url)) {
            postError(new IllegalArgumentException("URL cannot be empty"), listener);
            return;
        }

        if (imageView == null) {
            postError(new IllegalArgumentException("ImageView cannot be null"), listener);
            return;
        }

        //检查内存缓存
        final String key = HashUtil.md5(url);
        // load uses the same MD5 key, so both methods share cached bitmaps; a recycled bitmap
        // counts as a miss.
        final Bitmap cachedBitmap = memoryCache.get(key);
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            new Handler(Looper.getMainLooper()).post(new SuccessNotifier(cachedBitmap, listener));
            return;
        }

        // 创建加载任务
        final ImageLoadTask imageLoadTask = new ImageLoadTask(
                this, // 当前的类实例
                url, // 图片资源的url
                new WeakReference<>(imageView), // 针对页面图片组件View的弱引用
                listener // 针对图片加载的监听调度
        );

        // 跟踪Activity的任务 - 获取Activity的上下文
        Context context = imageView.getContext();
        // Unwraps base contexts until an Activity is found; a context that is not a ContextWrapper
        // ends the walk and leaves the task untracked.
        Activity activity = null;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (activity != null && !activity.isFinishing()) {
            // The lock makes get, create, add and put one step, so two threads adding tasks for
            // the same Activity cannot each create a list and lose one.
            synchronized (activityTasks) {
                List<WeakReference<ImageLoadTask>> tasks = activityTasks.get(activity);
                if (tasks == null) {
                    tasks = new ArrayList<>();
                }
                tasks.add(new WeakReference<>(imageLoadTask));
                activityTasks.put(activity, tasks);
            }
        }
        //提交任务到线程池
        imageLoadTask.loader.executor.execute(imageLoadTask);
    }


    // 主要功能：给到外部通过接口机制处理加载结果
    public final void load(final String url,
                           final ImageLoadListener listener) {
        if (TextUtils2.isNullOrEmpty(url)) {
            postError(new IllegalArgumentException("URL cannot be empty"), listener);
            return;
        }

        //检查内存缓存
        final Bitmap cached = memoryCache.get(HashUtil.md5(url));
        if (cached != null && !cached.isRecycled()) {
            new Handler(Looper.getMainLooper()).post(new SuccessNotifier(cached, listener));
            return;
        }

        //提交任务到线程池
        final ImageLoadTask task = new ImageLoadTask(this, url, listener);
        // No ImageView or Activity tracking here; a rejection is still reported to this listener.
        executor.execute(task);
    }
}
