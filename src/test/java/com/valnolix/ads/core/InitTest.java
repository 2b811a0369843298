package com.valnolix.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import example.ads.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import ads.params.AdRequestParams;
import ads.params.DeviceInfoProvider;
import ads.params.RequestDispatcher;
import ads.params.WorkerThread;
import app.adtask.DeviceInfo;
import app.crypto.HashUtil;
import app.crypto.PayloadCipher;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initReachesTheServerAndCompletes() throws Exception {
        AdServer server = AdServerSupport.startAndInit();
        assertEquals(1, server.hits("/sdk/init").size());
        server.stop();
    }

    @Test
    public void withTheServerDownInitStaysIncomplete() throws Exception {
        AdServer server = AdServerSupport.startServer();
        String url = server.url();
        server.stop();
        AdServerSupport.initSdk(url);
        // the init request has ended when its worker is no longer busy
        RequestDispatcher dispatcher = DeviceInfoProvider.instance;
        AdServerSupport.waitFor(() -> {
            synchronized (dispatcher.workers) {
                return dispatcher.workers.stream().noneMatch(worker -> ((WorkerThread) worker).busy);
            }
        });
        assertFalse(ValnoLixAdSdk.isInitComplete());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void initCarriesTheDensityScaleCarrierNetworkTypeAndTheHashOfTheImeiFromTheSettings() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator("46011");
        DeviceInfo.density = 0;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                        TelephonyManager.NETWORK_TYPE_HSDPA, true, NetworkInfo.State.CONNECTED));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AdSettings.isCanUseReadPhoneState = true;
        AdSettings.imei = "861234567890123";
        DeviceInfo.imei = null;
        DeviceInfo.imeiMd5 = "";
        AdRequestParams.paramCache.clear();
        try {
            AdServer server = AdServerSupport.startAndInit();
            String hit = server.hits("/sdk/init").get(0);
            server.stop();
            List<String> params = List.of(PayloadCipher.decrypt(hit.substring(hit.indexOf('=') + 1)).split("&"));
            assertTrue(params.contains("screenDensity=1.5"));
            assertTrue(params.contains("operatorType=3"));
            assertTrue(params.contains("networkType=3"));
            assertTrue(params.contains("imeiMd5=" + HashUtil.md5("861234567890123")));
        } finally {
            AdSettings.isCanUseReadPhoneState = false;
            AdSettings.imei = null;
            DeviceInfo.imeiMd5 = "";
            AdRequestParams.paramCache.clear();
        }
    }
}
