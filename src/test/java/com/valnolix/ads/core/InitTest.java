package com.valnolix.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import example.ads.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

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
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertFalse(ValnoLixAdSdk.isInitComplete());
    }
}
