package com.torlavio.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Replacement for the MAR server (the game's server; it can't be had here): an HTTP server on
 * 127.0.0.1 that answers POST /mobile/maruserpush/updateUserPushToken, form fields "token" (the
 * server token, as MARHttp sends it) and "userPushToken". Start: java ... MarServer [port].
 */
public class MarServer {
    private final HttpServer server;
    private final List<String[]> records = new CopyOnWriteArrayList<>();

    public MarServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/mobile/maruserpush/updateUserPushToken", this::updateUserPushToken);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        MarServer server = new MarServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("MAR server on 127.0.0.1:" + server.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Each recorded report as {server token, push token}, in arrival order. */
    public List<String[]> getRecords() {
        return records;
    }

    public void stop() {
        server.stop(0);
    }

    private void updateUserPushToken(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String token = form.get("token");
        String pushToken = form.get("userPushToken");
        String answer = "{\"state\":0,\"msg\":\"bad request\"}";
        if ("POST".equals(exchange.getRequestMethod()) && token != null && !token.isEmpty()
                && pushToken != null && !pushToken.isEmpty()) {
            records.add(new String[]{token, pushToken});
            System.out.println("MAR server recorded push token " + pushToken + " for token " + token);
            answer = "{\"state\":1,\"msg\":\"success\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
