/*
 * Public splash ad handle built from an Activity. The constructor keeps the Activity weakly and
 * sets up a SplashAdManager. loadAd and show check state and then run the manager's calls on the
 * main thread, while isValid and destroy pass straight to the manager. Refusals reach the caller
 * as onNoAd with an AdError on the listener given at construction, and a null container or missing
 * init also logs a warning.
 */
package com.valnolix.ads.core.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.valnolix.ads.core.ValnoLixAdSlot;
import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.ErrorCode;

import app.log.Logger;

import java.lang.ref.WeakReference;

import app.adtask.ThreadUtil;

/**
 * 开屏广告
 */
public class ValnoLixSplashAd {

    /**
     * Held weakly so this handle does not keep the Activity alive; show reads it to refuse display
     * on a destroyed Activity.
     */
    private final WeakReference<Activity> mActivityWeakRef;
    private final ValnoLixSplashListener mAdListener;
    private SplashAdManager adManager;

    public void loadAd() {
        if (adManager.hasInit()) {
            // Calls from other threads are posted to the main looper, so the manager's load always
            // starts on the main thread.
            if (ThreadUtil.isMainThread()) {
                adManager.loadAd(mAdListener);
            } else {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        adManager.loadAd(mAdListener);
                    }
                };
                new Handler(Looper.getMainLooper()).post(r);
            }
        } else {
            if (mAdListener != null) {
                mAdListener.onNoAd(new AdError(ErrorCode.AD_NOT_INIT, "广告还未初始化"));
            }
        }
    }
    
    public final void show(final ViewGroup container) {
        if (container == null) {
            Logger.warn("请传入广告容器！！！");

            if (mAdListener != null) {
                mAdListener.onNoAd(new AdError(ErrorCode.LESS_AD_CONTAINER, "缺少广告容器"));
            }
            return;
        }

        // The check runs only while the Activity is still reachable; once it has been collected
        // the reference yields null and show goes on.
        if (mActivityWeakRef != null && mActivityWeakRef.get() != null && mActivityWeakRef.get().isDestroyed()) {
            if (mAdListener != null) {
                mAdListener.onNoAd(new AdError(ErrorCode.CONTEXT_DESTROYED, "上下文被销毁"));
            }
            return;
        }

        if (adManager != null) {
            // Init is checked again before showing; here the listener gets INIT_FAIL, whereas
            // loadAd reports AD_NOT_INIT for the same state.
            if (adManager.hasInit()) {
                if (ThreadUtil.isMainThread()) {
                    adManager.showAd(container);
                } else {
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            adManager.showAd(container);
                        }
                    };
                    new Handler(Looper.getMainLooper()).post(r);
                }
            } else {
                Logger.warn("展示广告前请,请先初始化SDK");
                if (mAdListener != null) {
                    mAdListener.onNoAd(new AdError(ErrorCode.INIT_FAIL, "初始化失败"));
                }
                
            }
        }
    }

    
    public ValnoLixSplashAd(Activity activity, ValnoLixAdSlot slot, final ValnoLixSplashListener splashListener) {
        this.mActivityWeakRef = new WeakReference<>(activity);
        this.mAdListener = splashListener;
        // The Activity is read back from the weak reference at once, so the manager is initialised
        // with the Activity as its context.
        initAdManager(mActivityWeakRef.get(), slot);
    }

    private void initAdManager(Context context, ValnoLixAdSlot slot) {
        adManager = new SplashAdManager();
        adManager.init(context, slot);
    }


    public final void destroy() {
        Logger.info("destroy");

        if (adManager != null) {
            adManager.destroy();
        }
    }
    
    /**
     * Returns false once there is no manager; otherwise the controller's rule applies: loaded, not
     * yet presented and not expired.
     */
    public final boolean isValid() {
        if (adManager != null) {
            return adManager.isValid();
        }
        return false;
    }
}
