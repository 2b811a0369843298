/*
 * Polls a view's visibility status every 100 ms after start() until it counts as exposed or a
 * two-second window passes, then reports success or failure through the callback. Control runs
 * only through the handler's message loop: each poll either finishes or reschedules itself through
 * start(). hasShow, the start time and the weak view reference are shared by the constructor and
 * the handler.
 */
package com.valnolix.ads.core;

import android.os.Message;
import android.util.Log;
import android.view.View;

import app.log.Logger;

import java.lang.ref.WeakReference;

import app.adtask.MonitorHandler;
import app.adtask.ViewVisibilityUtils;

public class WatchDog {
    // 是否已展示
    private boolean hasShow;
    /**
     * 监控曝光开始时间(s)
     */
    private final long startMonitorTime;

    private final MonitorHandler handler = new MonitorHandler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_MONITOR) {
                // Drops any other queued poll first, so repeated start() calls collapse into one
                // polling chain instead of several.
                handler.removeMessages(MSG_MONITOR);
                if (!hasShow) {
                    if (viewWeakReference != null && viewWeakReference.get() != null) {
                        int reason = ViewVisibilityUtils.getVisibilityStatus(viewWeakReference.get());
                        Log.w("ViewUtils", "reason is " + reason);
                        // 504 视为已曝光
                        if (reason == 504) {
                            hasShow = true;
                            if (callBack != null) {
                                callBack.onSuccess();
                            }
                        }
                    }
                }
                // Once exposure has been seen, polling stops without rescheduling, so onSuccess is
                // called at most once.
                if (hasShow) {
                    return;
                }
                // Compared in whole seconds: with a start at second 100, polling ends on the first
                // poll where the clock reads 103 or later, so the window lasts between two and
                // three seconds.
                if ((System.currentTimeMillis() / 1000) > startMonitorTime + MONITOR_DURATION) {
                    Logger.debug("in Handler stop track Exposure");
                    int errorCode = 501;
                    // A cleared weak reference makes the view null here; the NullPointerException
                    // branch keeps errorCode at 501 and still reports failure below.
                    try {
                        errorCode = ViewVisibilityUtils.getVisibilityStatus(viewWeakReference.get());
                    } catch (NullPointerException e) {
                        // 视图已回收时按默认状态回调
                    } catch (Throwable e) {
                        if (callBack != null) {
                            callBack.onFail(-1);
                        }
                        throw e;
                    }
                    if (callBack != null) {
                        callBack.onFail(errorCode);
                    }
                } else {
                    start();
                }
            }
        }
    };


    private final WeakReference<View> viewWeakReference;

    private WatchDogCallBack callBack;
    private static final long MONITOR_DURATION = 2;

    /**
     * handler轮询间隔
     */
    private static final int MONITOR_STEP = 100;

    private static final int MSG_MONITOR = 0;

    /**
     * The view is held weakly so the watchdog does not keep it alive; nothing is polled until
     * start() is called.
     */
    public WatchDog(View view, WatchDogCallBack callBack) {
        this.startMonitorTime = System.currentTimeMillis() / 1000;
        this.viewWeakReference = new WeakReference<>(view);
        this.callBack = callBack;
    }


    public interface WatchDogCallBack {
        void onSuccess();

        void onFail(int state);
    }


    public void start() {
        handler.sendEmptyMessageDelayed(MSG_MONITOR, MONITOR_STEP);
    }
}
