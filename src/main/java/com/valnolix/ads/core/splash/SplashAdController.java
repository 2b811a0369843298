/*
 * Drives one splash ad from load to dismissal. loadAd stores the caller's listener and starts a
 * fetch through AdFetchManager with a new callback object. That callback forwards load, error,
 * click, show and dismiss events to the listener and records timings in AdMonitor. show hands the
 * container to the first loader in AdLoaderManager. The callbacks set isRenderSuccess and
 * isPresent, which isValid reads; release clears the helpers and resets both flags.
 */
package com.valnolix.ads.core.splash;

import android.view.ViewGroup;

import com.valnolix.ads.core.ValnoLixAdContext;
import com.valnolix.ads.core.controller.AdLoaderManager;
import com.valnolix.ads.core.controller.AdMonitor;
import com.valnolix.ads.core.interfaces.ApiExpressAdLoadListener;
import com.valnolix.ads.core.interfaces.ApiExpressAdLoadListenerImpl;
import com.valnolix.ads.core.interfaces.ApiExpressAdvertLoader;
import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.ErrorCode;
import com.valnolix.ads.core.modle.IValnoLixBiddingAdData;
import com.valnolix.ads.core.utils.AdFetchManager;

import app.log.Logger;

public class SplashAdController {
    private final AdMonitor adMonitor;
    private final AdLoaderManager loaderManager;
    private ValnoLixSplashListener listener;
    /**
     * Built with the same adMonitor and loaderManager that show and isValid later read.
     */
    private final AdFetchManager<ApiExpressAdLoadListener> mAdFetchManager;

    private boolean isPresent;//是否曝光
    private boolean isRenderSuccess;//是否加载成功

    public SplashAdController(ValnoLixAdContext context) {
        this.adMonitor = new AdMonitor();
        this.loaderManager = new AdLoaderManager();
        this.mAdFetchManager = new AdFetchManager<>(context, adMonitor, loaderManager);
    }

    private ApiExpressAdLoadListener createSplashAdListener() {
        return new ApiExpressAdLoadListenerImpl() {

            @Override
            public void onAdLoaded(IValnoLixBiddingAdData data) {
                Logger.info("onAdvertLoadSuccess");

                if (adMonitor != null) {
                    adMonitor.recordFetchEnd();
                }

                // Set before the listener is notified, so a call to isValid from inside onAdLoaded
                // already sees a loaded ad.
                isRenderSuccess = true;

                if (listener != null) {
                    listener.onAdLoaded(data);
                }

                if (mAdFetchManager != null) {
                    mAdFetchManager.updateFetchStat();
                    // Removing the fetch timeout once the load has an outcome ends the pending
                    // timeout event; onAdError does the same.
                    mAdFetchManager.removeFetchOutTimeEvent();
                }
            }

            @Override
            public void onAdClicked() {
                Logger.info("onAdvertClick");
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                if(adMonitor != null) {
                    // Both dismissal and presentation record a show end in the monitor.
                    adMonitor.recordShowEnd();
                }
                Logger.info("onAdvertDismiss");
                if (listener != null) {
                    listener.onAdDismissed();
                }

            }

            @Override
            public void onAdError(AdError error) {
                Logger.info("onAdvertLoadFail" + error.errorMessage + " index = " + error.errorCode);

                if (adMonitor != null) {
                    adMonitor.recordFetchEnd();
                }

                if (listener != null) {
                    listener.onNoAd(error);
                }

                if (mAdFetchManager != null) {
                    mAdFetchManager.updateFetchStat();
                    mAdFetchManager.removeFetchOutTimeEvent();
                }
            }

            @Override
            public void onAdPresent() {
                Logger.info("onAdvertShow");

                if (adMonitor != null) {
                    adMonitor.recordShowEnd();
                }

                if (listener != null) {
                    listener.onAdPresent();
                }

                // Set only after the listener returns, so isValid can still report true during the
                // onAdPresent callback.
                isPresent = true;
            }
        };
    }

    /**
     * Because && short-circuits, getCurrentAd is consulted only after a successful load and before
     * the ad has been presented.
     */
    public boolean isValid() {
        //广告有效性包含1、广告未展示 2、广告未过期 3、广告已加载成功
        return isRenderSuccess && !isPresent && !loaderManager.getCurrentAd().hadExpired();
    }

    public void onDestroy() {
        release();
    }

    public void loadAd(ValnoLixSplashListener listener) {
        this.listener = listener;
        // Each load builds a new callback, but the callbacks read the listener field when they
        // fire, so a later loadAd redirects pending callbacks to the newer listener.
        mAdFetchManager.loadAd(createSplashAdListener());
    }

    public void release() {
        loaderManager.release();
        adMonitor.clear();
        mAdFetchManager.release();

        listener = null;
        isPresent = false;
        // Resetting both flags makes isValid false until a new load succeeds.
        isRenderSuccess = false;
    }

    public void show(ViewGroup container) {
        if (container == null) {
            if (listener != null) {
                listener.onNoAd(new AdError(ErrorCode.LESS_AD_CONTAINER, "缺少广告容器"));
            }
            return;
        }

        Logger.info("execute show splash ad");
        // With no loaders, show reports LOAD_TIME_OUT rather than a missing ad.
        if (loaderManager.hasLoaders()) {

            // The show start is recorded before the loader is asked to show, ahead of the
            // recordShowEnd calls in onAdPresent and onAdDismissed.
            adMonitor.recordShowStart();

            loaderManager.setContainer(container);

            // The container is set on the whole loader manager, but only the first loader is asked
            // to show.
            ApiExpressAdvertLoader loader = loaderManager.getFirstLoader();
            if (loader != null) {
                loader.show(container);
            }
        } else {
            if (listener != null) {
                listener.onNoAd(new AdError(ErrorCode.LOAD_TIME_OUT, "加载广告超时"));
            }
        }
    }


}
