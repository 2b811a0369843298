package com.valnolix.ads.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.IValnoLixBiddingAdData;
import com.valnolix.ads.core.splash.ValnoLixSplashAd;
import com.valnolix.ads.core.splash.ValnoLixSplashListener;
import com.valnolix.ads.core.ui.widget.BaseSplashLayout;

import org.robolectric.Robolectric;

/** For the click and tracking tests: a splash ad of a slot, loaded from the stand-in and shown in an activity. */
final class ShownSplash implements ValnoLixSplashListener {
    final FrameLayout container;
    volatile IValnoLixBiddingAdData data;

    ShownSplash(String slotId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        ValnoLixSplashAd ad = new ValnoLixSplashAd(activity, new ValnoLixAdSlot.Builder()
                .setAppId(AdServerSupport.APP_ID).setSlotId(slotId).setAdType(5).build(), this);
        ad.loadAd();
        AdServerSupport.waitFor(() -> data != null);
        ad.show(container);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the middle of the hot region. */
    void tap() {
        Rect region = new Rect();
        layout().getHotRegionView().getGlobalVisibleRect(region);
        long now = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, region.centerX(), region.centerY(), 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, region.centerX(), region.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void skip() {
        layout().getCountdownView().performClick();
    }

    private BaseSplashLayout layout() {
        View view = container;
        while (!(view instanceof BaseSplashLayout)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return (BaseSplashLayout) view;
    }

    @Override
    public void onAdLoaded(IValnoLixBiddingAdData data) {
        this.data = data;
    }

    @Override
    public void onNoAd(AdError error) {
        throw new AssertionError(error.toString());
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
