// Stand-in for the AnyThink/Taku interstitial ad (com.anythink.interstitial.api.ATInterstitial), which no
// registry serves. There is no ad network: a load fills on the main thread, unless the placement id is empty;
// show puts a plain full-screen dialog up and reports it shown, then closes it.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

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
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(new View(activity));
        dialog.show();
        ATAdInfo adInfo = new ATAdInfo();
        listener.onInterstitialAdShow(adInfo);
        handler.post(() -> {
            dialog.dismiss();
            listener.onInterstitialAdClose(adInfo);
        });
    }
}
