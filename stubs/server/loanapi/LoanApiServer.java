/*
 * Stand-in for the loan API server, which can't be had: a small working server on this machine for the
 * app's api_url setting. Answers {"code", "msg", "result"}; code 0 is ok. State lives in memory.
 */
package loanapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LoanApiServer {

    private static final Gson gson = new Gson();
    private static final Map<String, JsonObject> products = new HashMap<>();
    /** The phone numbers of the users; a user's id is its place here, from 1. */
    private static final List<String> phones = new ArrayList<>();
    private static final Set<String> loggedIn = new HashSet<>();
    /** Download and AppsFlyer clicks by product id. */
    public static final Map<String, Integer> downClicks = new ConcurrentHashMap<>();
    public static final Map<String, Integer> afClicks = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    }

    /** Starts the server on the loopback port, once. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        JsonArray list = gson.fromJson(new InputStreamReader(
                LoanApiServer.class.getResourceAsStream("/products.json"), StandardCharsets.UTF_8), JsonArray.class);
        for (JsonElement product : list) {
            products.put(product.getAsJsonObject().get("id").getAsString(), product.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", LoanApiServer::handle);
        server.start();
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        String query = exchange.getRequestURI().getQuery();
        for (String pair : ((query == null ? "" : query + "&")
                + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonObject product = products.get(form.get("productId"));
        String userId = form.get("userId");
        switch (path) {
            case "/product/info":
                if (product == null) {
                    answer(exchange, 1, "Produk tidak ditemukan", null);
                    return;
                }
                JsonObject copy = product.deepCopy();
                for (String link : new String[]{"link", "productIntroduceLink"}) {
                    if (copy.get(link).getAsString().startsWith("/")) {
                        copy.addProperty(link, host + copy.get(link).getAsString());
                    }
                }
                answer(exchange, 0, "ok", copy);
                return;
            case "/product/downClick":
            case "/product/afClick":
                if (product == null) {
                    answer(exchange, 1, "Produk tidak ditemukan", null);
                    return;
                }
                Map<String, Integer> clicks = path.endsWith("downClick") ? downClicks : afClicks;
                answer(exchange, 0, "ok", String.valueOf(clicks.merge(form.get("productId"), 1, Integer::sum)));
                return;
            case "/user/login":
                String phone = form.get("phone");
                if (phone == null || phone.isEmpty()) {
                    answer(exchange, 1, "Nomor telepon kosong", null);
                    return;
                }
                if (!phones.contains(phone)) {
                    phones.add(phone);
                }
                String id = String.valueOf(phones.indexOf(phone) + 1);
                loggedIn.add(id);
                answer(exchange, 0, "ok", id);
                return;
            case "/user/info":
            case "/user/logout":
                if (!loggedIn.contains(userId)) {
                    answer(exchange, 1, "Belum masuk", null);
                } else if (path.endsWith("logout")) {
                    loggedIn.remove(userId);
                    answer(exchange, 0, "ok", null);
                } else {
                    JsonObject user = new JsonObject();
                    user.addProperty("phone", phones.get(Integer.parseInt(userId) - 1));
                    user.addProperty("avatar", "");
                    answer(exchange, 0, "ok", user);
                }
                return;
            case "/customer.html":
                send(exchange, 200, "<h1>Layanan pelanggan</h1><p>Senin-Jumat 09.00-18.00</p>".getBytes(StandardCharsets.UTF_8));
                return;
            case "/intro.html":
                send(exchange, product == null ? 404 : 200, (product == null ? "" : "<h1>" + product.get("name").getAsString()
                        + "</h1><p>" + product.get("loanCondition").getAsString() + "</p>").getBytes(StandardCharsets.UTF_8));
                return;
            default:
                // The APK of a product whose link names this path: a file of 32 KiB, sent with its length.
                boolean apk = products.values().stream().anyMatch(p -> p.get("link").getAsString().equals(path));
                send(exchange, apk ? 200 : 404, new byte[apk ? 32 * 1024 : 0]);
        }
    }

    private static void answer(HttpExchange exchange, int code, String msg, Object result) throws IOException {
        Map<String, Object> body = new HashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("result", result);
        send(exchange, 200, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
