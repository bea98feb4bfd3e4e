package com.belvaren.jwztc.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app shell's paths: the config centre (getAllConfig, insertConfigRecord, over HTTP and the
 * rpc gateway), the upgrade check over the rpc gateway with the packages it offers, and the push
 * user-device mapping. Replies have the app's {success, data, errorMsg} shape.
 */
public final class ShellRoutes implements StubServer.Routes {
    private static final String CONFIG_PATH = "/wireless/endpoint/portal/config/";
    private static final String GATEWAY = "/mgop/mgop.alibaba.endpointcenter.";

    /** The config the centre hands out, key to value. */
    public static final Map<String, String> CONFIG = new ConcurrentHashMap<>();
    /** The read-count records the app uploaded, oldest first. */
    public static final List<JSONObject> CONFIG_RECORDS = new CopyOnWriteArrayList<>();
    /** Push: the app's login token to its device ids {aliDeviceId, phoneDeviceId}; unbinding removes it. */
    public static final Map<String, JSONObject> DEVICE_MAPPINGS = new ConcurrentHashMap<>();

    /** The upgrade checks the app made (what it sent), oldest first. */
    public static final List<JSONObject> UPGRADE_CHECKS = new CopyOnWriteArrayList<>();

    private static final List<JSONObject> RELEASES = new CopyOnWriteArrayList<>();
    private static StubServer sServer;

    @Override
    public void register(StubServer server) {
        sServer = server;
        server.route("POST", CONFIG_PATH + "getAllConfig", request -> allConfig());
        server.route("POST", GATEWAY + "getAllConfig", request -> allConfig());
        server.route("POST", CONFIG_PATH + "insertConfigRecord", request -> insertConfigRecord(request.json()));
        server.route("POST", GATEWAY + "insertConfigRecord", request -> insertConfigRecord(request.json()));
        server.route("POST", GATEWAY + "getUpgradeMsg", request -> upgradeMsg(request.json()));
        server.route("POST", "/app_api/user/setBothUserDeviceidMaping", request -> {
            JSONObject body = request.json();
            String token = request.header("guc-gsid");
            if (token == null || token.isEmpty()) {
                return reply(false, null, "未登录");
            }
            if (body.getString("aliDeviceId") == null || body.getString("aliDeviceId").isEmpty()) {
                DEVICE_MAPPINGS.remove(token);
            } else {
                DEVICE_MAPPINGS.put(token, body);
            }
            return reply(true, null, null);
        });
    }

    /**
     * Offers a new version: its package (served for download) and how the app is to prompt for it
     * (1 once per version, 2 every time, 3 forced). Returns the package's download URL.
     */
    public static String publish(String versionName, int upgrade, byte[] apk) {
        String path = "/shell/app/jwztc-" + versionName + ".apk";
        sServer.route("GET", path, request -> new StubServer.Response(200, "application/vnd.android.package-archive", apk));
        JSONObject release = new JSONObject();
        release.put("appVersion", versionName);
        release.put("upgrade", upgrade);
        release.put("title", "发现新版本");
        release.put("prompt", "版本 " + versionName + " 修复了已知问题");
        release.put("downloadUrl", sServer.url() + path);
        RELEASES.add(release);
        return sServer.url() + path;
    }

    private static StubServer.Response allConfig() {
        return reply(true, new JSONObject(new java.util.HashMap<String, Object>(CONFIG)), null);
    }

    private static StubServer.Response insertConfigRecord(JSONObject param) {
        if (param.getJSONObject("record") == null || param.getString("appId") == null) {
            return reply(false, null, "参数错误");
        }
        CONFIG_RECORDS.add(param);
        return reply(true, null, null);
    }

    /** The newest release when it is newer than the version asking, else no data. */
    private static StubServer.Response upgradeMsg(JSONObject param) {
        UPGRADE_CHECKS.add(param);
        if (RELEASES.isEmpty()) {
            return reply(true, null, null);
        }
        JSONObject newest = RELEASES.get(RELEASES.size() - 1);
        boolean newer = compare(newest.getString("appVersion"), param.getString("versionName")) > 0;
        return reply(true, newer ? newest : null, null);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static StubServer.Response reply(boolean success, Object data, String errorMsg) {
        JSONObject reply = new JSONObject();
        reply.put("success", success);
        reply.put("data", data);
        reply.put("errorMsg", errorMsg);
        return StubServer.Response.json(reply);
    }
}
