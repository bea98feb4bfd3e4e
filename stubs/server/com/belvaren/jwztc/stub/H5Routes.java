/*
 * Serves H5 pages and user-centre SSO endpoints; their state sits in static maps, so every
 * instance shares it. The SSO flow starts at /uc/verify/third/check, which marks a LoginRoutes
 * session id as authorized. /uc/auth2 then issues a one-time ticket naming the account and appends
 * it to gotoUrl. service.html removes that ticket on first use to greet the user. Form-data images
 * are kept under a counter id and served back as image/jpeg. The subscription paths add or remove
 * a service id in a per-token set, and the status path gives 1 or 0 for SUBSCRIBABLE_SERVICE and 2
 * for any other id.
 */
package com.belvaren.jwztc.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The H5 container's servers: the web pages (a guide page, and a service that needs the single
 * sign-on), the user centre's SSO paths (rules, ticket login /uc/auth2, account authorization
 * /uc/verify/third/check), the picture upload of the JS APIs, and the service subscriptions of the
 * title bar. Sessions are the user centre's (LoginRoutes); a session's "sid" header names it.
 */
public final class H5Routes implements StubServer.Routes {
    /** The SSO service: its app id; the user must authorize it once. */
    public static final String SSO_APP_ID = "svc-jwzx";
    /** The service that can be subscribed from the title bar. */
    public static final int SUBSCRIBABLE_SERVICE = 101;

    private static final Set<String> AUTHORIZED = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> TICKETS = new ConcurrentHashMap<>();
    private static final Map<String, Set<Integer>> SUBSCRIPTIONS = new ConcurrentHashMap<>();
    private static final Map<Integer, byte[]> IMAGES = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /** Whether the session's user has authorized the SSO service. */
    public static boolean authorized(String token) {
        return AUTHORIZED.contains(token);
    }

    public static Set<Integer> subscriptions(String token) {
        return SUBSCRIPTIONS.computeIfAbsent(token, t -> ConcurrentHashMap.newKeySet());
    }

    @Override
    public void register(StubServer server) {
        server.route("GET", "/h5/index.html", request -> html("办事指南",
                "<h1>办事指南</h1><a id=\"service\" href=\"/h5/service.html\">进入服务</a>"
                        + "<script>document.addEventListener('JupiterBridgeReady',function(){"
                        + "JupiterBridge.call('getUserType',{},function(r){document.title='办事指南 '+r.data.userType;});});</script>"));
        server.route("GET", "/h5/service.html", request -> {
            String user = request.query.get("ticket") == null ? null : TICKETS.remove(request.query.get("ticket"));
            return user == null ? html("请登录", "<h1>请先登录</h1>") : html("警务服务", "<h1>欢迎，" + user + "</h1>");
        });
        server.route("GET", "/uc/sso/confignation", request -> {
            JSONObject rule = new JSONObject();
            rule.put("urlPrefix", server.url() + "/h5/service.html");
            JSONObject params = new JSONObject();
            params.put("appId", SSO_APP_ID);
            rule.put("params", params);
            rule.put("checkParamKey", "ticket");
            JSONArray rules = new JSONArray();
            rules.add(rule);
            return ok(rules);
        });
        server.route("GET", "/uc/auth2", request -> {
            String sid = request.header("guc-gsid") != null ? request.header("guc-gsid") : request.header("sid");
            JSONObject account = LoginRoutes.sessionAccount(sid);
            if (account == null) {
                return fail(1003, "登录已失效");
            }
            if (!AUTHORIZED.contains(sid) || !SSO_APP_ID.equals(request.query.get("appId"))) {
                return fail(1002, "请授权该服务使用您的账号");
            }
            String ticket = UUID.randomUUID().toString();
            TICKETS.put(ticket, account.getString("name"));
            String gotoUrl = request.query.get("gotoUrl");
            JSONObject data = new JSONObject();
            data.put("redirectUrl", gotoUrl + (gotoUrl.contains("?") ? "&" : "?") + "ticket=" + ticket);
            return ok(data);
        });
        server.route("POST", "/uc/verify/third/check", request -> {
            String sid = request.header("sid");
            JSONObject user = LoginRoutes.sessionAccount(sid);
            if (user == null) {
                return fail(1003, "登录已失效");
            }
            AUTHORIZED.add(sid);
            JSONArray types = new JSONArray();
            JSONObject face = new JSONObject();
            face.put("loginType", "faceLogin");
            face.put("accountLabel", user.getString("idCard"));
            face.put("bizKey", "fk-" + user.getString("userId"));
            types.add(face);
            JSONObject account = new JSONObject();
            account.put("loginType", "accountLogin");
            types.add(account);
            return ok(types);
        });
        server.route("POST", "/portal/upload/image", request -> {
            byte[] image = filePart(request.header("Content-Type"), request.body);
            if (image == null) {
                return fail(2, "没有图片");
            }
            int id = NEXT_ID.getAndIncrement();
            IMAGES.put(id, image);
            return ok(server.url() + "/portal/upload/image?id=" + id);
        });
        server.route("GET", "/portal/upload/image", request -> {
            byte[] image = IMAGES.get(Integer.valueOf(request.query.get("id")));
            return image == null ? StubServer.Response.text(404, "no image") : new StubServer.Response(200, "image/jpeg", image);
        });
        server.route("GET", "/app_api/selectServiceOrderStatus", request -> {
            int serviceId = Integer.parseInt(request.query.getOrDefault("serviceId", "-1"));
            JSONObject data = new JSONObject();
            data.put("serviceId", String.valueOf(serviceId));
            data.put("serviceImg", server.url() + "/portal/upload/image?id=0");
            data.put("count", serviceId != SUBSCRIBABLE_SERVICE ? 2 : subscriptions(request.query.get("token")).contains(serviceId) ? 1 : 0);
            return ok(data);
        });
        server.route("GET", "/app_api/addHotExhibitionService", request -> {
            subscriptions(request.query.get("token")).add(Integer.valueOf(request.query.get("serviceId")));
            return ok(null);
        });
        server.route("GET", "/app_api/deleteHotExhibitionService", request -> {
            subscriptions(request.query.get("token")).remove(Integer.valueOf(request.query.get("serviceId")));
            return ok(null);
        });
    }

    private static StubServer.Response html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
        return new StubServer.Response(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Response ok(Object data) {
        JSONObject reply = new JSONObject();
        reply.put("success", true);
        reply.put("data", data);
        return StubServer.Response.json(reply);
    }

    private static StubServer.Response fail(int code, String message) {
        JSONObject reply = new JSONObject();
        reply.put("success", false);
        reply.put("errorCode", code);
        reply.put("errorMsg", message);
        return StubServer.Response.json(reply);
    }

    /** The bytes of the first file part of a form-data body; null when it has none. */
    private static byte[] filePart(String contentType, byte[] body) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            return null;
        }
        // ISO-8859-1 keeps one char per byte.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split > 0 && part.substring(0, split).contains("filename=")) {
                String content = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
