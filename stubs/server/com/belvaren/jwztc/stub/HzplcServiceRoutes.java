/*
 * Imitates the ISV's service endpoints on a singleton whose public maps and lists (people,
 * reports, bank cards, events, traffic messages, devices) are seeded in the constructor and can be
 * changed by callers. user accepts a request only when its decrypted actId is the account that
 * HzplcRoutes maps to the given access token and that token has not expired. Signed calls are
 * checked by recomputing the JAQ signature of this server's URL, the path, "?id=" and the id with
 * the request key. A posted report decodes its base64 media, stores each file and adds a GET route
 * for it; store relies on the server saved by register, so register must run first. Reports are
 * appended per account, listed newest first, and updated in place by review. Traffic messages come
 * twenty per page from the newest, with the page number read from pageSize.
 */
package com.belvaren.jwztc.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.jaq.SecurityCipher;
import com.alibaba.wireless.security.jaq.SecuritySignature;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The older police app's ISV server, its services: e-certificates (the records of the people it
 * holds, sent JAQ-encrypted), traffic-violation reports (post with their media, list, detail) and the
 * bank card for rewards, smart-traffic events on the map, traffic messages, device registration and
 * location posts. Accounts and tokens are those of {@link HzplcRoutes}; signed calls carry "sign", the
 * JAQ signature of the service URL with "?id=" and the request id.
 */
public final class HzplcServiceRoutes implements StubServer.Routes {
    public static final HzplcServiceRoutes INSTANCE = new HzplcServiceRoutes();
    private static final HzplcRoutes ISV = HzplcRoutes.INSTANCE;
    private static final int MSG_PAGE = 20;

    /** ID number to {ID card record, residence permit record or null}. */
    public final Map<String, JSONObject[]> people = new ConcurrentHashMap<>();
    /** account id to its reports, newest last. */
    public final Map<String, List<JSONObject>> reports = new ConcurrentHashMap<>();
    /** account id to {card number, bank}. */
    public final Map<String, String[]> bankCards = new ConcurrentHashMap<>();
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    public final List<JSONObject> trafficMessages = new CopyOnWriteArrayList<>();
    /** push device id to what it registered (imei, os, account) and its last posted address. */
    public final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    private final Map<String, byte[]> media = new ConcurrentHashMap<>();
    private final AtomicInteger seq = new AtomicInteger();
    private StubServer server;

    private HzplcServiceRoutes() {
        JSONObject sfz = obj("XM", "张三", "XB", "男", "MZ", "汉", "CSRQ", "1990年03月07日", "ZZ", "浙江省杭州市西湖区文三路100号",
                "childCode", "110105199003071239", "QFJG", "杭州市公安局西湖分局", "KSRQ", "2010.03.07", "JSRQ", "2030.03.07", "validType", "1");
        JSONObject jzz = obj("XM", "张三", "XB", "男", "MZ", "汉", "CSRQ", "1990年03月07日", "WHCD", "大学本科", "ZZZHNEW", "330106201600001234",
                "SFZHM", "110105199003071239", "KSRQ", "2016.01.01", "JSRQ", "2026.01.01", "CZHKDZ", "北京市朝阳区建国路1号",
                "XJZDZ", "浙江省杭州市西湖区文三路100号", "GZCS", "杭州云桥科技有限公司", "CSZY", "工程师", "FZXM", "李四", "validType", "2");
        people.put("110105199003071239", new JSONObject[] {sfz, jzz});
        people.put("330106198507150016", new JSONObject[] {obj("XM", "王五", "XB", "男", "MZ", "汉", "CSRQ", "1985年07月15日", "ZZ", "",
                "childCode", "330106198507150016", "QFJG", "", "KSRQ", "2005.07.15", "JSRQ", "2015.07.15", "validType", "3"), null});
        long now = System.currentTimeMillis();
        // Events around the device's stand-in position (30.2452,120.2105) and one across the city.
        String[][] ev = {{"60", "交通事故", "120.2112,30.2460", "两车追尾，占用一条车道", "101", "20"},
                {"40", "道路施工", "120.2080,30.2438", "夜间施工，请绕行", "301", "45"},
                {"50", "道路积水", "120.2131,30.2449", "下穿通道积水约20厘米", "201302", "5"},
                {"70", "交警执勤", "120.2098,30.2471", "路口交警疏导交通", "907", "90"},
                {"30", "道路封路", "120.1300,30.3000", "活动封路至18时", "201", "30"}};
        for (String[] e : ev) {
            JSONObject o = obj("eventType", e[0], "title", e[1], "lnglat", e[2], "remark", e[3], "detailType", e[4],
                    "updateTime", time(now - Long.parseLong(e[5]) * 60000), "nickName", "杭州交警", "cityCode", "330100");
            events.add(o);
        }
        trafficMessages.add(obj("pushTime", time(now - 3600000), "title", "早高峰路况提醒", "remark", "文三路、天目山路车流量大，请错峰出行。", "picture", "", "pushUrl", ""));
        trafficMessages.add(obj("pushTime", time(now - 600000), "title", "秋涛路施工公告", "remark", "秋涛路（望江路-清江路）夜间施工，22时至次日5时封闭一条车道。", "picture", "", "pushUrl", ""));
    }

