package com.belvaren.jwztc.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's own servers: an HTTP server on 127.0.0.1 that the start command and the
 * tests run. Each part adds a Routes class to ROUTES; the routes keep their data in memory and
 * change it as requests come. Starting it sets the system property "jwztc.config.baseHost", which
 * the app's start puts into its config, so the app's base host points here.
 */
public final class StubServer {
    /** A part's paths. */
    public interface Routes {
        void register(StubServer server);
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** The route classes of all parts. */
    private static final Routes[] ROUTES = {
        new GovCoreRoutes(),
        new PageRoutes(),
        new H5Routes(),
        new LoginRoutes(),
        new ShellRoutes(),
        new FeatureRoutes(),
        new TabRoutes(),
        HzplcRoutes.INSTANCE,
        HzplcServiceRoutes.INSTANCE,
        new IdentityRoutes(),
        new FaceRoutes(),
        new TruckRoutes(),
    };

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, String> query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object; form bodies (a=b&c=d) are read into one too. */
        public JSONObject json() {
            String text = text().trim();
            if (text.startsWith("{")) {
                return JSON.parseObject(text);
            }
            JSONObject form = new JSONObject();
            form.putAll(parseQuery(text));
            return form;
        }
    }

    public static final class Response {
        public final int code;
        public final String contentType;
        public final byte[] body;

        public Response(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(Object value) {
            return new Response(200, "application/json; charset=utf-8", JSON.toJSONString(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(int code, String text) {
            return new Response(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static StubServer sInstance;

    private final HttpServer mServer;
    private final Map<String, Handler> mHandlers = new ConcurrentHashMap<>();
    private final Map<String, String> mProperties = new ConcurrentHashMap<>();

    private StubServer() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::serve);
        mServer.start();
    }

    /** Starts the server once per JVM, registers every part's routes and points the app at it. */
    public static synchronized StubServer start() {
        if (sInstance == null) {
            try {
                sInstance = new StubServer();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            sInstance.pointProperty("jwztc.config.baseHost", sInstance.url());
            for (Routes routes : ROUTES) {
                routes.register(sInstance);
            }
        }
        // Another test sandbox may have pointed the properties at its own server meanwhile.
        for (Map.Entry<String, String> e : sInstance.mProperties.entrySet()) {
            System.setProperty(e.getKey(), e.getValue());
        }
        return sInstance;
    }

    /** Points a setting (system property) at this server; start() points it here again each time. */
    public void pointProperty(String name, String value) {
        mProperties.put(name, value);
        System.setProperty(name, value);
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** Serves method (GET, POST, ...) and exact path with the handler. */
    public void route(String method, String path, Handler handler) {
        mHandlers.put(method + " " + path, handler);
    }

    private void serve(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            Handler handler = mHandlers.get(exchange.getRequestMethod() + " " + path);
            Response response;
            if (handler == null) {
                response = Response.text(404, "no route " + path);
            } else {
                byte[] body = readAll(exchange.getRequestBody());
                response = handler.handle(new Request(exchange.getRequestMethod(), path,
                        parseQuery(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders(), body));
            }
            exchange.getResponseHeaders().set("Content-Type", response.contentType);
            exchange.sendResponseHeaders(response.code, response.body.length == 0 ? -1 : response.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        } catch (Exception e) {
            try {
                byte[] msg = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, msg.length);
                exchange.getResponseBody().write(msg);
            } catch (Exception ignored) {
                // the client is gone
            }
        } finally {
            exchange.close();
        }
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> result = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return result;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return result;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
