package com.valnolix.ads.core.splash;

import com.valnolix.ads.core.interfaces.InteractionListener;
import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.IValnoLixBiddingAdData;

/**
 * 开屏广告回调
 */
public interface ValnoLixSplashListener extends InteractionListener {
    void onAdLoaded(IValnoLixBiddingAdData data);

    void onNoAd(AdError error);
}
