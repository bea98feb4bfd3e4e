// Stand-in for the map vendor's obfuscated SDK internals (com.amap.api.col.3nsl, a package name no Java
// source can import, so no real jar can serve these imports): written from the logistics SDK's calls.
// ou: the HTTP helper. a() sends the request with its parameters in the URL (its body, when it has
// one, posted as is); f() posts the parameters as a form when the request has no body of its own.
package com.amap.api.col._3nsl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.SocketException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class ou {
    private ou() {
    }

    /** Checks that requests may be sent from this thread; the stand-in has no restriction. */
    public static void c() {
    }

    public static ow a(ov request, boolean secure) throws mf {
        String url = request.getURL();
        byte[] body = request.getEntityBytes();
        if (body != null && body.length > 0) {
            String query = mr.b(request.getParams());
            if (query != null && !query.isEmpty()) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
            return send(request, url, body, null);
        }
        return send(request, url, null, null);
    }

    public static ow f(ov request, boolean secure) throws mf {
        byte[] body = request.getEntityBytes();
        if (body == null || body.length == 0) {
            String form = mr.b(request.getParams());
            return send(request, request.getURL(), form == null ? new byte[0] : form.getBytes(StandardCharsets.UTF_8),
                    "application/x-www-form-urlencoded");
        }
        return a(request, secure);
    }

    private static ow send(ov request, String url, byte[] body, String contentType) throws mf {
        HttpURLConnection connection = null;
        try {
            Proxy proxy = request.getProxy();
            connection = (HttpURLConnection) (proxy == null ? new URL(url).openConnection() : new URL(url).openConnection(proxy));
            connection.setConnectTimeout(request.getConnectionTimeout());
            connection.setReadTimeout(request.getSoTimeout());
            Map<String, String> headers = request.getRequestHead();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue().trim());
                    }
                }
            }
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null && "gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            ow response = new ow();
            response.c = code;
            response.b = connection.getHeaderFields();
            response.a = in == null ? new byte[0] : readAll(in);
            if (code >= 400) {
                throw new mf("http错误 - HttpException", code + " " + new String(response.a, StandardCharsets.UTF_8));
            }
            return response;
        } catch (SocketException e) {
            throw new mf("socket 连接异常 - SocketException", String.valueOf(e.getMessage()));
        } catch (IOException e) {
            throw new mf("http连接失败 - ConnectionException", String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
