/*
 * BaseAdManager for splash ads. initialize builds a SplashAdController from a ValnoLixAdContext
 * and marks the manager initialised. loadAd, showAd and isValid pass through to that controller.
 * loadAd and showAd first check the isInitialized and isDestroyed flags. destroy runs the base
 * teardown, then the controller's, and drops the controller.
 */
package com.valnolix.ads.core.splash;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.valnolix.ads.core.AdSettings;
import com.valnolix.ads.core.BaseAdManager;
import com.valnolix.ads.core.ValnoLixAdContext;
import com.valnolix.ads.core.ValnoLixAdSlot;
import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.ErrorCode;

import app.log.Logger;

/**
 * Splash广告管理器
 * 负责管理开屏广告的初始化、加载、显示等操作
 */
public class SplashAdManager extends BaseAdManager<ValnoLixSplashListener> {
    private static final String TAG = "SplashAdManager";
    private SplashAdController mController;

    @Override
    public void initialize(Context context, ValnoLixAdSlot slot) {
        ValnoLixAdContext adContext = new ValnoLixAdContext(context, slot);
        mController = new SplashAdController(adContext);
        isInitialized = true;
    }

    @Override
    public void loadAd(ValnoLixSplashListener listener) {
        // Before init or after destroy the listener gets an UNKNOWN error, whereas showAd in the
        // same state only logs, and only in debug mode.
        if (!isInitialized || isDestroyed) {
            if (listener != null) {
                listener.onNoAd(new AdError(ErrorCode.UNKNOWN, "未知错误"));
            }
            return;
        }
        if (mController != null) {
            mController.loadAd(listener);
        }
    }

    @Override
    public void showAd(final ViewGroup parent) {
        if (!isInitialized || isDestroyed) {
            if (AdSettings.isDebug()) {
                Log.e(TAG, Logger.formatMessage("广告管理器未初始化或已销毁"));
            }
            return;
        }
        if (mController != null) {
            mController.show(parent);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mController != null) {
        	mController.onDestroy();
            // Once the reference is cleared, isValid returns false and later calls skip the
            // controller.
            mController = null;
        }
    }
    
    @Override
    public boolean isValid() {
        if (mController != null) {
            return mController.isValid();
        }
        return false;
    }
}