    @Override
    public void register(StubServer s) {
        server = s;
        s.route("GET", "/isv/LoadDZZJInfo", r -> {
            if (!signed(r, "/isv/LoadDZZJInfo")) return json(obj("code", "403"));
            String actId = dec(r.query, "actid"), idCard = dec(r.query, "idCard");
            if (actId == null || !ISV.accounts.containsKey(actId)) return json(obj("code", "407"));
            if (r.query.get("deviceid") != null && !r.query.get("deviceid").isEmpty()) {
                device(r.query.get("deviceid")).put("dzzjIdCard", idCard);
            }
            JSONObject[] cards = idCard == null ? null : people.get(idCard);
            if (cards == null) return json(obj("code", "200", "datas", ""));
            JSONArray datas = new JSONArray();
            for (JSONObject c : cards) {
                if (c != null) datas.add(c);
            }
            return json(obj("code", "200", "datas", enc(datas.toJSONString(), r.query.get("key"))));
        });
        s.route("POST", "/isv/PostReport", r -> {
            JSONObject p = r.json();
            String actId = user(p);
            if (actId == null) return json(obj("code", "407"));
            int images = p.getIntValue("imageCount");
            if (blank(p.getString("carNumber")) || blank(p.getString("roadSection")) || images == 0 && p.getString("video") == null) {
                return json(obj("code", "400", "msg", "举报信息不完整"));
            }
            String id = "JB" + (100000 + seq.incrementAndGet());
            List<String> imagePaths = new ArrayList<>();
            for (int i = 0; i < images; i++) {
                imagePaths.add(store(id + "-" + i + ".jpg", p.getString("image" + i)));
                imagePaths.add(store(id + "-" + i + "-thumb.jpg", p.getString("imageThumb" + i)));
            }
            String video = p.getString("video") == null ? "" : store(id + ".mp4", p.getString("video")) + "," + store(id + "-video.jpg", p.getString("videoThumb"));
            JSONObject report = obj("id", id, "report_time", time(System.currentTimeMillis()), "result_type", "待审核", "result_num", "1",
                    "clue_type", p.getString("clueType") + " " + p.getString("illegalType"), "road_section", p.getString("roadSection"),
                    "xzqh", p.getString("xzqh"), "car_number", p.getString("carNumber"), "car_type", p.getString("carType"),
                    "car_color", p.getString("carColor"), "direction", p.getString("direction"), "remark", p.getString("remark"),
                    "lxdh", dec(p, "lxdh"), "image_path", String.join(",", imagePaths), "vedio_path", video);
            reports.computeIfAbsent(actId, k -> new CopyOnWriteArrayList<>()).add(report);
            return json(obj("code", "200", "reportId", id));
        });
        s.route("GET", "/isv/ReportList", r -> {
            String actId = user(r.query);
            if (actId == null) return json(obj("code", "407", "msg", "用户凭证无效"));
            JSONArray data = new JSONArray();
            List<JSONObject> mine = reports.getOrDefault(actId, List.of());
            for (int i = mine.size() - 1; i >= 0; i--) {
                JSONObject rep = mine.get(i);
                data.add(obj("id", rep.getString("id"), "roadSection", rep.getString("road_section"), "reportTime", rep.getString("report_time"),
                        "resultType", rep.getString("result_type"), "clueType", rep.getString("clue_type")));
            }
            JSONObject o = obj("code", "200");
            o.put("count", data.size());
            o.put("data", data);
            return json(o);
        });
        s.route("GET", "/isv/ReportGetDetail", r -> {
            String actId = user(r.query), reportId = dec(r.query, "reportId");
            for (JSONObject rep : actId == null ? List.<JSONObject>of() : reports.getOrDefault(actId, List.of())) {
                if (rep.getString("id").equals(reportId)) {
                    JSONObject o = new JSONObject(rep);
                    o.put("code", "200");
                    return json(o);
                }
            }
            return json(obj("code", "404"));
        });
        s.route("GET", "/isv/LoadBankCard", r -> {
            String actId = user(r.query);
            String[] card = actId == null ? null : bankCards.get(actId);
            return json(card == null ? obj("code", "404") : obj("code", "200", "bankCard", enc(card[0], r.query.get("key")), "bankAccount", card[1]));
        });
        s.route("POST", "/isv/PostBankCard", r -> {
            JSONObject p = r.json();
            String actId = user(p), card = dec(p, "bankCard");
            if (actId == null || card == null || !card.matches("\\d{12,19}") || blank(p.getString("bankAccount"))) {
                return json(obj("code", "407"));
            }
            bankCards.put(actId, new String[] {card, p.getString("bankAccount")});
            return json(obj("code", "200"));
        });
        s.route("GET", "/isv/BiTrafficInsDevice", r -> {
            String deviceId = r.query.get("deviceid");
            if (!signed(r, "/isv/BiTrafficInsDevice") || blank(deviceId)) return json(obj("code", "403"));
            JSONObject d = device(deviceId);
            d.put("imei", r.query.get("imei"));
            d.put("os", r.query.get("osversion"));
            if (r.query.get("actid") != null) d.put("actId", dec(r.query, "actid"));
            return json(obj("code", "200"));
        });
        s.route("POST", "/isv/BiTrafficPostLoc", r -> {
            JSONObject p = r.json();
            String deviceId = dec(p, "deviceid"), addr = dec(p, "addr");
            if (deviceId == null || addr == null || dec(p, "actid") == null) return json(obj("code", "407"));
            device(deviceId).put("addr", addr);
            return json(obj("code", "200"));
        });
        s.route("GET", "/isv/LoadZNJTEventInMap", r -> {
            if (!signed(r, "/isv/LoadZNJTEventInMap")) return json(obj("code", "403", "msg", "签名无效"));
            JSONArray datas = new JSONArray();
            for (JSONObject e : events) {
                if (e.getString("cityCode").equals(r.query.get("cityCode"))) datas.add(e);
            }
            JSONObject o = obj("code", "200", "responseTime", time(System.currentTimeMillis()));
            o.put("datas", datas);
            return json(o);
        });
        s.route("GET", "/isv/BiTrafficPushList", r -> {
            if (!signed(r, "/isv/BiTrafficPushList")) return json(obj("code", "403", "msg", "签名无效"));
            int page = Integer.parseInt(r.query.getOrDefault("pageSize", "0"));
            JSONArray datas = new JSONArray();
            for (int i = trafficMessages.size() - 1 - page * MSG_PAGE, n = 0; i >= 0 && n < MSG_PAGE; i--, n++) {
                datas.add(trafficMessages.get(i));
            }
            JSONObject o = obj("code", "200", "responseTime", time(System.currentTimeMillis()));
            o.put("datas", datas);
            return json(o);
        });
    }

