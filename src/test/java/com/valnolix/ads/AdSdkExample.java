package com.valnolix.ads;

import static com.valnolix.ads.core.AdServerSupport.waitFor;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valnolix.ads.core.AdSettings;
import com.valnolix.ads.core.ValnoLixAdSdk;
import com.valnolix.ads.core.ValnoLixAdSlot;
import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.IValnoLixBiddingAdData;
import com.valnolix.ads.core.nativead.NativeAdEventListener;
import com.valnolix.ads.core.nativead.ValnoLixNativeAd;
import com.valnolix.ads.core.nativead.ValnoLixNativeAdData;
import com.valnolix.ads.core.nativead.ValnoLixNativeAdLoadListener;
import com.valnolix.ads.core.nativead.ValnoLixNativeAdView;
import com.valnolix.ads.core.splash.ValnoLixSplashAd;
import com.valnolix.ads.core.splash.ValnoLixSplashListener;

import example.ads.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

/**
 * A host app's part, under Robolectric: the stand-in ad server (stubs/example/ads), the SDK initialised against it,
 * a splash ad loaded and shown in an activity's container until it is dismissed, then native ads loaded and one
 * bound. Prints each callback. Run it with the README's command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkExample {
    private final List<String> callbacks = new ArrayList<>();

    private void print(String callback) {
        System.out.println("callback: " + callback);
        callbacks.add(callback);
    }

    @Test
    public void run() throws Exception {
        AdServer server = AdServer.start(new File("stubs/example/ads/catalogue.json"));
        System.out.println("Ad server: " + server.url());
        AdSettings.serverUrl = server.url();
        ValnoLixAdSdk.init(RuntimeEnvironment.getApplication(), "1001", "token-1001", false);
        waitFor(ValnoLixAdSdk::isInitComplete);
        System.out.println("init complete");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ValnoLixAdSlot splashSlot = new ValnoLixAdSlot.Builder().setAppId("1001").setSlotId("20001").setAdType(5).build();
        ValnoLixSplashAd splash = new ValnoLixSplashAd(activity, splashSlot, new ValnoLixSplashListener() {
            @Override
            public void onAdLoaded(IValnoLixBiddingAdData data) {
                print("splash onAdLoaded, eCPM " + data.getEcpm());
            }

            @Override
            public void onNoAd(AdError error) {
                print("splash onNoAd " + error);
            }

            @Override
            public void onAdPresent() {
                print("splash onAdPresent");
            }

            @Override
            public void onAdClicked() {
                print("splash onAdClicked");
            }

            @Override
            public void onAdDismissed() {
                print("splash onAdDismissed");
            }
        });
        splash.loadAd();
        waitFor(() -> !callbacks.isEmpty());
        splash.show(container);
        waitFor(() -> callbacks.contains("splash onAdDismissed"));

        ValnoLixAdSlot nativeSlot = new ValnoLixAdSlot.Builder().setAppId("1001").setSlotId("20002").setAdType(2)
                .setMaxAdNum(3).build();
        List<ValnoLixNativeAdData> ads = new ArrayList<>();
        // held weakly while it loads: kept here until the wait is over
        ValnoLixNativeAd nativeAd = new ValnoLixNativeAd(activity, nativeSlot, new ValnoLixNativeAdLoadListener() {
            @Override
            public void onAdLoadSuccess(List<ValnoLixNativeAdData> loaded) {
                print("native onAdLoadSuccess, " + loaded.size() + " ads");
                for (ValnoLixNativeAdData ad : loaded) {
                    System.out.println("  " + ad.getTitle() + " / " + ad.getDescription() + " / " + ad.getImgUrl());
                }
                ads.addAll(loaded);
            }

            @Override
            public void onAdLoadFail(AdError error) {
                print("native onAdLoadFail " + error);
            }
        });
        nativeAd.loadAd();
        waitFor(() -> callbacks.size() > 3);
        Reference.reachabilityFence(nativeAd);

        ValnoLixNativeAdData ad = ads.get(0);
        ad.setNativeAdEventListener(new NativeAdEventListener() {
            @Override
            public void onAdExposed() {
                print("native onAdExposed");
            }

            @Override
            public void onAdClicked() {
                print("native onAdClicked");
            }

            @Override
            public void onAdClose() {
                print("native onAdClose");
            }
        });
        FrameLayout adView = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        adView.addView(title);
        ValnoLixNativeAdView nativeAdView = new ValnoLixNativeAdView(activity);
        ad.bindAdToView(activity, adView, nativeAdView, new ArrayList<>(List.of(title)), null);
        activity.setContentView(nativeAdView);
        waitFor(() -> callbacks.contains("native onAdExposed"));
        waitFor(() -> server.hits("/track/impression").size() == 2);
        System.out.println("Ad server hits: " + server.hits("/"));
        server.stop();
    }
}
