package com.belvaren.jwztc.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Template pages and districts. GET /portal/athena/show?sceneCode=&siteId= answers a scene's page
 * data (its fixed components, then the first page of its items); POST /portal/athena/showMore
 * with the page's query and its last "global" answers the next page of items. A scene that needs
 * login answers resultCode "3" to a request without a token. The same page is served through the
 * rpc gateway (POST /mgop/mgop.portal.athena.show with the query as its body). The district paths
 * answer a site's children and its path from the top.
 */
public final class PageRoutes implements StubServer.Routes {
    static final int PAGE_SIZE = 3;

    private static final class Scene {
        final String title;
        final boolean needLogin;
        final List<JSONObject> fixed = new ArrayList<>();
        final List<String> items = new ArrayList<>();

        Scene(String title, boolean needLogin) {
            this.title = title;
            this.needLogin = needLogin;
        }
    }

    private static final Map<String, Scene> SCENES = new LinkedHashMap<>();
    /** code -> {code, adCode, name, level, parentCode} */
    private static final Map<String, JSONObject> DISTRICTS = new LinkedHashMap<>();

    static {
        district("330000", "浙江省", 1, null);
        district("330100", "杭州市", 2, "330000");
        district("330102", "上城区", 3, "330100");
        district("330106", "西湖区", 3, "330100");
        district("330200", "宁波市", 2, "330000");

        Scene home = new Scene("首页", false);
        home.fixed.add(component("site", "text", "当前地区：${site}", "{\"onClick\":[{\"type\":\"switchSite\",\"fields\":{\"siteId\":\"${siteId}\"}}]}"));
        home.fixed.add(component("banner", "image", null, null));
        home.fixed.add(component("follow", "button", "关注", "{\"onClick\":[{\"dx\":\"19050261079641\",\"args\":[\"text\",\"已关注\"]}]}"));
        home.fixed.add(component("guide", "button", "办事指南", "{\"onClick\":[{\"dx\":\"dxZWOpenUrl\",\"args\":[\"https://portal.example/guide/index.html\"]}]}"));
        for (int i = 1; i <= 7; i++) {
            home.items.add("警务资讯 " + i);
        }
        SCENES.put("APP_HOME", home);

        Scene person = new Scene("我的", true);
        person.fixed.add(component("avatar", "image", null, "{\"onClick\":[{\"type\":\"avatorUpload\"}]}"));
        person.fixed.add(component("about", "button", "关于我们", "{\"onClick\":[{\"dx\":\"dxZWOpenUrl\",\"args\":[\"epgov://about/my\"]}]}"));
        person.items.add("我的证照");
        person.items.add("我的办件");
        SCENES.put("PERSON_HOME", person);
    }

    private static void district(String code, String name, int level, String parentCode) {
        JSONObject site = new JSONObject();
        site.put("code", code);
        site.put("adCode", code);
        site.put("name", name);
        site.put("level", level);
        site.put("parentCode", parentCode);
        DISTRICTS.put(code, site);
    }

    private static JSONObject component(String id, String type, String text, String events) {
        JSONObject component = new JSONObject();
        component.put("id", id);
        component.put("type", type);
        JSONObject fields = new JSONObject();
        if (text != null) {
            fields.put("text", text);
        }
        component.put("fields", fields);
        if (events != null) {
            component.put("events", JSON.parseObject(events));
        }
        return component;
    }

    /** Publishes a new item at the top of a scene's items, as the portal's editors do. */
    public static synchronized void publish(String sceneCode, String text) {
        SCENES.get(sceneCode).items.add(0, text);
    }

    @Override
    public void register(StubServer server) {
        server.route("GET", "/portal/athena/show", request ->
                page(request.query.get("sceneCode"), request.query.get("siteId"), 1, request.header("token")));
        server.route("POST", "/mgop/mgop.portal.athena.show", request -> {
            JSONObject body = request.json();
            return page(body.getString("sceneCode"), body.getString("siteId"), 1, request.header("token"));
        });
        server.route("POST", "/portal/athena/showMore", request -> {
            JSONObject body = request.json();
            JSONObject global = body.getJSONObject("global");
            int last = global == null ? 1 : global.getIntValue("page");
            return page(body.getString("sceneCode"), body.getString("siteId"), last + 1, request.header("token"));
        });
        server.route("GET", "/app_api/refinedDistrict/queryChildDistrictByid", request -> {
            JSONArray children = new JSONArray();
            for (JSONObject site : DISTRICTS.values()) {
                if (request.query.get("parentCode") != null && request.query.get("parentCode").equals(site.getString("parentCode"))) {
                    children.add(site);
                }
            }
            return ok(children);
        });
        server.route("GET", "/app_api/refinedDistrict/queryDistrictPathById", request -> {
            JSONArray path = new JSONArray();
            for (JSONObject site = DISTRICTS.get(request.query.get("code")); site != null; site = DISTRICTS.get(site.getString("parentCode"))) {
                path.add(0, site);
            }
            return path.isEmpty() ? error("404", "地区不存在") : ok(path);
        });
    }

    private static synchronized StubServer.Response page(String sceneCode, String siteId, int pageNo, String token) {
        Scene scene = sceneCode == null ? null : SCENES.get(sceneCode);
        if (scene == null) {
            return error("404", "页面不存在");
        }
        if (scene.needLogin && (token == null || token.isEmpty())) {
            return error("3", "登录已失效，请重新登录");
        }
        JSONObject site = siteId == null ? null : DISTRICTS.get(siteId);
        if (site == null) {
            site = DISTRICTS.get("330100");
        }
        JSONArray components = new JSONArray();
        if (pageNo == 1) {
            for (JSONObject fixed : scene.fixed) {
                String text = fixed.toJSONString().replace("${site}", site.getString("name")).replace("${siteId}", site.getString("code"));
                components.add(JSON.parseObject(text));
            }
        }
        int from = (pageNo - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(from + PAGE_SIZE, scene.items.size()); i++) {
            components.add(component(sceneCode + "-item-" + (i + 1), "text", scene.items.get(i), null));
        }
        JSONObject global = new JSONObject();
        global.put("title", scene.title);
        global.put("sceneCode", sceneCode);
        global.put("siteId", site.getString("code"));
        global.put("page", pageNo);
        global.put("hasMore", from + PAGE_SIZE < scene.items.size());
        JSONObject data = new JSONObject();
        data.put("global", global);
        data.put("components", components);
        return ok(data);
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
        reply.put("resultCode", code);
        reply.put("errorMsg", message);
        return StubServer.Response.json(reply);
    }
}
