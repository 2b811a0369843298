package ads.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.valnolix.ads.core.AdSettings;
import com.valnolix.ads.core.ValnoLixAdSlot;
import com.valnolix.ads.core.modle.AdvertModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import ads.params.ErrorCode;
import ads.params.HttpTask;
import ads.params.PostRequest;
import ads.params.RequestDispatcher;
import net.syrovel.NetworkMonitor;

/**
 * An ad request through RequestDispatcher and its worker threads, against a local HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {
    private volatile ErrorCode error;

    @Test
    public void anHttpErrorReachesTheCallbackAsAnError() throws Exception {
        NetworkMonitor.instance = null;
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad/request", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        AdSettings.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        CountDownLatch done = new CountDownLatch(1);
        ValnoLixAdSlot slot = new ValnoLixAdSlot.Builder().setAppId("1001").setSlotId("2002").setAdType(5).build();
        AdRequestTask task = new AdRequestTask(new TaskCallback() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                done.countDown();
            }

            @Override
            public void onException(HttpTask task, ErrorCode code) {
                error = code;
                done.countDown();
            }
        }, new AdvertModel(slot));

        new RequestDispatcher(RuntimeEnvironment.getApplication()).enqueue(task);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        server.stop(0);
        assertEquals(1, requests.get());
        assertEquals(ErrorCode.SERVER_EXCEPTION, error);
    }

    @Test
    public void anHttpErrorStillReleasesTheConnection() throws Exception {
        AtomicBoolean released = new AtomicBoolean();
        HttpURLConnection conn = new HttpURLConnection(new URL("http://127.0.0.1/ad/request")) {
            @Override
            public int getResponseCode() {
                return 500;
            }

            @Override
            public InputStream getInputStream() throws IOException {
                throw new IOException("Server returned HTTP response code: 500");
            }

            @Override
            public void disconnect() {
                released.set(true);
            }

            @Override
            public boolean usingProxy() {
                return false;
            }

            @Override
            public void connect() {
            }
        };

        assertEquals(500, new PostRequest(conn.getURL().toString(), 1000).execute(conn).statusCode);
        assertTrue(released.get());
    }
}
