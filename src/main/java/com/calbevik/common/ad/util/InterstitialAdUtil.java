package com.calbevik.common.ad.util;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;

/**
 * 插屏广告
 */
public class InterstitialAdUtil {

    private static InterstitialAdUtil instance;
    private ATInterstitial interstitial;
    private Activity activity;

    public static InterstitialAdUtil getInstance() {
        if (instance == null) {
            instance = new InterstitialAdUtil();
        }
        return instance;
    }

    public void loadAd(Activity activity, String adName, final IntersititialAdListener listener) {
        if (!CApplication.getInstance().isShowAd(adName)) return;
        this.activity = activity;
        interstitial = new ATInterstitial(activity, CApplication.getInstance().getPlacementId(adName));
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                listener.adLoaded();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                listener.adLoadFail(adError);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                listener.adClose();
            }
        });
        interstitial.load();
    }

    public void showAd() {
        if (interstitial != null && interstitial.isAdReady()) {
            interstitial.show(activity);
        }
    }
}
