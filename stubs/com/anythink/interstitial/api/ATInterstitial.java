// Stand-in for the AnyThink/Taku interstitial ad (com.anythink.interstitial.api.ATInterstitial), which no
// registry serves. There is no ad network: a load fills on the main thread, unless the placement id is empty;
// show reports shown, then closed.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onInterstitialAdLoadFail(new AdError("4001", "placement id is empty"));
                return;
            }
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        ATAdInfo adInfo = new ATAdInfo();
        listener.onInterstitialAdShow(adInfo);
        handler.post(() -> listener.onInterstitialAdClose(adInfo));
    }
}
