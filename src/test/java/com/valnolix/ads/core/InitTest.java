package com.valnolix.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import example.ads.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.params.DeviceInfoProvider;
import ads.params.RequestDispatcher;
import ads.params.WorkerThread;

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
}
