/*
 * Imitates the ISV server on one singleton whose public state (accounts, tokens, expiries, traces,
 * menu URLs, flags, news) callers can set up or inspect between requests. register saves the
 * server URL, points the property jwztc.config.hzplcIsvHost at it and adds the routes; each image
 * path answers with a 64x36 single-colour PNG derived from the name's hash. Accounts are created
 * by Regist. A logon first takes a nonce from GetDigest; Logon accepts that nonce once, when the
 * decrypted pm starts with the nonce followed by the actId and the account exists, and then issues
 * an access token that lasts 7200 seconds. AuthToken checks a token, refreshes it (dropping the
 * old one) or returns the live token; expireTokens sets expiry to zero, so tokens fail live checks
 * but can still be refreshed. Encrypted fields are decoded with the JAQ cipher and the request's
 * key, and any failure becomes null.
 */
package com.belvaren.jwztc.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.jaq.SecurityCipher;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * The older police app's ISV server: flash, news, banners, tooltip, version, menu config,
 * trace clicks, and the accounts: registration, digest and logon, tokens (validate, refresh, token A),
 * identity check and upload, cancel. Parameters and the logon/refresh replies are JAQ-encrypted with
 * the key named in "key". Starting the server points the app's "hzplcIsvHost" here.
 */
public final class HzplcRoutes implements StubServer.Routes {
    public static final HzplcRoutes INSTANCE = new HzplcRoutes();

    /** An account of the ISV, keyed by the account SDK's user id. */
    public static final class Account {
        public String actId, mobile, idCard = "", name = "", liveToken = "";
        public boolean trusty = true;
    }

    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** access token to account id; expired tokens stay here and can be refreshed. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Map<String, Long> tokenExpiry = new ConcurrentHashMap<>();
    private final Map<String, Long> nonces = new ConcurrentHashMap<>();
    public final JSONArray traces = new JSONArray();
    public final Map<String, String> menuUrls = new ConcurrentHashMap<>();
    public volatile String flashEnable = "1";
    public volatile String latestVersion = "9.9.9";
    public volatile int toolTipVersion = 1;
    public final JSONArray news = new JSONArray();
    private String url;

    private HzplcRoutes() {
        menuUrls.put("wsbs", "https://h5.example/wsbs/v2.html");
        for (String[] n : new String[][] {{"市公安局发布暑期出行安全提示", "www.police.example/news/1.html", "2016/08/10"},
                {"出入境业务办理时间调整", "www.police.example/news/2.html", "2016/08/09"}}) {
            JSONObject o = new JSONObject();
            o.put("Title", n[0]);
            o.put("DetailUrl", n[1]);
            o.put("ShowTime", n[2]);
            news.add(o);
        }
    }

