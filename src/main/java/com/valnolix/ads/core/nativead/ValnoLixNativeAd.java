/*
 * Public entry point for native image and text ads. The constructor validates its arguments and
 * sets up a NativeAdManager. loadAd checks SDK and manager state, then runs the manager's load on
 * the main thread. destroy hands teardown to the manager. Results and refusals reach the caller
 * only through the listener given to the constructor, which may be null.
 */
package com.valnolix.ads.core.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valnolix.ads.core.ValnoLixAdSdk;
import com.valnolix.ads.core.ValnoLixAdSlot;
import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.ErrorCode;

import app.adtask.AppUtils;
import app.adtask.ThreadUtil;
import app.adtask.TextUtils2;

/**
 * {@link ValnoLixNativeAd} 是图文原生广告的控制类
 */
public class ValnoLixNativeAd {
    private final ValnoLixNativeAdLoadListener loadListener;
    private NativeAdManager adManager;

    /**
     * 加载广告
     * <p>
     * loadAd可以在任意线程调用
     *
     */
    public void loadAd() {
        // The SDK check comes first, so before SDK initialisation completes the listener gets
        // INIT_FAIL even when the manager is already set up.
        if (!ValnoLixAdSdk.isInitComplete()) {
            if (loadListener != null) {
                loadListener.onAdLoadFail(new AdError(ErrorCode.INIT_FAIL, "初始化失败"));
            }
            return;
        }

        if (adManager.hasInit()) {
            // Calls from other threads are posted to the main looper, which is why loadAd may be
            // called from any thread.
            if (ThreadUtil.isMainThread()) {
                adManager.loadAd(loadListener);
            } else {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        adManager.loadAd(loadListener);
                    }
                };
                new Handler(Looper.getMainLooper()).post(r);
            }
        } else {
            if (loadListener != null) {
                loadListener.onAdLoadFail(new AdError(ErrorCode.AD_NOT_INIT, "广告还未初始化"));
            }
        }
    }

    /**
     * 构建ValnoLixNativeAd对象
     * <p>
     * 实例化ValnoLixNativeAd的时候传入非空参数
     *
     * @param context        上下文
     * @param slot           定位代码位信息
     * @param loadAdListener 广告加载回调接口，详情请参照{@link ValnoLixNativeAdLoadListener}
     */
    public ValnoLixNativeAd(Context context, ValnoLixAdSlot slot, ValnoLixNativeAdLoadListener loadAdListener) {
        // The context must pass AppUtils.getSafeContext and the slot must have a non-empty slot ID
        // and app ID; otherwise construction throws IllegalArgumentException before any manager
        // exists.
        if (AppUtils.getSafeContext(context) == null || slot == null
                || TextUtils2.isNullOrEmpty(slot.getSlotId()) || TextUtils2.isNullOrEmpty(slot.getAppId())) {
            throw new IllegalArgumentException("参数错误");
        }

        this.loadListener = loadAdListener;
        adManager = new NativeAdManager();
        adManager.init(context, slot);
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        if (adManager != null) {
            adManager.destroy();
        }
    }

}
