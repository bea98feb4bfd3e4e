package com.belvaren.jwztc.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

/**
 * The truck-pass server (the pass API under /api/v2 and its GPS path, Authorization = a token it
 * issued), the logistics SDK's server (/v1/logistics/..., API key and signature checked) and the
 * evidence-room meeting server (/api/meeting/...). Passes, routes, orders, tracks, vehicles, tokens and
 * rooms live here and change as requests come.
 */
public final class TruckRoutes implements StubServer.Routes {
    /** The logistics SDK's API key, as the app's manifest holds it. */
    public static final String API_KEY = "jwztc-logistics-key";

    public static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** Each driver's vehicle last used. */
    public static final Map<String, JSONObject> VEHICLES = new ConcurrentHashMap<>();
    /** Each driver's vehicles. */
    public static final Map<String, List<JSONObject>> FLEET = new ConcurrentHashMap<>();
    public static final Map<String, Boolean> WATCHED = new ConcurrentHashMap<>();
    public static final Map<String, JSONObject> PASSES = new ConcurrentHashMap<>();
    public static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();
    public static final Map<String, List<JSONObject>> TRACKS = new ConcurrentHashMap<>();
    public static final Map<String, List<JSONObject>> REPORTS = new ConcurrentHashMap<>();
    public static final Map<String, List<JSONObject>> VEHICLE_FIXES = new ConcurrentHashMap<>();
    public static final Map<String, JSONObject> MEETING_ACCOUNTS = new ConcurrentHashMap<>();
    public static final Map<String, List<String>> ROOMS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT = new AtomicInteger(1000);

    static {
        seed();
    }

    /** The driver "P1001" with token "driver-token-1" and two vehicles; one meeting account and room. */
    public static synchronized void seed() {
        TOKENS.clear();
        VEHICLES.clear();
        FLEET.clear();
        WATCHED.clear();
        PASSES.clear();
        ORDERS.clear();
        TRACKS.clear();
        REPORTS.clear();
        VEHICLE_FIXES.clear();
        MEETING_ACCOUNTS.clear();
        ROOMS.clear();
        TOKENS.put("driver-token-1", "P1001");
        JSONObject vehicle = new JSONObject();
        vehicle.put("vhcId", "V2001");
        vehicle.put("vhcPlateNumber", "浙A12345");
        vehicle.put("vhcType", "H11");
        vehicle.put("vhcMainType", "1");
        vehicle.put("vhcLength", "9.6");
        vehicle.put("vhcHeight", "3.2");
        vehicle.put("vhcWidth", "2.4");
        vehicle.put("vhcLoad", "18");
        vehicle.put("personId", "P1001");
        VEHICLES.put("P1001", vehicle);
        JSONObject second = (JSONObject) vehicle.clone();
        second.put("vhcId", "V2002");
        second.put("vhcPlateNumber", "浙A67890");
        second.put("vhcType", "H21");
        FLEET.put("P1001", new CopyOnWriteArrayList<>(List.of(vehicle, second)));
        WATCHED.put("P1001", false);
        JSONObject account = new JSONObject();
        account.put("userId", "U3001");
        account.put("userName", "取证员");
        account.put("idNo", "330100199001011234");
        MEETING_ACCOUNTS.put("meet-token-1", account);
        ROOMS.put("R100", new CopyOnWriteArrayList<>());
    }

    @Override
    public void register(StubServer server) {
        registerPass(server);
        registerLogistics(server);
        registerMeeting(server);
    }

    // ---------------- the pass API ----------------

    private interface PassHandler {
        Object handle(String personId, JSONObject body, StubServer.Request request) throws Exception;
    }

    private static void pass(StubServer server, String method, String path, PassHandler handler) {
        server.route(method, path, request -> {
            String personId = TOKENS.get(String.valueOf(request.header("Authorization")));
            if (personId == null) {
                return StubServer.Response.json(result(401, "登录已失效，请重新登录"));
            }
            JSONObject body = request.body.length == 0 ? new JSONObject() : request.json();
            return StubServer.Response.json(handler.handle(personId, body, request));
        });
    }

