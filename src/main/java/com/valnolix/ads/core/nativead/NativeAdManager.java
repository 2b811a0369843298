/*
 * Ties the native ad flow to BaseAdManager. initialize wraps the context and slot in a
 * ValnoLixAdContext and creates one NativeAdController. loadAd passes the listener to the
 * controller's getAd, and destroy runs the base teardown before the controller's. loadAd does
 * nothing while the controller has not been created.
 */
package com.valnolix.ads.core.nativead;

import android.content.Context;

import com.valnolix.ads.core.BaseAdManager;
import com.valnolix.ads.core.ValnoLixAdContext;
import com.valnolix.ads.core.ValnoLixAdSlot;

public class NativeAdManager extends BaseAdManager<ValnoLixNativeAdLoadListener> {
    private NativeAdController nativeAdController;
    
    @Override
    public void initialize(Context context, ValnoLixAdSlot slot) {
        ValnoLixAdContext adContext = new ValnoLixAdContext(context, slot);
        nativeAdController = new NativeAdController(adContext);
        isInitialized = true;
    }
    
    @Override
    public void loadAd(ValnoLixNativeAdLoadListener listener) {
        if (nativeAdController != null) {
        	nativeAdController.getAd(listener);
        }
    }
    
    @Override
    public void destroy() {
        super.destroy();
        if (nativeAdController != null) {
        	nativeAdController.destroy();
        }
    }
}
