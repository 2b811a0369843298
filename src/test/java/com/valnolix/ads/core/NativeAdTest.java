package com.valnolix.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.nativead.NativeAdEventListener;
import com.valnolix.ads.core.nativead.ValnoLixNativeAd;
import com.valnolix.ads.core.nativead.ValnoLixNativeAdData;
import com.valnolix.ads.core.nativead.ValnoLixNativeAdLoadListener;
import com.valnolix.ads.core.nativead.ValnoLixNativeAdView;

import example.ads.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.ref.Reference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.adtask.ViewVisibilityUtils;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private List<ValnoLixNativeAdData> ads;
    private final List<String> events = new ArrayList<>();

    private List<ValnoLixNativeAdData> load(Activity activity, int count) {
        ads = null;
        ValnoLixAdSlot slot = new ValnoLixAdSlot.Builder().setAppId(AdServerSupport.APP_ID)
                .setSlotId(AdServerSupport.NATIVE_SLOT).setAdType(2).setMaxAdNum(count).build();
        // held weakly while it loads: kept here until the wait is over
        ValnoLixNativeAd loader = new ValnoLixNativeAd(activity, slot, new ValnoLixNativeAdLoadListener() {
            @Override
            public void onAdLoadSuccess(List<ValnoLixNativeAdData> loaded) {
                ads = loaded;
            }

            @Override
            public void onAdLoadFail(AdError error) {
                events.add("fail " + error);
            }
        });
        loader.loadAd();
        AdServerSupport.waitFor(() -> ads != null);
        Reference.reachabilityFence(loader);
        return ads;
    }

    @Test
    public void nativeAdsLoadUpToTheCatalogueAndABoundAdReportsExposureClickAndClose() throws Exception {
        AdServer server = AdServerSupport.startAndInit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals(2, load(activity, 2).size());
        List<ValnoLixNativeAdData> all = load(activity, 5);
        assertEquals(3, all.size());
        ValnoLixNativeAdData ad = all.get(0);
        assertEquals("暖光台灯", ad.getTitle());
        assertEquals("信息流第一条", ad.getDescription());
        assertEquals(server.url() + "/image/lamp.png", ad.getImgUrl());

        ad.setNativeAdEventListener(new NativeAdEventListener() {
            @Override
            public void onAdExposed() {
                events.add("exposed");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onAdClose() {
                events.add("closed");
            }
        });
        FrameLayout adView = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        adView.addView(title);
        TextView close = new TextView(activity);
        close.setText("×");
        adView.addView(close);
        ValnoLixNativeAdView container = new ValnoLixNativeAdView(activity);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(title);
        ad.bindAdToView(activity, adView, container, clickViews, close);
        activity.setContentView(container);

        AdServerSupport.waitFor(() -> events.contains("exposed"));
        // a shown container is told apart from a missing one
        assertNotEquals(ViewVisibilityUtils.getVisibilityStatus(null), ViewVisibilityUtils.getVisibilityStatus(container));
        AdServerSupport.waitFor(() -> server.hits("/track/impression").size() == 1
                && server.hits("/log").stream().anyMatch(hit -> hit.contains("eventType=3")));

        long now = SystemClock.uptimeMillis();
        title.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        title.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        AdServerSupport.waitFor(() -> events.contains("clicked"));
        close.performClick();
        assertEquals(List.of("exposed", "clicked", "closed"), events);
        AdServerSupport.waitFor(() -> server.hits("/log").stream().anyMatch(hit -> hit.contains("eventType=1")));
        server.stop();
    }

    @Test
    public void aLoadAgainWhileTheFirstIsPendingGetsOneAnswerAndNoEarlyTimeout() throws Exception {
        AdServer server = AdServerSupport.startAndInit();
        List<List<ValnoLixNativeAdData>> answers = new ArrayList<>();
        ValnoLixNativeAd loader = new ValnoLixNativeAd(Robolectric.setupActivity(Activity.class), new ValnoLixAdSlot.Builder()
                .setAppId(AdServerSupport.APP_ID).setSlotId(AdServerSupport.NATIVE_SLOT).setAdType(2).build(),
                new ValnoLixNativeAdLoadListener() {
                    @Override
                    public void onAdLoadSuccess(List<ValnoLixNativeAdData> loaded) {
                        answers.add(loaded);
                    }

                    @Override
                    public void onAdLoadFail(AdError error) {
                        events.add("fail " + error);
                    }
                });
        loader.loadAd();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        loader.loadAd();
        // the first load's five seconds are over, the second's are not
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AdServerSupport.waitFor(() -> !answers.isEmpty() || !events.isEmpty());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(), events);
        assertEquals(1, answers.size());
        Reference.reachabilityFence(loader);
        server.stop();
    }
}