    private void registerPass(StubServer server) {
        String v2 = "/api/v2/";
        pass(server, "GET", v2 + "sys/config/getValueBykey", (person, body, request) -> {
            JSONObject reply = result(0, "操作成功");
            JSONObject voice = new JSONObject();
            voice.put("offWayVoice", "您已偏离通行路线，请尽快返回");
            voice.put("startNavigation", "开始导航，请按通行路线行驶");
            voice.put("turnRightVoice", "货车请注意右转盲区");
            voice.put("notAllowApplyNotice", "该车辆暂不能申领通行证");
            reply.put("paramValue", voice);
            return reply;
        });
        pass(server, "POST", v2 + "pass/passapply/historyVehicle", (person, body, request) -> {
            JSONObject vehicle = VEHICLES.get(person);
            if (vehicle == null) {
                return result(1, "没有车辆");
            }
            JSONObject reply = result(0, "操作成功");
            reply.put("vehicleInfo", vehicle);
            return reply;
        });
        pass(server, "POST", v2 + "pass/vehicle/list", (person, body, request) -> {
            List<JSONObject> fleet = FLEET.getOrDefault(person, List.of());
            int offset = Math.min(fleet.size(), Integer.parseInt(body.getString("offset")));
            int limit = Integer.parseInt(body.getString("limit"));
            JSONObject reply = result(0, "操作成功");
            reply.put("total", fleet.size());
            reply.put("rows", new JSONArray(new ArrayList<>(fleet.subList(offset, Math.min(fleet.size(), offset + limit)))));
            return reply;
        });
        pass(server, "POST", v2 + "pass/passapply/isHavePassApply", (person, body, request) -> applyList(person));
        pass(server, "POST", v2 + "pass/passapply/changeCancelStatus", (person, body, request) -> {
            JSONObject pass = PASSES.get(body.getString("passId"));
            if (pass == null || !person.equals(pass.getString("personId"))) {
                return result(1, "通行证不存在");
            }
            pass.put("cancelStatus", body.getString("cancelStatus"));
            pass.put("status", "cancelled");
            JSONObject reply = applyList(person);
            reply.put("msg", "取消成功");
            return reply;
        });
        pass(server, "POST", v2 + "pass/passapply/preRecorded", (person, body, request) -> {
            JSONObject vehicle = null;
            for (JSONObject own : FLEET.getOrDefault(person, List.of())) {
                if (own.getString("vhcId").equals(body.getString("vhcId"))) {
                    vehicle = own;
                }
            }
            if (vehicle == null) {
                return preRecord(2, "车辆信息有误", "");
            }
            if (point(body.getString("initOriginPoint")) == null || point(body.getString("initDestinationPoint")) == null) {
                return preRecord(2, "出发地或到达地有误", "");
            }
            for (JSONObject other : PASSES.values()) {
                if (vehicle.getString("vhcId").equals(other.getString("vhcId")) && "bound".equals(other.getString("status"))) {
                    return preRecord(2, "该车辆已有有效通行证", "");
                }
            }
            JSONObject pass = new JSONObject();
            String passId = "PA" + NEXT.incrementAndGet();
            pass.put("passId", passId);
            pass.put("personId", person);
            pass.put("vhcId", vehicle.getString("vhcId"));
            pass.put("vhcPlateNumber", vehicle.getString("vhcPlateNumber"));
            pass.put("origin", body.getString("origin"));
            pass.put("originPoint", body.getString("initOriginPoint"));
            pass.put("destination", body.getString("destination"));
            pass.put("destinationPoint", body.getString("initDestinationPoint"));
            pass.put("wayList", body.getJSONArray("wayList") == null ? new JSONArray() : body.getJSONArray("wayList"));
            pass.put("status", "pre");
            PASSES.put(passId, pass);
            VEHICLES.put(person, vehicle);
            return preRecord(1, "预录成功，是否提交申领？", passId);
        });
        pass(server, "POST", v2 + "pass/passapply/submit", (person, body, request) -> submit(person, body.getString("passId")));
        pass(server, "POST", v2 + "pass/passapply/submitPassRoad", (person, body, request) -> {
            JSONObject pass = PASSES.get(body.getString("passId"));
            if (pass == null || !"submitted".equals(pass.getString("status"))) {
                return result(1, "通行证未提交");
            }
            JSONObject path = findPath(pass, body.getString("roadId"));
            if (path == null) {
                return result(1, "路线不存在");
            }
            return bind(pass, path);
        });
        pass(server, "POST", v2 + "pass/passroad/updatePathArrivalStatus", (person, body, request) -> {
            JSONObject pass = PASSES.get(body.getString("passId"));
            if (pass == null) {
                return result(1, "通行证不存在");
            }
            pass.put("pathArrivalStatus", body.getString("pathArrivalStatus"));
            if ("1".equals(body.getString("pathArrivalStatus"))) {
                pass.put("status", "used");
            }
            JSONObject reply = result(0, "操作成功");
            reply.put("passId", pass.getString("passId"));
            reply.put("key", body.getString("roadId"));
            reply.put("creCode", new JSONArray());
            return reply;
        });
        pass(server, "POST", v2 + "pass/safevideo/checkViewForApp", (person, body, request) -> {
            JSONObject reply = result(0, "操作成功");
            reply.put("isView", Boolean.TRUE.equals(WATCHED.get(body.getString("personId"))));
            reply.put("times", 0);
            return reply;
        });
        pass(server, "POST", v2 + "shiro/getUserInfo", (person, body, request) -> {
            String token = request.header("Authorization");
            JSONObject reply = result(0, "操作成功");
            reply.put("personId", person);
            reply.put("token", token);
            return reply;
        });
        PassHandler again = (person, body, request) -> {
            JSONObject pass = PASSES.get(body.getString("passId"));
            if (pass == null) {
                return result(1, "通行证不存在");
            }
            for (String key : new String[] {"origin", "originPoint", "destination", "destinationPoint"}) {
                if (body.getString(key) != null) {
                    pass.put(key, body.getString(key));
                }
            }
            pass.put("status", "pre");
            JSONObject submitted = submit(person, pass.getString("passId"));
            JSONArray paths = submitted.getJSONArray("paths");
            return paths == null ? submitted : bind(pass, paths.getJSONObject(0));
        };
        pass(server, "POST", v2 + "pass/passapply/againSubmit", again);
        pass(server, "POST", v2 + "pass/passapply/sdkAgainSubmit", again);
        pass(server, "POST", v2 + "pass/passapply/submit1", (person, body, request) -> {
            JSONObject pass = body.getString("passId") == null ? null : PASSES.get(body.getString("passId"));
            JSONObject reply = result(pass == null ? 1 : 0, pass == null ? "通行证不存在" : "操作成功");
            if (pass != null) {
                reply.put("passApply", pass);
            }
            return reply;
        });
        pass(server, "POST", v2 + "pass/passapply/submit2", (person, body, request) -> {
            JSONObject pass = PASSES.get(body.getString("passId"));
            JSONObject path = pass == null ? null : findPath(pass, body.getString("roadId"));
            return path == null ? result(1, "路线不存在") : bind(pass, path);
        });
        pass(server, "POST", "/api/gps/pass/trace/getTIdByTrace", (person, body, request) -> {
            JSONObject pass = PASSES.get(String.valueOf(body.getString("passId")));
            if (pass == null || pass.getString("orderId") == null) {
                return result(1, "没有轨迹");
            }
            JSONObject reply = result(0, "操作成功");
            reply.put("tId", pass.getString("orderId"));
            return reply;
        });
    }

