// Stand-in for the feedback server at api.example, which can't be reached from here.
// A small HTTP server on 127.0.0.1 that takes POST /yg-api/validate/app/submitFeedbackOaid, appends what it received
// to its file as a line of JSON and answers {"code":200,"msg":...}; a body without feedback text gets code 400.
package example.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class FeedbackServer {

    private final HttpServer server;

    private FeedbackServer(final File file) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/yg-api/validate/app/submitFeedbackOaid", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    answer(exchange, 405, "");
                    return;
                }
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject received;
                try {
                    received = JsonParser.parseString(body).getAsJsonObject();
                } catch (RuntimeException e) {
                    received = new JsonObject();
                }
                JsonElement feedback = received.get("feedback");
                if (feedback == null || !feedback.isJsonPrimitive() || feedback.getAsString().trim().isEmpty()) {
                    answer(exchange, 200, "{\"code\":400,\"msg\":\"反馈内容不能为空\"}");
                    return;
                }
                synchronized (FeedbackServer.this) {
                    try (OutputStream out = new FileOutputStream(file, true)) {
                        out.write((received + "\n").getBytes(StandardCharsets.UTF_8));
                    }
                }
                answer(exchange, 200, "{\"code\":200,\"msg\":\"提交成功\"}");
            }
        });
        server.start();
        System.out.println("Feedback server: " + url() + ", keeps what it receives in " + file.getAbsolutePath());
    }

    /** Starts a server on a free port of 127.0.0.1 that appends to the given file. */
    public static FeedbackServer start(File file) throws IOException {
        return new FeedbackServer(file);
    }

    /** The address to put in place of https://api.example. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
