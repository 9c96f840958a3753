package com.torlavio.sdk.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the game SDK core's HTTP client (the host that loads this plug-in; no registry serves
 * it): POSTs the params, form-encoded, with the server token as the field "token", on the caller's
 * thread.
 */
public class MARHttp {
    public static void postRequest(String url, String token, Map<String, String> params, HttpListener listener) {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        try {
            StringBuilder body = new StringBuilder("token=").append(URLEncoder.encode(token == null ? "" : token, "UTF-8"));
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.append('&').append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                listener.onFail();
                return;
            }
            try (InputStream in = conn.getInputStream()) {
                in.transferTo(result);
            }
        } catch (Exception e) {
            listener.onFail();
            return;
        }
        listener.onSuccess(new String(result.toByteArray(), StandardCharsets.UTF_8));
    }
}
