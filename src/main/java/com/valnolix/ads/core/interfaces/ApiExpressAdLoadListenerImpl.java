/*
 * Supplies empty bodies for the readiness, load, error, render-failure and interaction callbacks
 * of ApiExpressAdLoadListener, so a subclass overrides only the events it needs and any callback
 * it leaves alone is silently ignored.
 */
package com.valnolix.ads.core.interfaces;

import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.AdPlatformError;
import com.valnolix.ads.core.modle.IValnoLixBiddingAdData;

/**
 * Declared abstract, so a listener instance exists only through a subclass, even an anonymous one.
 */
public abstract class ApiExpressAdLoadListenerImpl implements ApiExpressAdLoadListener {


    @Override
    public void onAdReady(IValnoLixBiddingAdData ad) {

    }

    @Override
    public void onAdLoaded(IValnoLixBiddingAdData ad) {

    }

    @Override
    public void onAdError(AdError error) {

    }

    @Override
    public void onAdPlatformError(AdPlatformError error) {

    }

    @Override
    public void onAdRenderFail(String errorMsg, int code) {

    }

    @Override
    public void onAdPresent() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdDismissed() {

    }
}
