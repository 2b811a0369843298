package ads.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.valnolix.ads.core.ValnoLixAdSlot;
import com.valnolix.ads.core.modle.AdvertModel;
import com.valnolix.ads.core.modle.ValnoLixAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.params.ContentType;
import ads.params.ErrorCode;
import ads.params.HttpTask;
import ads.params.PostRequest;
import ads.params.RequestDispatcher;
import app.crypto.PayloadCipher;
import net.syrovel.NetworkMonitor;

/**
 * An ad request through RequestDispatcher and its worker threads, against a local HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {
    private static final String ONE_AD = "{\"code\":0,\"message\":\"ok\",\"body\":{\"id\":\"req-9\",\"groups\":[{\"openway\":2,"
            + "\"skip_num\":1,\"ads\":[{\"formatstyle\":5,\"price\":130,\"crid\":\"c1\",\"link\":\"https://land.example/p\","
            + "\"trackings\":[{\"type\":\"impression\",\"url\":[\"http://t.example/i\"]}]}]}]}}";

    private HttpServer server;
    private volatile int status;
    private volatile String reply;
    private volatile String received;

    private final CountDownLatch done = new CountDownLatch(1);
    private volatile boolean succeeded;
    private volatile ErrorCode error;

    @Before
    public void startServer() throws Exception {
        NetworkMonitor.instance = null;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad/request", exchange -> {
            received = PayloadCipher.decrypt(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = PayloadCipher.encrypt(reply).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private AdRequestTask send(int status, String reply) throws Exception {
        this.status = status;
        this.reply = reply;
        ValnoLixAdSlot slot = new ValnoLixAdSlot.Builder().setAppId("1001").setSlotId("2002").setAdType(5).build();
        AdRequestTask task = new AdRequestTask(new TaskCallback() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                succeeded = true;
                done.countDown();
            }

            @Override
            public void onException(HttpTask task, ErrorCode code) {
                error = code;
                done.countDown();
            }
        }, new AdvertModel(slot));
        // the request AdRequestTask would build, aimed at the local server
        PostRequest request = new PostRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/ad/request", 5000);
        request.setHeader("Content-Type", "text/plain");
        request.addContent(ContentType.TEXT, PayloadCipher.encrypt("{\"imp\":{\"tagid\":\"2002\"}}"));
        task.request = request;
        task.executed = true;

        new RequestDispatcher(RuntimeEnvironment.getApplication()).enqueue(task);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return task;
    }

    @Test
    public void theParsedAdReachesTheCallback() throws Exception {
        AdRequestTask task = send(200, ONE_AD);

        assertTrue(succeeded);
        assertNull(error);
        assertEquals("{\"imp\":{\"tagid\":\"2002\"}}", received);
        ValnoLixAd ad = task.advertModel.getAllAdvertList().get(0);
        assertEquals("req-9", ad.getReqId());
        assertEquals("c1", ad.getBasicInfo().getCreativeId());
        assertEquals("https://land.example/p", ad.getLandingPage());
    }

    @Test
    public void anHttpErrorReachesTheCallbackAsAnError() throws Exception {
        send(500, "{}");

        assertEquals(ErrorCode.SERVER_EXCEPTION, error);
        assertFalse(succeeded);
    }

    @Test
    public void aReplyWithoutAdsReachesTheCallbackWithTheServersCode() throws Exception {
        AdRequestTask task = send(200, "{\"code\":20010,\"message\":\"no ad\"}");

        assertEquals(ErrorCode.PARSE_EXCEPTION, error);
        assertEquals(20010, task.advertModel.getErrorInfo().errorCode);
        assertEquals("no ad", task.advertModel.getErrorInfo().errorMessage);
    }
}