    private static JSONObject preRecord(int code, String msg, String passId) {
        JSONObject reply = result(code, msg);
        reply.put("passId", passId);
        return reply;
    }

    /** The passes bound to a route and not yet over, with their remaining validity. */
    private static JSONObject applyList(String person) {
        JSONArray list = new JSONArray();
        for (JSONObject pass : PASSES.values()) {
            if (person.equals(pass.getString("personId")) && "bound".equals(pass.getString("status"))) {
                JSONObject item = new JSONObject();
                item.put("passApply", pass);
                item.put("gdParams", gdParams(pass));
                list.add(item);
            }
        }
        JSONObject reply = result(0, "操作成功");
        reply.put("list", list);
        return reply;
    }

    /** Three routes from the start through the stops to the end: direct, north and south of it. */
    private static JSONObject submit(String person, String passId) {
        JSONObject pass = passId == null ? null : PASSES.get(passId);
        if (pass == null || !person.equals(pass.getString("personId"))) {
            return result(1, "通行证不存在");
        }
        List<double[]> stops = new ArrayList<>();
        stops.add(point(pass.getString("originPoint")));
        JSONArray ways = pass.getJSONArray("wayList");
        JSONArray wayList = new JSONArray();
        for (int i = 0; i < ways.size(); i++) {
            JSONObject way = ways.getJSONObject(i);
            double[] p = point(way.getString("wayPoint"));
            if (p != null) {
                stops.add(p);
            }
            JSONObject full = new JSONObject();
            full.put("id", passId + "-W" + i);
            full.put("passId", passId);
            full.put("wayName", way.getString("wayName"));
            full.put("wayPoint", way.getString("wayPoint"));
            full.put("stayTimeLong", way.getString("stayTimeLong"));
            full.put("delFlag", "0");
            wayList.add(full);
        }
        stops.add(point(pass.getString("destinationPoint")));
        String[] tags = {"推荐", "北线", "南线"};
        double[] offsets = {0, 0.01, -0.01};
        JSONArray paths = new JSONArray();
        for (int k = 0; k < 3; k++) {
            StringBuilder polyline = new StringBuilder();
            double meters = 0;
            double[] last = null;
            for (int i = 0; i < stops.size(); i++) {
                double[] p = stops.get(i);
                if (last != null) {
                    double[] mid = {(last[0] + p[0]) / 2, (last[1] + p[1]) / 2 + offsets[k]};
                    meters += distance(last, mid) + distance(mid, p);
                    polyline.append(';').append(String.format(Locale.US, "%.6f,%.6f", mid[0], mid[1]));
                    polyline.append(';');
                }
                polyline.append(String.format(Locale.US, "%.6f,%.6f", p[0], p[1]));
                last = p;
            }
            JSONObject path = new JSONObject();
            path.put("roadId", passId + "-R" + (k + 1));
            path.put("tag", tags[k]);
            path.put("distance", String.valueOf(Math.round(meters)));
            path.put("duration", String.valueOf(Math.round(meters / 10)));
            path.put("trafficLights", String.valueOf(3 + k));
            path.put("roadNames", tags[k] + "通行路线");
            path.put("passTime", "06:00-07:00;09:00-16:30;19:30-22:00");
            path.put("polylineAll", polyline.toString());
            path.put("passId", passId);
            paths.add(path);
        }
        pass.put("paths", paths);
        pass.put("status", "submitted");
        JSONObject reply = result(0, "提交成功");
        reply.put("passId", passId);
        reply.put("originName", pass.getString("origin"));
        reply.put("destinationnName", pass.getString("destination"));
        reply.put("vhcPlateNumber", pass.getString("vhcPlateNumber"));
        reply.put("paths", paths);
        reply.put("wayList", wayList);
        return reply;
    }

