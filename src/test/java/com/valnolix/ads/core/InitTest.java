package com.valnolix.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import example.ads.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.params.AdRequestParams;
import ads.params.DeviceInfoProvider;
import ads.params.RequestDispatcher;
import ads.params.WorkerThread;
import app.adtask.DeviceInfo2;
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
    @Config(qualifiers = "hdpi")
    public void initSendsTheDensityScaleAndTheCarrierOfTheSim() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator("46011");
        AdRequestParams.paramCache.clear();
        DeviceInfo2.density = 0;
        AdServer server = AdServerSupport.startAndInit();
        String hit = server.hits("/sdk/init").get(0);
        String params = PayloadCipher.decrypt(hit.substring(hit.indexOf('=') + 1));
        server.stop();
        assertTrue(params, params.contains("screenDensity=1.5"));
        assertTrue(params, params.contains("operatorType=3"));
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
}