    @Override
    public void register(StubServer server) {
        url = server.url();
        server.pointProperty("jwztc.config.hzplcIsvHost", url);
        server.route("GET", "/isv/StartFlash", r -> {
            JSONArray data = new JSONArray();
            for (int d = 1; d <= 7; d++) {
                data.add(obj("weekday", "" + d, "img_url", url + "/isv/img/flash" + d + ".png"));
            }
            JSONObject o = obj("enable", flashEnable);
            o.put("data", data);
            return StubServer.Response.json(o);
        });
        for (String img : new String[] {"flash1", "flash2", "flash3", "flash4", "flash5", "flash6", "flash7", "banner1", "banner2", "tip", "into"}) {
            server.route("GET", "/isv/img/" + img + ".png", r -> png(img.hashCode()));
        }
        server.route("GET", "/isv/TraceClick", r -> {
            synchronized (traces) {
                traces.add(new JSONObject(new java.util.HashMap<String, Object>(r.query)));
            }
            return StubServer.Response.json(obj("code", "200"));
        });
        server.route("GET", "/isv/MenuCfg", r -> {
            JSONArray data = new JSONArray();
            menuUrls.forEach((code, u) -> data.add(obj("code", code, "url", u)));
            JSONObject o = new JSONObject();
            o.put("data", data);
            return StubServer.Response.json(o);
        });
        server.route("GET", "/isv/GetHomePageBottomData", r -> {
            JSONArray data = new JSONArray();
            data.add(banner("banner1", "https://h5.example/banner/1.html", "bn_aqts", 1));
            data.add(banner("banner2", "https://h5.example/banner/2.html", "bn_wsbs", 2));
            JSONObject o = obj("version", "3");
            o.put("data", data);
            return StubServer.Response.json(o);
        });
        server.route("GET", "/isv/ToolTip", r -> {
            JSONObject tip = obj("image_bg", url + "/isv/img/tip.png", "image_into", url + "/isv/img/into.png",
                    "image_close", "1", "url", "https://h5.example/tip/new.html");
            tip.put("ability", 1);
            JSONArray data = new JSONArray();
            data.add(tip);
            JSONObject o = obj("version", "" + toolTipVersion, "code", "200");
            o.put("data", data);
            return StubServer.Response.json(o);
        });
        server.route("POST", "/isv/AppVersion", r -> {
            String v = r.json().getString("appVersion");
            if (v != null && compare(v, latestVersion) < 0) {
                return StubServer.Response.json(obj("update", "true", "downloadAPPURL", url + "/isv/apk/jwztc-" + latestVersion + ".apk",
                        "msg", "新版本" + latestVersion + "：修复已知问题"));
            }
            return StubServer.Response.json(obj("update", "false", "downloadAPPURL", "", "msg", ""));
        });
        server.route("POST", "/isv/News", r -> {
            JSONObject o = new JSONObject();
            o.put("data", news);
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://isv.example/\">"
                    + o.toJSONString().replace("&", "&amp;").replace("<", "&lt;") + "</string>";
            return new StubServer.Response(200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        });
        server.route("POST", "/isv/Regist", r -> {
            JSONObject p = r.json();
            String actId = dec(p, "actId");
            if (actId == null || dec(p, "pm") == null) {
                return StubServer.Response.json(obj("code", "407"));
            }
            Account a = accounts.computeIfAbsent(actId, k -> new Account());
            a.actId = actId;
            a.mobile = actId.startsWith("oa") ? actId.substring(2) : "";
            return StubServer.Response.json(obj("code", "200"));
        });
        server.route("POST", "/isv/GetDigest", r -> {
            String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            nonces.put(nonce, System.currentTimeMillis());
            return StubServer.Response.json(obj("nonce", nonce, "timestamp", "" + System.currentTimeMillis()));
        });
        server.route("POST", "/isv/Logon", r -> {
            JSONObject p = r.json();
            String key = p.getString("key"), actId = dec(p, "actId"), pm = dec(p, "pm");
            String nonce = pm == null || pm.length() < 16 ? null : pm.substring(0, 16);
            Account a = actId == null ? null : accounts.get(actId);
            if (nonce == null || nonces.remove(nonce) == null || !pm.startsWith(nonce + actId) || a == null) {
                return text(enc(obj("code", "100").toJSONString(), key));
            }
            JSONObject o = obj("code", "200", "actid", a.actId, "mobile", a.mobile, "access_token", issue(a.actId),
                    "token_time", "" + System.currentTimeMillis(), "id_card", a.idCard, "live_token", a.liveToken, "name", a.name);
            o.put("isTrusty", a.trusty);
            o.put("token_expires_in", 7200);
            return text(enc(o.toJSONString(), key));
        });
        server.route("POST", "/isv/AuthToken", r -> {
            JSONObject p = r.json();
            String key = p.getString("key"), actId = dec(p, "actId"), token = p.getString("access_token");
            boolean known = actId != null && token != null && actId.equals(tokens.get(token)) && accounts.containsKey(actId);
            if ("query_tokena".equals(p.getString("query_type"))) {
                return StubServer.Response.json(known && live(token) ? obj("code", "200", "live_token", accounts.get(actId).liveToken) : obj("code", "100"));
            }
            if ("refresh_token".equals(p.getString("grant_type"))) {
                if (!known) {
                    return text(enc(obj("code", "404").toJSONString(), key));
                }
                tokens.remove(token);
                JSONObject o = obj("code", "200", "access_token", issue(actId), "token_time", "" + System.currentTimeMillis());
                o.put("token_expires_in", 7200);
                return text(enc(o.toJSONString(), key));
            }
            return StubServer.Response.json(obj("code", !known ? "407" : live(token) ? "200" : "100"));
        });
        server.route("POST", "/isv/CredibleUser", r -> {
            JSONObject p = r.json();
            Account a = account(p);
            if (a == null) {
                return StubServer.Response.json(obj("code", "407"));
            }
            String idCard = dec(p, "idCard"), name = dec(p, "name");
            JSONObject o = obj("code", "200", "actId", a.actId);
            if (validIdCard(idCard) && name != null && !name.isEmpty()) {
                o.put("validataCode", 1);
                o.put("live_token", "LT" + UUID.randomUUID().toString().replace("-", ""));
            } else {
                o.put("validataCode", 0);
            }
            return StubServer.Response.json(o);
        });
        server.route("POST", "/isv/PostUserInfo", r -> {
            JSONObject p = r.json();
            Account a = account(p);
            if (a == null) {
                return StubServer.Response.json(obj("code", "407"));
            }
            a.idCard = dec(p, "idCard");
            a.name = dec(p, "name");
            a.liveToken = dec(p, "liveToken");
            return StubServer.Response.json(obj("code", "200"));
        });
        server.route("POST", "/isv/Cancel", r -> {
            JSONObject p = r.json();
            String actId = dec(p, "pm");
            String token = p.getString("access_token");
            if (actId == null || !actId.equals(tokens.get(token)) || !live(token) || accounts.remove(actId) == null) {
                return StubServer.Response.json(obj("code", "407"));
            }
            tokens.values().removeIf(actId::equals);
            return StubServer.Response.json(obj("code", "200"));
        });
    }

    /** Lets every token of the account run out (it can still be refreshed). */
    public void expireTokens(String actId) {
        tokens.forEach((t, a) -> {
            if (a.equals(actId)) tokenExpiry.put(t, 0L);
        });
    }

    private Account account(JSONObject p) {
        String actId = dec(p, "actId");
        String token = p.getString("access_token");
        if (actId == null || token == null || !actId.equals(tokens.get(token)) || !live(token)) {
            return null;
        }
        return accounts.get(actId);
    }

    private boolean live(String token) {
        Long exp = tokenExpiry.get(token);
        return exp != null && exp > System.currentTimeMillis();
    }

    private String issue(String actId) {
        String t = "AT" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, actId);
        tokenExpiry.put(t, System.currentTimeMillis() + 7_200_000L);
        return t;
    }

    /** ID numbers of 18 characters with a right ISO 7064 MOD 11-2 check character. */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static String dec(JSONObject p, String name) {
        try {
            return p.getString(name) == null ? null : new SecurityCipher(null).decryptString(p.getString(name), p.getString("key"));
        } catch (Exception e) {
            return null;
        }
    }

    private static String enc(String s, String key) throws Exception {
        return new SecurityCipher(null).encryptString(s, key);
    }

    private static StubServer.Response text(String s) {
        return StubServer.Response.text(200, s);
    }

    private JSONObject banner(String img, String link, String code, int ability) {
        JSONObject o = obj("image", url + "/isv/img/" + img + ".png", "url", link, "flowCode", code, "trace_req", "1");
        o.put("ability", ability);
        return o;
    }

    private static JSONObject obj(String... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put(kv[i], kv[i + 1]);
        }
        return o;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) return d;
        }
        return 0;
    }

    private static StubServer.Response png(int seed) throws Exception {
        BufferedImage img = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 36; y++) {
                img.setRGB(x, y, 0x204080 + (seed & 0x7F7F7F));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StubServer.Response(200, "image/png", out.toByteArray());
    }
}