    private static JSONObject findPath(JSONObject pass, String roadId) {
        JSONArray paths = pass.getJSONArray("paths");
        for (int i = 0; paths != null && i < paths.size(); i++) {
            if (paths.getJSONObject(i).getString("roadId").equals(roadId)) {
                return paths.getJSONObject(i);
            }
        }
        return null;
    }

    /** Binds the route: the pass is valid for a day and gets a logistics order with the route. */
    private static JSONObject bind(JSONObject pass, JSONObject path) {
        String orderId = "O" + NEXT.incrementAndGet();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        pass.put("status", "bound");
        pass.put("roadId", path.getString("roadId"));
        pass.put("orderId", orderId);
        pass.put("startTime", format.format(new Date(now)));
        pass.put("endTime", format.format(new Date(now + 24 * 3600 * 1000L)));
        JSONObject route = new JSONObject();
        route.put("routeId", path.getString("roadId"));
        route.put("polyline", path.getString("polylineAll"));
        route.put("startPoint", pass.getString("originPoint"));
        route.put("endPoint", pass.getString("destinationPoint"));
        JSONObject order = ORDERS.computeIfAbsent(orderId, k -> new JSONObject());
        order.put("orderID", orderId);
        order.put("route", route);
        JSONObject reply = result(0, "绑定成功");
        reply.put("orderId", orderId);
        reply.put("routeID", path.getString("roadId"));
        reply.put("mpID", "MP" + pass.getString("passId"));
        reply.put("vhcId", pass.getString("vhcId"));
        reply.put("vhcPlateNumber", pass.getString("vhcPlateNumber"));
        reply.put("originPoint", pass.getString("originPoint"));
        reply.put("destinationPoint", pass.getString("destinationPoint"));
        JSONObject gd = gdParams(pass);
        gd.put("plate", pass.getString("vhcPlateNumber"));
        gd.put("mpid", reply.getString("mpID"));
        gd.put("end_name", pass.getString("destination"));
        gd.put("end_point", pass.getString("destinationPoint"));
        reply.put("gdParams", gd);
        return reply;
    }

