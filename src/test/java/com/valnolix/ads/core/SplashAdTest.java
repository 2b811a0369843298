package com.valnolix.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;
import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.IValnoLixBiddingAdData;
import com.valnolix.ads.core.splash.ValnoLixSplashAd;
import com.valnolix.ads.core.splash.ValnoLixSplashListener;
import com.valnolix.ads.core.ui.widget.AdvertisementView;
import com.valnolix.ads.core.ui.widget.BaseSplashLayout;

import example.ads.AdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.adtask.ImageLoadListener;
import app.adtask.ImageLoadTask;
import app.adtask.ImageLoader;
import app.crypto.HashUtil;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private final List<String> calls = new ArrayList<>();
    private IValnoLixBiddingAdData loaded;
    private ValnoLixSplashAd splash;
    private FrameLayout container;
    private boolean validWhenLoaded;
    private AdError noAd;
    private AdServer server;

    private final ValnoLixSplashListener listener = new ValnoLixSplashListener() {
        @Override
        public void onAdLoaded(IValnoLixBiddingAdData data) {
            loaded = data;
            validWhenLoaded = splash.isValid();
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
        splash = new ValnoLixSplashAd(activity, slot, listener);
        splash.loadAd();
        return splash;
    }

    /** Records what an image load ends in: the bitmap, the GIF bytes or the error. */
    private static ImageLoadListener into(List<Object> results) {
        return new ImageLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                results.add(bitmap);
            }

            @Override
            public void onError(Exception e) {
                results.add(e);
            }

            @Override
            public void onGif(byte[] gifData) {
                results.add(gifData);
            }
        };
    }

    /** Taps the screen point (x, y) as the view gets it: raw on the screen, offset within the view. */
    private static void tap(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            event.offsetLocation(-at[0], -at[1]);
            view.dispatchTouchEvent(event);
        }
    }

    /** Starts the stand-in and the SDK and loads the splash slot for an activity's container. */
    private ValnoLixSplashAd loadForContainer() throws Exception {
        server = AdServerSupport.startAndInit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        ValnoLixSplashAd ad = load(activity, AdServerSupport.SPLASH_SLOT);
        AdServerSupport.waitFor(() -> loaded != null);
        return ad;
    }

    /** Loads the splash slot and shows it in an activity's container. */
    private FrameLayout loadAndShow() throws Exception {
        loadForContainer().show(container);
        return container;
    }

    @Test
    public void aSplashLoadsShowsAndIsDismissedWhenItsCountdownEnds() throws Exception {
        FrameLayout container = loadAndShow();
        assertEquals(130, loaded.getEcpm());
        assertTrue(validWhenLoaded);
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
        // the container sits below the top of the screen
        container.setTranslationY(120);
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
    public void everyImageLoadEndsInItsListener() throws Exception {
        server = AdServerSupport.startAndInit();
        ImageLoader loader = ImageLoader.instance;
        List<Object> results = new ArrayList<>();
        CountDownLatch busy = new CountDownLatch(1);
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.setExecutor(Executors.newCachedThreadPool());
        images.createContext("/busy/", exchange -> {
            try {
                busy.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        images.createContext("/cut/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[10]);
            exchange.getResponseBody().flush();
            throw new IOException("connection lost");
        });
        images.start();
        String base = "http://127.0.0.1:" + images.getAddress().getPort();

        // more loads at once than the busy threads and the queue take
        for (int i = 0; i < 200; i++) {
            loader.load(base + "/busy/" + i + ".png", into(results));
        }
        busy.countDown();
        AdServerSupport.waitFor(() -> results.size() == 200);

        // a response that breaks off midway
        results.clear();
        loader.load(base + "/cut/image.png", into(results));
        AdServerSupport.waitFor(() -> results.size() == 1);
        images.stop(0);
        assertTrue(results.get(0) instanceof IOException);

        // a second request for an image that the first has put in the memory cache meanwhile
        String url = server.url() + "/image/twice.png";
        loader.memoryCache.put(HashUtil.md5(url), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        results.clear();
        new ImageLoadTask(loader, url, into(results)).run();
        AdServerSupport.waitFor(() -> results.size() == 1);
        assertTrue(results.get(0) instanceof Bitmap);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anImageReadFromTheDiskCacheLeavesTheCachedImagesAsTheyWere() throws Exception {
        ImageLoader.instance = null;
        ImageLoader.init(RuntimeEnvironment.getApplication());
        List<Object> results = new ArrayList<>();
        int[] colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            String url = "http://127.0.0.1:9/image/" + i + ".png";
            Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            image.eraseColor(colors[i]);
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), HashUtil.md5(url));
            try (FileOutputStream out = new FileOutputStream(file)) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ImageLoader.instance.load(url, into(results));
            int loaded = i + 1;
            AdServerSupport.waitFor(() -> results.size() == loaded);
        }
        assertEquals(Color.RED, ((Bitmap) results.get(0)).getPixel(0, 0));
        assertEquals(Color.BLUE, ((Bitmap) results.get(1)).getPixel(0, 0));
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
        assertFalse(splash.isValid());

        ValnoLixSplashAd ad = load(activity, AdServerSupport.SPLASH_SLOT);
        AdServerSupport.waitFor(() -> loaded != null);
        ad.show(null);
        assertEquals(20039, noAd.errorCode);
    }

    @Test
    public void aSplashWhoseImageCannotBeFetchedWhenShownEndsInNoAd() throws Exception {
        ValnoLixSplashAd ad = loadForContainer();
        // the image has left both caches and the server is gone
        File cached = new File(ImageLoader.appContext.getCacheDir(), HashUtil.md5(server.url() + "/image/splash.png"));
        AdServerSupport.waitFor(cached::exists);
        cached.delete();
        ImageLoader.instance.memoryCache.evictAll();
        server.stop();

        ad.show(container);
        AdServerSupport.waitFor(() -> noAd != null);
        assertEquals(20032, noAd.errorCode);
    }

    @Test
    public void theAdLabelTakesTheBackgroundColourItIsGiven() {
        AdvertisementView label = new AdvertisementView.Builder().setBgColor("#FF2060A0").build(RuntimeEnvironment.getApplication());
        assertEquals(0xFF2060A0, ((ColorDrawable) label.getBackground()).getColor());
    }
}
