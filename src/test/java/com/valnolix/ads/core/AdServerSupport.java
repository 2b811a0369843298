package com.valnolix.ads.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import example.ads.AdServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import ads.params.DeviceInfoProvider;
import app.adtask.ImageLoader;
import net.syrovel.NetworkMonitor;
import tracking.TrackingManager;

/**
 * For the SDK's tests: the stand-in ad server (stubs/example/ads), the SDK initialised against it, and waiting for
 * work on other threads while the main looper runs. A test class that extends it gets the server started and the SDK
 * initialised before each test.
 */
public abstract class AdServerSupport {
    public static final String APP_ID = "1001";
    public static final String SPLASH_SLOT = "20001";
    public static final String NATIVE_SLOT = "20002";

    protected AdServer server;

    @Before
    public void startServerAndInit() throws Exception {
        server = startAndInit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the stand-in with the catalogue beside it. */
    public static AdServer startServer() throws Exception {
        return AdServer.start(new File("stubs/example/ads/catalogue.json"));
    }

    /** Initialises the SDK against the given address, as a host app does, dropping what an earlier test's app kept. */
    public static void initSdk(String serverUrl) {
        NetworkMonitor.instance = null;
        DeviceInfoProvider.instance = null;
        TrackingManager.initialized.set(false);
        TrackingManager.instance = null;
        ImageLoader.instance = null;
        AdSettings.serverUrl = serverUrl;
        ValnoLixAdSdk.init(RuntimeEnvironment.getApplication(), APP_ID, "token-1001", true);
    }

    /** Starts the stand-in, initialises the SDK against it and waits until the init request has succeeded. */
    public static AdServer startAndInit() throws Exception {
        AdServer server = startServer();
        initSdk(server.url());
        waitFor(ValnoLixAdSdk::isInitComplete);
        return server;
    }

    /** Runs the main looper in short steps until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