    private static JSONObject gdParams(JSONObject pass) {
        JSONObject vehicle = VEHICLES.get(pass.getString("personId"));
        JSONObject gd = new JSONObject();
        gd.put("axis", "3");
        gd.put("emission", "5");
        gd.put("height", vehicle == null ? "" : vehicle.getString("vhcHeight"));
        gd.put("length", vehicle == null ? "" : vehicle.getString("vhcLength"));
        gd.put("width", vehicle == null ? "" : vehicle.getString("vhcWidth"));
        gd.put("load", vehicle == null ? "" : vehicle.getString("vhcLoad"));
        gd.put("weight", vehicle == null ? "" : vehicle.getString("vhcLoad"));
        gd.put("plate_color", 2);
        gd.put("size", "2");
        gd.put("veh_type", "3");
        return gd;
    }

    // ---------------- the logistics SDK's server ----------------

    private interface SdkHandler {
        JSONObject handle(Map<String, String> params, JSONObject body) throws Exception;
    }

    /** Checks the key and the signature (MD5 of key, ts and the sorted query without ts and scode). */
    private static void sdk(StubServer server, String method, String path, SdkHandler handler) {
        server.route(method, "/" + path, request -> {
            Map<String, String> params = new TreeMap<>(request.query);
            JSONObject body = null;
            if (request.body.length > 0) {
                String type = String.valueOf(request.header("Content-Type"));
                if (type.startsWith("application/x-www-form-urlencoded")) {
                    params.putAll(StubServer.parseQuery(request.text()));
                } else {
                    body = JSON.parseObject(new String(gunzip(request.body), StandardCharsets.UTF_8));
                }
            }
            if (!API_KEY.equals(params.get("key"))) {
                return StubServer.Response.json(sdkResult(10001, "INVALID_USER_KEY"));
            }
            String ts = params.remove("ts");
            String scode = params.remove("scode");
            if (ts == null || !md5(API_KEY + ts + query(params)).equals(scode)) {
                return StubServer.Response.json(sdkResult(10008, "INVALID_USER_SCODE"));
            }
            return StubServer.Response.json(handler.handle(params, body));
        });
    }

    private void registerLogistics(StubServer server) {
        sdk(server, "POST", "v1/logistics/transport/order/save", (params, body) -> {
            JSONObject order = ORDERS.computeIfAbsent(body.getString("orderID"), k -> new JSONObject());
            order.putAll(body);
            order.put("saveCount", order.getIntValue("saveCount") + 1);
            return sdkResult(10000, "OK");
        });
        sdk(server, "POST", "v1/logistics/transport/accident/report", (params, body) -> {
            REPORTS.computeIfAbsent(body.getString("orderId"), k -> new CopyOnWriteArrayList<>()).add(body);
            return sdkResult(10000, "OK");
        });
        sdk(server, "POST", "v1/logistics/transport/route/bin/get", (params, body) -> {
            JSONObject order = ORDERS.get(String.valueOf(params.get("orderID")));
            JSONObject route = order == null ? null : order.getJSONObject("route");
            if (route == null) {
                return sdkResult(20001, "NO_ROUTE");
            }
            JSONObject data = new JSONObject();
            data.put("routeId", route.getString("routeId"));
            data.put("routeData", Base64.getEncoder().encodeToString(route.getString("polyline").getBytes(StandardCharsets.UTF_8)));
            data.put("startPoint", route.getString("startPoint"));
            data.put("endPoint", route.getString("endPoint"));
            JSONObject reply = sdkResult(10000, "OK");
            reply.put("data", data);
            return reply;
        });
        sdk(server, "POST", "v1/logistics/transport/track/upload", (params, body) -> {
            body.put("receiveTime", System.currentTimeMillis());
            TRACKS.computeIfAbsent(body.getString("orderId"), k -> new CopyOnWriteArrayList<>()).add(body);
            return sdkResult(10000, "OK");
        });
        sdk(server, "GET", "v1/logistics/transport/route/track", (params, body) -> {
            List<JSONObject> uploads = TRACKS.get(String.valueOf(params.get("orderId")));
            if (uploads == null || uploads.isEmpty()) {
                return sdkResult(20002, "NO_DATA");
            }
            JSONObject data = new JSONObject();
            JSONObject order = ORDERS.get(params.get("orderId"));
            for (JSONObject upload : uploads) {
                data.putAll(upload);
                if (upload.containsKey("points")) {
                    data.put("routeTime", upload.getLongValue("receiveTime"));
                }
            }
            JSONObject last = uploads.get(uploads.size() - 1);
            data.put("sourceType", 1);
            data.put("orderStatus", order == null ? last.getIntValue("sourceType") : order.getIntValue("orderStatus"));
            data.put("uploadTime", last.getLongValue("receiveTime"));
            JSONObject reply = sdkResult(10000, "OK");
            reply.put("data", data);
            return reply;
        });
        sdk(server, "POST", "v1/logistics/vehicle/upload", (params, body) -> {
            JSONArray vehicles = body.getJSONObject("data").getJSONArray("vehicles");
            for (int i = 0; vehicles != null && i < vehicles.size(); i++) {
                JSONObject vehicle = vehicles.getJSONObject(i);
                VEHICLE_FIXES.computeIfAbsent(vehicle.getString("vehicleID"), k -> new CopyOnWriteArrayList<>()).add(vehicle);
            }
            return sdkResult(10000, "OK");
        });
        sdk(server, "POST", "v1/logistics/track/order", (params, body) ->
                history(TRACKS.get(String.valueOf(params.get("orderId"))), params, "location", "receiveTime"));
        sdk(server, "POST", "v1/logistics/track/vehicle", (params, body) ->
                history(VEHICLE_FIXES.get(String.valueOf(params.get("vehicleId"))), params, "location", "timestamp"));
    }

