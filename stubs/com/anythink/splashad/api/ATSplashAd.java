// Stand-in for the AnyThink/Taku splash ad (com.anythink.splashad.api.ATSplashAd), which no registry serves.
// There is no ad network: a load fills on the main thread, unless the placement id is empty; show puts a plain
// view in the container, reports it shown, and dismisses it when its countdown ends.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATSplashAd {

    private static final long COUNTDOWN_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onNoAdError(new AdError("4001", "placement id is empty"));
                return;
            }
            listener.onAdLoaded();
        });
    }

    public void show(Activity activity, ViewGroup container) {
        View adView = new View(activity);
        adView.setBackgroundColor(Color.DKGRAY);
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ATAdInfo adInfo = new ATAdInfo();
        listener.onAdShow(adInfo);
        handler.postDelayed(() -> {
            container.removeView(adView);
            listener.onAdDismiss(adInfo);
        }, COUNTDOWN_MILLIS);
    }
}
