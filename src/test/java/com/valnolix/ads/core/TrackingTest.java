package com.valnolix.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.IValnoLixBiddingAdData;
import com.valnolix.ads.core.nativead.ValnoLixNativeAd;
import com.valnolix.ads.core.nativead.ValnoLixNativeAdData;
import com.valnolix.ads.core.nativead.ValnoLixNativeAdLoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.ref.Reference;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import app.crypto.PayloadCipher;
import app.log.CrashLogger;

/** Bidding notices, the skip on the /log beacon and the crash report, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest extends AdServerSupport {

    @Test
    public void winAndLossReachTheServerWithPriceAndLossCode() {
        IValnoLixBiddingAdData splash = new ShownSplash("20001").data;
        ValnoLixNativeAdData nativeAd = loadNative();
        splash.notifyWin(150);
        splash.notifyLoss(90, IValnoLixBiddingAdData.LOSS_REASON.PRICE_FILTER, "other");
        nativeAd.notifyWin(100);
        nativeAd.notifyLoss(60, IValnoLixBiddingAdData.LOSS_REASON.OTHER, "other");

        AdServerSupport.waitFor(() -> server.hits("/track/bid_").size() == 4);
        Set<String> notices = new TreeSet<>();
        for (String hit : server.hits("/track/bid_")) {
            String price = hit.replaceAll(".*price=([^&]*).*", "$1");
            notices.add(hit.replaceAll("/track/(\\w+)\\?.*crid=([^&]*).*loss=(.*)", "$1 $2 $3") + " " + PayloadCipher.decrypt(price));
        }
        assertEquals(new TreeSet<>(List.of("bid_win 20001-1 __LOSS_CODE__ 150", "bid_fail 20001-1 5001 90",
                "bid_win 20002-1 __LOSS_CODE__ 100", "bid_fail 20002-1 6001 60")), notices);
    }

    @Test
    public void aSkipReachesTheLogOnce() {
        new ShownSplash("20001").skip();

        // the exposure and the skip
        AdServerSupport.waitFor(() -> server.hits("/log").size() == 2);
        assertEquals(1, server.hits("/log").stream().filter(hit -> hit.contains("eventType=2")).count());
    }

    @Test
    public void aCrashOnAWorkerThreadIsLoggedAndReported() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("lamp worker failed");
        });
        worker.start();
        worker.join();

        AdServerSupport.waitFor(() -> server.hits("/crash ").size() == 1);
        assertTrue(server.hits("/crash ").get(0).contains("lamp worker failed"));
        File[] logs = new File(CrashLogger.logDir).listFiles();
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().startsWith("crash-"));
    }

    private ValnoLixNativeAdData loadNative() {
        AtomicReference<List<ValnoLixNativeAdData>> ads = new AtomicReference<>();
        // held weakly while it loads: kept here until the wait is over
        ValnoLixNativeAd loader = new ValnoLixNativeAd(Robolectric.setupActivity(Activity.class), new ValnoLixAdSlot.Builder()
                .setAppId(AdServerSupport.APP_ID).setSlotId(AdServerSupport.NATIVE_SLOT).setAdType(2).build(),
                new ValnoLixNativeAdLoadListener() {
                    @Override
                    public void onAdLoadSuccess(List<ValnoLixNativeAdData> loaded) {
                        ads.set(loaded);
                    }

                    @Override
                    public void onAdLoadFail(AdError error) {
                        throw new AssertionError(error.toString());
                    }
                });
        loader.loadAd();
        AdServerSupport.waitFor(() -> ads.get() != null);
        Reference.reachabilityFence(loader);
        return ads.get().get(0);
    }
}