    /** The fixes between startTime and endTime as one track, with its length and duration. */
    private static JSONObject history(List<JSONObject> fixes, Map<String, String> params, String locationKey, String timeKey) {
        long start = Long.parseLong(params.getOrDefault("startTime", "0"));
        long end = Long.parseLong(params.getOrDefault("endTime", String.valueOf(Long.MAX_VALUE)));
        JSONArray points = new JSONArray();
        double meters = 0;
        double[] last = null;
        long first = 0;
        long lastTime = 0;
        for (JSONObject fix : fixes == null ? new ArrayList<JSONObject>() : fixes) {
            long time = fix.getLongValue(timeKey);
            double[] p = point(fix.getString(locationKey));
            if (p == null || time < start || time > end) {
                continue;
            }
            JSONObject point = new JSONObject();
            point.put("location", fix.getString(locationKey));
            point.put("locatetime", time);
            point.put("speed", fix.getDoubleValue("speed"));
            point.put("direction", fix.getDoubleValue("direction"));
            points.add(point);
            meters += last == null ? 0 : distance(last, p);
            last = p;
            first = first == 0 ? time : first;
            lastTime = time;
        }
        if (points.isEmpty()) {
            return sdkResult(20002, "NO_DATA");
        }
        JSONObject track = new JSONObject();
        track.put("distance", meters);
        track.put("points", points);
        JSONObject data = new JSONObject();
        data.put("distance", Math.round(meters));
        data.put("duration", (lastTime - first) / 1000);
        JSONArray tracks = new JSONArray();
        tracks.add(track);
        data.put("tracks", tracks);
        JSONObject reply = sdkResult(10000, "OK");
        reply.put("data", data);
        return reply;
    }

    // ---------------- the meeting server ----------------

    private void registerMeeting(StubServer server) {
        server.route("GET", "/api/meeting/account", request -> {
            JSONObject account = MEETING_ACCOUNTS.get(String.valueOf(request.header("token")));
            if (account == null) {
                return StubServer.Response.json(result(1, "账号不存在"));
            }
            JSONObject reply = result(0, "操作成功");
            reply.put("data", account);
            return StubServer.Response.json(reply);
        });
        server.route("POST", "/api/meeting/room/enter", request -> {
            JSONObject account = MEETING_ACCOUNTS.get(String.valueOf(request.header("token")));
            if (account == null) {
                return StubServer.Response.json(result(1, "账号不存在"));
            }
            String roomNo = request.json().getString("roomNo");
            List<String> members = roomNo == null ? null : ROOMS.get(roomNo);
            if (members == null) {
                return StubServer.Response.json(result(2, "取证室不存在"));
            }
            members.add(account.getString("userId"));
            JSONObject data = new JSONObject();
            data.put("roomNo", roomNo);
            data.put("meetingId", "M-" + roomNo + "-" + members.size());
            JSONObject reply = result(0, "操作成功");
            reply.put("data", data);
            return StubServer.Response.json(reply);
        });
    }

    // ---------------- helpers ----------------

    private static JSONObject result(int code, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private static JSONObject sdkResult(int code, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("errcode", code);
        reply.put("errmsg", msg);
        reply.put("errdetail", "");
        return reply;
    }

    /** "lng,lat" as {lng, lat}; null when it is not such a pair. */
    static double[] point(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        try {
            return parts.length < 2 ? null : new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double distance(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String query(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
        }
        return builder.toString();
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] gunzip(byte[] data) throws Exception {
        if (data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b) {
            return data;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
