package com.valnolix.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.IValnoLixBiddingAdData;
import com.valnolix.ads.core.splash.ValnoLixSplashAd;
import com.valnolix.ads.core.splash.ValnoLixSplashListener;
import com.valnolix.ads.core.ui.widget.BaseSplashLayout;

import example.ads.AdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private final List<String> calls = new ArrayList<>();
    private IValnoLixBiddingAdData loaded;
    private AdError noAd;
    private AdServer server;

    private final ValnoLixSplashListener listener = new ValnoLixSplashListener() {
        @Override
        public void onAdLoaded(IValnoLixBiddingAdData data) {
            loaded = data;
            calls.add("loaded");
        }

        @Override
        public void onNoAd(AdError error) {
            noAd = error;
            calls.add("noAd");
        }

        @Override
        public void onAdPresent() {
            calls.add("present");
        }

        @Override
        public void onAdClicked() {
            calls.add("clicked");
        }

        @Override
        public void onAdDismissed() {
            calls.add("dismissed");
        }
    };

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private ValnoLixSplashAd load(Activity activity, String slotId) {
        ValnoLixAdSlot slot = new ValnoLixAdSlot.Builder().setAppId(AdServerSupport.APP_ID).setSlotId(slotId)
                .setAdType(5).build();
        ValnoLixSplashAd ad = new ValnoLixSplashAd(activity, slot, listener);
        ad.loadAd();
        return ad;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Starts the stand-in and the SDK, loads the splash slot and shows it in an activity's container. */
    private FrameLayout loadAndShow() throws Exception {
        server = AdServerSupport.startAndInit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ValnoLixSplashAd ad = load(activity, AdServerSupport.SPLASH_SLOT);
        AdServerSupport.waitFor(() -> loaded != null);
        ad.show(container);
        return container;
    }

    @Test
    public void aSplashLoadsShowsAndIsDismissedWhenItsCountdownEnds() throws Exception {
        FrameLayout container = loadAndShow();
        assertEquals(130, loaded.getEcpm());
        assertTrue(container.getChildAt(0) instanceof BaseSplashLayout);
        assertTrue(calls.contains("present"));
        AdServerSupport.waitFor(() -> server.hits("/track/impression").size() == 1 && server.hits("/log").size() == 1);
        assertTrue(server.hits("/log").get(0).contains("eventType=3"));

        AdServerSupport.waitFor(() -> calls.contains("dismissed"));
        assertEquals(List.of("loaded", "present", "dismissed"), calls);
    }

    @Test
    public void aTapInTheHotRegionIsAClickAndSkipDismisses() throws Exception {
        FrameLayout container = loadAndShow();
        View region = ((BaseSplashLayout) container.getChildAt(0)).getHotRegionView();
        AdServerSupport.waitFor(() -> region.getWidth() > 0);
        Rect rect = new Rect();
        region.getGlobalVisibleRect(rect);
        tap(container, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(calls.contains("clicked"));
        tap(container, rect.centerX(), rect.centerY());
        AdServerSupport.waitFor(() -> calls.contains("clicked"));

        ((BaseSplashLayout) container.getChildAt(0)).getCountdownView().performClick();
        assertTrue(calls.contains("dismissed"));
    }

    @Test
    public void aLoadBeforeInitAnUnknownSlotAndAMissingContainerEndInNoAd() throws Exception {
        // as in a fresh process: no context, no settings; the request fails as a server error
        AdSettings.serverUrl = null;
        ValnoLixAdSdk.appContext = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        load(activity, AdServerSupport.SPLASH_SLOT);
        AdServerSupport.waitFor(() -> noAd != null);
        assertEquals(20030, noAd.errorCode);

        noAd = null;
        server = AdServerSupport.startAndInit();
        load(activity, "99999");
        AdServerSupport.waitFor(() -> noAd != null);
        assertEquals(40004, noAd.errorCode);
        assertEquals("no ad for slot 99999", noAd.errorMessage);

        ValnoLixSplashAd ad = load(activity, AdServerSupport.SPLASH_SLOT);
        AdServerSupport.waitFor(() -> loaded != null);
        ad.show(null);
        assertEquals(20039, noAd.errorCode);
    }
}
