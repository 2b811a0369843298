/*
 * Tells whether the calling thread is the main looper's thread by comparing thread identity.
 */
package app.adtask;

import android.os.Looper;

/**
 * 线程工具类
 */
public abstract class ThreadUtil {

    /**
     * 是否主线程
     * @return 在主线程
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

}
