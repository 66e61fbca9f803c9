package com.ly.sdk.utils;

import com.ly.sdk.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * Blocking HTTP calls; run them off the main thread. Each returns the response body as a String
 * when the server answers 2xx, and null on any other answer or error.
 */
public class LYHttpUtils {
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 15000;

    /**
     * GET with the params URL-encoded into the query string.
     */
    public static String httpGet(String url, Map<String, String> params) {
        String query = encodeParams(params);
        String fullUrl = url;
        if (query.length() > 0) {
            fullUrl = url + (url.contains("?") ? "&" : "?") + query;
        }
        return request("GET", fullUrl, null, null);
    }

    /**
     * POST with the params as an application/x-www-form-urlencoded body.
     */
    public static String httpPost(String url, Map<String, String> params) {
        byte[] body = encodeParams(params).getBytes(StandardCharsets.UTF_8);
        return request("POST", url, "application/x-www-form-urlencoded;charset=UTF-8", body);
    }

    /**
     * POST with the params as one JSON object body (application/json); numbers stay numbers.
     */
    @SuppressWarnings("unchecked")
    public static String httpUPost(String url, Map<String, ?> params) {
        JSONObject json = params == null ? new JSONObject() : new JSONObject((Map) params);
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        return request("POST", url, "application/json;charset=UTF-8", body);
    }

    private static String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (Exception e) {
            Log.e("ALLALIO", "encodeParams failed", e);
        }
        return sb.toString();
    }

    private static String request(String method, String url, String contentType, byte[] body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setUseCaches(false);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                Log.e("ALLALIO", method + " " + url + " failed, http code " + code);
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bos.write(buf, 0, n);
                }
                return new String(bos.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e("ALLALIO", method + " " + url + " failed", e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