    /** Sets the review result of a report: passed with a reward, or failed with the cause. */
    public void review(String reportId, boolean passed, String rewardOrCause) {
        reports.values().forEach(list -> list.forEach(rep -> {
            if (rep.getString("id").equals(reportId)) {
                rep.put("result_type", passed ? "审核通过" : "审核未通过");
                rep.put("result_num", passed ? "3" : "4");
                rep.put(passed ? "reward_money" : "result_failed_text", rewardOrCause);
            }
        }));
    }

    private JSONObject device(String deviceId) {
        return devices.computeIfAbsent(deviceId, k -> new JSONObject());
    }

    private String store(String name, String base64) {
        media.put(name, Base64.getMimeDecoder().decode(base64 == null ? "" : base64));
        server.route("GET", "/isv/media/" + name, r -> new StubServer.Response(200,
                name.endsWith(".mp4") ? "video/mp4" : "image/jpeg", media.get(name)));
        return server.url() + "/isv/media/" + name;
    }

    /** The account a request's encrypted actId and live access token name, else null. */
    private static String user(Map<String, ?> p) {
        String actId = dec(p, "actId"), token = (String) p.get("access_token");
        Long exp = token == null ? null : ISV.tokenExpiry.get(token);
        return actId != null && actId.equals(ISV.tokens.get(token)) && exp != null && exp > System.currentTimeMillis() ? actId : null;
    }

    private boolean signed(StubServer.Request r, String path) {
        try {
            String sign = new SecuritySignature(null).sign(server.url() + path + "?id=" + r.query.get("id"), r.query.get("key"));
            return r.query.get("id") != null && sign.equals(r.query.get("sign"));
        } catch (Exception e) {
            return false;
        }
    }

    private static String dec(Map<String, ?> p, String name) {
        try {
            Object v = p.get(name);
            return v == null ? null : new SecurityCipher(null).decryptString(v.toString(), (String) p.get("key"));
        } catch (Exception e) {
            return null;
        }
    }

    private static String enc(String s, String key) throws Exception {
        return new SecurityCipher(null).encryptString(s, key);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static StubServer.Response json(Object o) {
        return StubServer.Response.json(o);
    }

    private static JSONObject obj(String... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put(kv[i], kv[i + 1]);
        }
        return o;
    }
}
