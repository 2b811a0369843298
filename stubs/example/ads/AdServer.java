// Stand-in for the ValnoLix ad server (AdSettings.serverUrl), which no one can reach from here.
// A small HTTP server on 127.0.0.1 that speaks the SDK's protocol with the SDK's own cipher (app.crypto.PayloadCipher):
// GET /sdk/init (its query decrypted) answers the init settings; POST /ad/request is decrypted and answered from the catalogue beside this file
// (catalogue.json, keyed by slot id = tagid), with the request's id and at most its count of ads; an unknown slot gets
// {"code":40004,"message":...} and no body. Images are served from /image/<name> (a plain PNG), and the tracking URLs
// point at /track/<type>; every hit on /track and /log is recorded. An ad may carry a deeplink, a download URL
// (${server} stands for this server; /download/<name> serves a 48 KB file) and a market app (its "app" object, as the
// catalogue holds it), and the body of any other POST (the crash report at /crash) is recorded after its path.
package example.ads;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.crypto.PayloadCipher;

public class AdServer {

    private final HttpServer server;
    private final JsonObject catalogue;
    private final List<String> hits = new ArrayList<>();

    private AdServer(File catalogueFile) throws IOException {
        catalogue = JsonParser.parseString(Files.readString(catalogueFile.toPath())).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1 that serves the ads of the given catalogue. */
    public static AdServer start(File catalogue) throws IOException {
        return new AdServer(catalogue);
    }

    /** The address to set as AdSettings.serverUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The recorded hits (path and query) whose path starts with the prefix, e.g. "/track/impression" or "/log". */
    public synchronized List<String> hits(String prefix) {
        List<String> found = new ArrayList<>();
        for (String hit : hits) {
            if (hit.startsWith(prefix)) {
                found.add(hit);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (this) {
            hits.add(query == null ? path : path + "?" + query);
        }
        if (path.startsWith("/sdk/init")) {
            // the device parameters, encrypted as the query's one value
            if (query == null || PayloadCipher.decrypt(query.substring(query.indexOf('=') + 1)) == null) {
                answer(exchange, 400, "text/plain", new byte[0]);
                return;
            }
            answer(exchange, "text/plain", PayloadCipher.encrypt("{\"code\":\"0\",\"desc\":\"ok\",\"success\":true,"
                    + "\"data\":{\"installChkDelay\":60000,\"schemeList\":[\"weixin://\"]}}").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/ad/request")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement request = JsonParser.parseString(PayloadCipher.decrypt(body));
            if (!request.isJsonObject()) {
                answer(exchange, 400, "text/plain", new byte[0]);
                return;
            }
            answer(exchange, "text/plain", PayloadCipher.encrypt(adResponse(request.getAsJsonObject()).toString())
                    .getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/image/")) {
            BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    image.setRGB(x, y, new Color(255, 200, 60 + y * 150 / image.getHeight()).getRGB());
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            answer(exchange, "image/png", png.toByteArray());
        } else if (path.startsWith("/download/")) {
            answer(exchange, "application/vnd.android.package-archive", new byte[48 * 1024]);
        } else {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!body.isEmpty()) {
                synchronized (this) {
                    hits.add(path + " " + body);
                }
            }
            answer(exchange, "text/plain", new byte[0]);
        }
    }

    private JsonObject adResponse(JsonObject request) {
        JsonObject imp = request.getAsJsonObject("imp");
        String id = request.has("id") ? request.get("id").getAsString() : "";
        JsonObject slot = catalogue.getAsJsonObject(imp.get("tagid").getAsString());
        JsonObject response = new JsonObject();
        if (slot == null) {
            response.addProperty("code", 40004);
            response.addProperty("message", "no ad for slot " + imp.get("tagid").getAsString());
            return response;
        }
        JsonArray ads = new JsonArray();
        JsonArray entries = slot.getAsJsonArray("ads");
        for (int i = 0; i < Math.min(imp.get("count").getAsInt(), entries.size()); i++) {
            JsonObject entry = entries.get(i).getAsJsonObject();
            String crid = imp.get("tagid").getAsString() + "-" + (i + 1);
            JsonObject ad = new JsonObject();
            ad.add("formatstyle", slot.get("formatstyle"));
            ad.add("price", entry.get("price"));
            ad.addProperty("crid", crid);
            ad.add("link", entry.get("link"));
            ad.add("app", entry.get("app"));
            for (String key : new String[] {"deeplinkurl", "downloadurl", "appPackageName", "appVersion", "appDesc"}) {
                if (entry.has(key)) {
                    ad.addProperty(key, entry.get(key).getAsString().replace("${server}", url()));
                }
            }
            JsonArray attrs = new JsonArray();
            attrs.add(attribute("title", 1, text(entry.get("title"))));
            attrs.add(attribute("desc", 1, text(entry.get("desc"))));
            attrs.add(attribute("material", 4, "{\"format\":1,\"url\":\"" + url() + "/image/" + entry.get("image").getAsString() + "\"}"));
            ad.add("attrs", attrs);
            JsonArray trackings = new JsonArray();
            for (String type : new String[] {"impression", "click", "bid_win", "bid_fail", "deeplink_success", "deeplink_fail",
                    "app_start_download", "app_end_download", "app_start_install", "app_end_install"}) {
                JsonObject tracking = new JsonObject();
                tracking.addProperty("type", type);
                JsonArray urls = new JsonArray();
                urls.add(url() + "/track/" + type + "?reqId=" + id + "&crid=" + crid + (type.startsWith("bid_")
                        ? "&price=_PRICE_&loss=__LOSS_CODE__" : ""));
                tracking.add("url", urls);
                trackings.add(tracking);
            }
            ad.add("trackings", trackings);
            ads.add(ad);
        }
        JsonObject group = new JsonObject();
        for (String key : new String[] {"openway", "skip_num", "click_scale"}) {
            JsonElement value = slot.get(key);
            if (value != null) {
                group.add(key, value);
            }
        }
        group.add("ads", ads);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        body.add("groups", groups);
        response.addProperty("code", 0);
        response.addProperty("message", "ok");
        response.add("body", body);
        return response;
    }

    private static String text(JsonElement text) {
        JsonObject value = new JsonObject();
        value.add("text", text);
        return value.toString();
    }

    private static JsonObject attribute(String code, int datatype, String value) {
        JsonObject attribute = new JsonObject();
        attribute.addProperty("code", code);
        attribute.addProperty("datatype", datatype);
        attribute.addProperty("value", value);
        return attribute;
    }

    private static void answer(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        answer(exchange, 200, type, bytes);
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
