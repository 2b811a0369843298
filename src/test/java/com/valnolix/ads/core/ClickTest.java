package com.valnolix.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.valnolix.ads.core.download.DownloadInfo;
import com.valnolix.ads.core.download.DownloadWorker;
import com.valnolix.ads.core.modle.ValnoLixAd;
import com.valnolix.ads.core.ui.ValnoLixLandingPageView;
import com.valnolix.ads.core.ui.ValnoLixWebActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/** A tap on a splash ad from the stand-in: deeplink, else landing page, else market, else direct download. */
@RunWith(RobolectricTestRunner.class)
public class ClickTest extends AdServerSupport {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aLinkOpensTheLandingPage() {
        new ShownSplash("20001").tap();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ValnoLixWebActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ValnoLixWebActivity> page = Robolectric.buildActivity(ValnoLixWebActivity.class, started).setup();
        FrameLayout content = page.get().findViewById(ValnoLixLandingPageView.CONTENT_CONTAINER_ID);
        WebView webView = (WebView) content.getChildAt(0);
        assertEquals("https://landing.example/splash", shadowOf(webView).getLastLoadedUrl());
        // Back with page history goes back one page and stays
        shadowOf(webView).setCanGoBack(true);
        page.get().findViewById(ValnoLixLandingPageView.TITLE_BAR_BACK_ID).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.get().isFinishing());
        page.get().findViewById(ValnoLixLandingPageView.TITLE_BAR_CLOSE_ID).performClick();
        assertTrue(page.get().isFinishing());
        AdServerSupport.waitFor(() -> server.hits("/track/click").size() == 1);
    }

    @Test
    public void aDeeplinkThatResolvesOpensItsActivity() {
        ComponentName target = new ComponentName(app, "com.example.lamp.OpenActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("valnolixdemo");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
        shadowOf(app).checkActivities(true);
        // the opened app takes the foreground
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        new ShownSplash("20003").tap();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("valnolixdemo://lamp/open"), started.getData());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        AdServerSupport.waitFor(() -> server.hits("/track/deeplink_success").size() == 1);
    }

    @Test
    public void aMarketAppOpensTheMarket() {
        new ShownSplash("20005").tap();

        assertEquals(Uri.parse("market://details?id=com.example.market"), shadowOf(app).getNextStartedActivity().getData());
        AdServerSupport.waitFor(() -> server.hits("/track/app_start_download").size() == 1);
    }

    @Test
    public void aDownloadUrlDownloadsAndItsInstallIsReported() throws Exception {
        new ShownSplash("20004").tap();

        AdServerSupport.waitFor(() -> server.hits("/track/app_end_download").size() == 1);
        assertEquals(1, server.hits("/track/app_start_download").size());
        assertEquals(1, server.hits("/download/lamp.apk").size());
        File[] apks = DownloadWorker.getLocalApkFiles();
        assertEquals(1, apks.length);
        assertEquals(48 * 1024, apks[0].length());

        // the finished download's notification offers the install through the FileProvider
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        AdServerSupport.waitFor(() -> notifications.getAllNotifications().stream().anyMatch(n -> n.contentIntent != null));
        notifications.getAllNotifications().stream().filter(n -> n.contentIntent != null).findFirst().get().contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("content://com.normeren.daguang.ValnoLixFileProvider/valnolix_sdk/" + apks[0].getName(), install.getDataString());
        AdServerSupport.waitFor(() -> server.hits("/track/app_start_install").size() == 1);

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.lamp")));
        shadowOf(Looper.getMainLooper()).idle();
        AdServerSupport.waitFor(() -> server.hits("/track/app_end_install").size() == 1);
        // a download's record can be written out whole
        new ObjectOutputStream(new ByteArrayOutputStream())
                .writeObject(DownloadWorker.getInstance().findDownloadInfoByPackageName("com.example.lamp").get(0));

        // a download whose connection drops partway is tried again, and its part is never taken for the apk
        HttpServer dropping = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger tries = new AtomicInteger();
        dropping.createContext("/", exchange -> {
            tries.incrementAndGet();
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[1024]);
            exchange.getResponseBody().flush();
            throw new IOException("connection dropped");
        });
        dropping.start();
        ValnoLixAd ad = new ValnoLixAd("dropped");
        ad.getBasicInfo().setDownloadUrl("http://127.0.0.1:" + dropping.getAddress().getPort() + "/lamp.apk");
        DownloadInfo info = new DownloadInfo(DownloadWorker.getDownloadDirectory(), ad);
        DownloadWorker.getInstance().download(info);
        AdServerSupport.waitFor(() -> tries.get() == 10);
        dropping.stop(0);
        assertFalse(new File(info.downloadFile).exists());
    }
}
