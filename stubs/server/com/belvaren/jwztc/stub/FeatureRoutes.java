package com.belvaren.jwztc.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The government feature pages' servers: page templates (GET /pbk/templates/NAME.json), the
 * about-us page model (the assets host's /upload/...json; the app's "assetsHost" is set here), search (hot words ranked by how often
 * each word was searched, suggestions, paged results of the matters held), licences by user (mine,
 * authorised to me) and the common card types, personal messages by user (paged, marked read) and
 * announcements (paged; each notice says whether more follow it, and a page's template reads its
 * tenth's), feedback, avatars and passwords by user token.
 */
public final class FeatureRoutes implements StubServer.Routes {
    /** Feedback received: {city, content, token}. */
    public static final List<JSONObject> FEEDBACK = new CopyOnWriteArrayList<>();
    /** Avatar uploads by token: {filename, contentType, size}. */
    public static final Map<String, JSONObject> AVATARS = new ConcurrentHashMap<>();
    /** Passwords by token; a token seen first has "abc123". */
    public static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();
    /** Message ids each token has read. */
    public static final Map<String, List<String>> READ = new ConcurrentHashMap<>();

    private static final Map<String, Integer> SEARCHES = new LinkedHashMap<>();
    private static final List<String> MATTERS = new ArrayList<>();
    private static final Map<String, String> TEMPLATES = new LinkedHashMap<>();
    /** Personal messages m1..m13 of every user. */
    private static final int MESSAGES = 13;
    private static final List<String> ANNOUNCEMENTS = new ArrayList<>();

    static {
        for (String word : new String[]{"身份证", "户籍", "出入境"}) {
            SEARCHES.put(word, 0);
        }
        for (String kind : new String[]{"首次申领", "换领", "补领", "临时申领", "挂失", "异地办理", "有效期满换领",
                "损坏换领", "信息变更", "未成年人申领", "港澳台居民申领", "指纹采集"}) {
            MATTERS.add("居民身份证" + kind);
        }
        MATTERS.add("户口迁移");
        MATTERS.add("出生登记");
        MATTERS.add("出入境证件申请");
        ANNOUNCEMENTS.add("春节期间户籍业务办理时间安排");
        ANNOUNCEMENTS.add("出入境证件办理新规");
        for (int i = 3; i <= 12; i++) {
            ANNOUNCEMENTS.add("便民服务公告 " + i);
        }
        String hot = item("list", "word-${text}", "button", "${text}", "{\"type\":\"onSearch\",\"fields\":{\"keyword\":\"${text}\"}}");
        TEMPLATES.put("about", page("关于我们", "", item("list", "about-${title}", "button", "${title}${version}", "{\"type\":\"${event}\"}")));
        TEMPLATES.put("search_history", page("搜索", "",
                item("list", "section-${type}", "list", "", null).replace("}}", "},\"children\":[" + hot + "]}"),
                item(null, "clear", "button", "清除历史", "{\"type\":\"clearCache\"}")));
        TEMPLATES.put("search_suggest", page("搜索", "", item("suggest", "suggest-${word}", "button", "${word}",
                "{\"type\":\"onSearch\",\"fields\":{\"keyword\":\"${word}\"}}")));
        TEMPLATES.put("search_result", page("搜索结果", ",\"hasMore\":\"${hasMore}\"", item("list", "matter-${id}", "button", "${title}",
                "{\"type\":\"openApplication\",\"fields\":{\"appUrlInfo\":{\"processType\":\"0\",\"url\":\"${url}\",\"needLogin\":false}}}")));
        TEMPLATES.put("license_list", page("证照", "", item("list", "license-${cardNo}", "text", "${name}｜${issuer}", null)));
        TEMPLATES.put("license_add", page("添加证照", "", item(".", "card-${type}", "button", "${name}",
                "{\"dx\":\"dxZWOpenUrl\",\"args\":[\"${url}\"]}")));
        TEMPLATES.put("message_personal", page("个人消息", ",\"hasMore\":\"${hasMore}\"", item("data", "msg-${mid}", "button", "${title}",
                "{\"type\":\"openURL2\",\"fields\":{\"url\":\"${url}\",\"mid\":\"${mid}\",\"isRead\":\"${is_sign}\"}}")));
        TEMPLATES.put("message_announcement", page("公告信息", ",\"hasMore\":\"${9.hasMore}\"", item(".", "notice-${id}", "button", "${title}",
                "{\"type\":\"openURL3\",\"fields\":{\"url\":\"${url}\"}}")));
        TEMPLATES.put("empty", "{\"global\":{},\"components\":[{\"id\":\"empty\",\"type\":\"text\",\"fields\":{\"text\":\"暂无内容\"}}]}");
    }

    /** A template page: {"global": {"title", ...}, "components": [...]}. */
    private static String page(String title, String global, String... components) {
        return "{\"global\":{\"title\":\"" + title + "\"" + global + "},\"components\":[" + String.join(",", components) + "]}";
    }

    /** A component, repeated per element of the data at "repeat" when that is given. */
    private static String item(String repeat, String id, String type, String text, String onClick) {
        return "{" + (repeat == null ? "" : "\"repeat\":\"" + repeat + "\",") + "\"id\":\"" + id + "\",\"type\":\"" + type
                + "\"," + (onClick == null ? "" : "\"events\":{\"onClick\":[" + onClick + "]},") + "\"fields\":{\"text\":\"" + text + "\"}}";
    }

    @Override
    public void register(StubServer server) {
        for (Map.Entry<String, String> template : TEMPLATES.entrySet()) {
            server.route("GET", "/pbk/templates/" + template.getKey() + ".json", request -> raw(template.getValue()));
        }
        server.route("GET", "/upload/96167dc9-2be1-429e-815f-36856f6b378a.json", request -> raw(
                "{\"list\":[{\"title\":\"功能介绍\",\"version\":\"\"},{\"title\":\"当前版本 \",\"event\":\"aboutUsClickEvent\"},{\"title\":\"隐私政策\",\"version\":\"\"}]}"));
        server.pointProperty("jwztc.config.assetsHost", server.url() + "/");
        server.route("GET", "/search/api/v1/appSearch/hotwordsAtg", request -> ok(JSON.parseObject("{\"hotWordList\":\"" + hotWords() + "\"}")));
        server.route("GET", "/search/api/v1/appSearch/suggestAtg", request -> {
            JSONArray suggest = new JSONArray();
            for (String matter : matters(request.query.get("word"))) {
                suggest.add(JSON.parseObject("{\"word\":\"" + matter + "\"}"));
            }
            return ok(JSON.parseObject("{\"suggest\":" + suggest.subList(0, Math.min(6, suggest.size())) + "}"));
        });
        server.route("POST", "/portal/search/multiSearch/appSearch", request -> search(request.json()));
        server.route("POST", "/card/app_api/user/v2/relationList", request -> {
            String token = request.header("token");
            if (token == null || token.isEmpty()) {
                return error("401", "请先登录");
            }
            int type = request.json().getIntValue("type");
            JSONArray licences = new JSONArray();
            if (type == 0) {
                licences.add(licence("居民身份证", "杭州市公安局", "3301****0011"));
                licences.add(licence("机动车驾驶证", "杭州市公安局交通警察支队", "3301****0012"));
            } else {
                licences.add(licence("居住证", "授权人 张三", "3301****0021"));
            }
            return ok(JSON.parseObject("{\"list\":" + licences + "}"));
        });
        server.route("POST", "/card/app_api/user/commonUseCardList", request -> ok(JSON.parseArray(
                "[{\"type\":\"idcard\",\"name\":\"居民身份证\",\"url\":\"https://portal.example/license/apply?type=idcard\"},"
                        + "{\"type\":\"residence\",\"name\":\"居住证\",\"url\":\"https://portal.example/license/apply?type=residence\"}]")));
        server.route("POST", "/app_api/home/messageList", request -> {
            String token = request.query.get("token");
            if (token == null || token.isEmpty()) {
                return error("401", "请先登录");
            }
            int pageId = request.json().getIntValue("pageId");
            int pageSize = request.json().getIntValue("pageSize");
            JSONArray messages = new JSONArray();
            for (int i = (pageId - 1) * pageSize + 1; i <= Math.min(pageId * pageSize, MESSAGES); i++) {
                boolean read = READ.getOrDefault(token, List.of()).contains("m" + i);
                messages.add(JSON.parseObject("{\"mid\":\"m" + i + "\",\"title\":\"办件进度通知 " + i + "\",\"url\":\"https://portal.example/message/m"
                        + i + ".html\",\"is_sign\":" + (read ? 1 : 0) + "}"));
            }
            return ok(JSON.parseObject("{\"data\":" + messages + ",\"total\":" + MESSAGES + ",\"hasMore\":" + (pageId * pageSize < MESSAGES) + "}"));
        });
        server.route("POST", "/app_api/home/readMessageMid", request -> {
            READ.computeIfAbsent(request.header("guc-gsid"), t -> new CopyOnWriteArrayList<>()).add(request.json().getString("mid"));
            return ok(true);
        });
        server.route("GET", "/announcement/selectAnnouncement", request -> {
            int pageNo = Integer.parseInt(request.query.get("pageNo"));
            int pageSize = Integer.parseInt(request.query.get("pageSize"));
            JSONArray notices = new JSONArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(pageNo * pageSize, ANNOUNCEMENTS.size()); i++) {
                notices.add(JSON.parseObject("{\"id\":" + (i + 1) + ",\"title\":\"" + ANNOUNCEMENTS.get(i)
                        + "\",\"url\":\"https://portal.example/notice/" + (i + 1) + ".html\",\"hasMore\":" + (i + 1 < ANNOUNCEMENTS.size()) + "}"));
            }
            return ok(notices);
        });
        server.route("POST", "/app_api/feedback/add", request -> {
            JSONObject form = GovCoreRoutes.parseMultipart(request.header("Content-Type"), request.body).getJSONObject("fields");
            FEEDBACK.add(form);
            return ok(FEEDBACK.size());
        });
        server.route("POST", "/app_api/user/uploadHeadPicture", request -> {
            String token = request.header("token");
            JSONArray files = GovCoreRoutes.parseMultipart(request.header("Content-Type"), request.body).getJSONArray("files");
            if (token == null || token.isEmpty() || files.isEmpty() || !"headpicture".equals(files.getJSONObject(0).getString("name"))) {
                return error("400", "上传失败");
            }
            AVATARS.put(token, files.getJSONObject(0));
            return ok(true);
        });
        server.route("POST", "/app_api/user/updatePassword", request -> password(request.json(), "oldpwd", "password"));
        server.route("POST", "/app_api/legal/updatePassword", request -> password(request.json(), "oriPassword", "newPassword"));
    }

    private static synchronized String hotWords() {
        List<String> words = new ArrayList<>(SEARCHES.keySet());
        words.sort(Comparator.comparing(word -> -SEARCHES.get(word)));
        return String.join(",", words);
    }

    private static List<String> matters(String word) {
        List<String> found = new ArrayList<>();
        for (String matter : MATTERS) {
            if (word != null && !word.isEmpty() && matter.contains(word)) {
                found.add(matter);
            }
        }
        return found;
    }

    private static StubServer.Response search(JSONObject query) {
        String word = query.getString("word");
        int pageSize = query.getIntValue("pageSize");
        int current = Math.max(1, query.getIntValue("current"));
        if (current == 1) {
            synchronized (FeatureRoutes.class) {
                SEARCHES.merge(word, 1, Integer::sum);
            }
        }
        List<String> found = matters(word);
        JSONArray page = new JSONArray();
        for (int i = (current - 1) * pageSize; i < Math.min(current * pageSize, found.size()); i++) {
            page.add(JSON.parseObject("{\"id\":" + (MATTERS.indexOf(found.get(i)) + 1) + ",\"title\":\"" + found.get(i)
                    + "\",\"url\":\"https://portal.example/matter/" + (MATTERS.indexOf(found.get(i)) + 1) + ".html\"}"));
        }
        JSONObject result = new JSONObject();
        result.put("total", found.size());
        result.put("current", current);
        result.put("hasMore", current * pageSize < found.size());
        result.put("list", page);
        return ok(result);
    }

    private static StubServer.Response password(JSONObject body, String oldKey, String newKey) {
        String token = body.getString("token");
        if (token == null || token.isEmpty()) {
            return error("401", "请先登录");
        }
        if (!PASSWORDS.computeIfAbsent(token, t -> "abc123").equals(body.getString(oldKey))) {
            return error("1001", "原密码错误");
        }
        PASSWORDS.put(token, body.getString(newKey));
        return ok(true);
    }

    private static JSONObject licence(String name, String issuer, String cardNo) {
        JSONObject licence = new JSONObject();
        licence.put("name", name);
        licence.put("issuer", issuer);
        licence.put("cardNo", cardNo);
        return licence;
    }

    private static StubServer.Response raw(String json) {
        return StubServer.Response.json(JSON.parse(json));
    }

    private static StubServer.Response ok(Object data) {
        JSONObject reply = new JSONObject();
        reply.put("success", true);
        reply.put("data", data);
        return StubServer.Response.json(reply);
    }

    private static StubServer.Response error(String code, String message) {
        JSONObject reply = new JSONObject();
        reply.put("success", false);
        reply.put("errorCode", code);
        reply.put("resultCode", code);
        reply.put("errorMsg", message);
        return StubServer.Response.json(reply);
    }
}
