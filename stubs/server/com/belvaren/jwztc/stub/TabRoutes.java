package com.belvaren.jwztc.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The police app tabs' servers (the api server and the services list, which the app reaches
 * through its "tabApiHost" setting, set here): the popup ad and its clicks, the account, news
 * types and paged news, the user's paged messages and notices with read, read-all and delete, and
 * the grouped services list. The account, messages and their changes ask for a session of the
 * user centre (LoginRoutes) in the "token" header; the account is the session's.
 */
public final class TabRoutes implements StubServer.Routes {
    public static final String AD_URL = "https://portal.example/h5/portal/jcssapps/antiFraud";

    private static final List<JSONObject> MESSAGES = new ArrayList<>();
    private static final List<JSONObject> NOTICES = new ArrayList<>();
    private static final List<Long> AD_CLICKS = new ArrayList<>();
    private static final JSONArray NEWS = new JSONArray();
    private static final JSONArray NEWS_TYPES = new JSONArray();
    private static final JSONArray SERVICES = new JSONArray();

    static {
        reset();
        type(1, "警情通报", 2);
        type(2, "防骗提醒", 1);
        String[] covers = {"coverPictureBig", "coverPictureSmall", "coverPictureGroup", "none"};
        for (int i = 1; i <= 12; i++) {
            JSONObject data = new JSONObject();
            data.put("title", (i % 2 == 0 ? "防骗提醒 " : "警情通报 ") + i);
            data.put("source", "市公安局");
            data.put("publishTime", "2024-05-" + (10 + i));
            data.put("url", "https://portal.example/news/" + i + ".html");
            data.put("coverPictureType", covers[i % covers.length]);
            JSONObject item = new JSONObject();
            item.put("type", i % 2 == 0 ? 2 : 1);
            item.put("dataJson", data);
            NEWS.add(item);
        }
        group("户政业务", "户口迁移", "出生登记", "身份证补领", "居住证申领", "户籍证明");
        group("出入境", "护照办理", "港澳通行证");
        group("交通管理", "违法查询", "驾驶证换证", "车辆年检预约");
    }

    /** Puts the messages, notices and ad clicks back as they were at the start. */
    public static synchronized void reset() {
        MESSAGES.clear();
        for (int i = 1; i <= 12; i++) {
            JSONObject message = new JSONObject();
            message.put("messageId", "m" + i);
            message.put("bizType", i % 3 == 0 ? "TS" : "XT");
            message.put("isRead", 0);
            message.put("title", "办件进度 " + i);
            message.put("text", "您的第 " + i + " 件申请已受理");
            message.put("createTimestamp", 1715300000000L + i * 3600000L);
            MESSAGES.add(0, message);
        }
        NOTICES.clear();
        for (int i = 1; i <= 3; i++) {
            JSONObject notice = new JSONObject();
            notice.put("noticeId", "n" + i);
            notice.put("title", "系统公告 " + i);
            notice.put("subTitle", "第 " + i + " 期公告摘要");
            notice.put("readed", 0);
            notice.put("publishTimesTamp", 1715000000000L + i * 86400000L);
            NOTICES.add(0, notice);
        }
        AD_CLICKS.clear();
    }

    /** The ids of the ads clicked, in order. */
    public static synchronized List<Long> adClicks() {
        return new ArrayList<>(AD_CLICKS);
    }

    private static void type(long id, String name, int px) {
        JSONObject type = new JSONObject();
        type.put("id", id);
        type.put("name", name);
        type.put("px", px);
        NEWS_TYPES.add(type);
    }

    private static void group(String tag, String... titles) {
        JSONArray pages = new JSONArray();
        for (String title : titles) {
            JSONObject page = new JSONObject();
            page.put("title", title);
            page.put("url", "https://portal.example/service/" + Math.abs(title.hashCode()) + ".html");
            pages.add(page);
        }
        JSONObject group = new JSONObject();
        group.put("tag", tag);
        group.put("zlbPageInfoList", pages);
        SERVICES.add(group);
    }

    @Override
    public void register(StubServer server) {
        server.route("GET", "/app_api/appHome/selectPopupPic", request -> {
            JSONObject ad = new JSONObject();
            ad.put("id", 7L);
            ad.put("isShow", 1);
            ad.put("image", "https://portal.example/img/ad7.png");
            ad.put("url", AD_URL);
            JSONObject reply = new JSONObject();
            reply.put("success", true);
            reply.put("errCode", 0);
            reply.put("data", ad);
            return StubServer.Response.json(reply);
        });
        server.route("GET", "/app_api/appHome/popupClick", request -> {
            synchronized (TabRoutes.class) {
                AD_CLICKS.add(Long.parseLong(request.query.get("id")));
            }
            return ok(null);
        });
        server.route("GET", "/uc/account/info", request -> {
            JSONObject account = LoginRoutes.sessionAccount(request.header("token"));
            if (account == null) {
                return error("请先登录");
            }
            JSONObject person = new JSONObject();
            person.put("userName", account.getString("name"));
            JSONObject userInfo = new JSONObject();
            userInfo.put("personInfo", person);
            JSONObject data = new JSONObject();
            data.put("userAvatar", "https://portal.example/img/avatar.png");
            data.put("userInfo", userInfo);
            data.put("accountLevel", account.getString("authLevel"));
            return ok(data);
        });
        server.route("POST", "/portal/athena/queryContentType", request -> ok(NEWS_TYPES));
        server.route("POST", "/portal/athena/queryContentDataByType", request -> {
            JSONObject form = request.json();
            String type = form.getString("type");
            JSONArray matching = new JSONArray();
            for (Object item : NEWS) {
                if (type == null || type.equals(((JSONObject) item).getString("type"))) {
                    matching.add(item);
                }
            }
            int size = form.getIntValue("pageSize");
            int current = form.getIntValue("current");
            JSONObject data = new JSONObject();
            data.put("list", page(matching, size, current));
            data.put("totalPages", (matching.size() + size - 1) / size);
            return ok(data);
        });
        server.route("POST", "/app_api/home/message/v2/list", request -> {
            if (LoginRoutes.sessionAccount(request.header("token")) == null) {
                return error("请先登录");
            }
            JSONObject form = request.json();
            int size = form.getIntValue("pageSize");
            int pageId = form.getIntValue("pageId");
            synchronized (TabRoutes.class) {
                JSONObject data = new JSONObject();
                data.put("data", page(MESSAGES, size, pageId));
                data.put("hasMore", pageId * size < MESSAGES.size());
                return ok(data);
            }
        });
        server.route("GET", "/app_api/home/message/v2/readall", request -> mark(request, MESSAGES, "isRead", null, false));
        server.route("POST", "/app_api/home/message/v2/read", request -> mark(request, MESSAGES, "isRead", "messageId", false));
        server.route("POST", "/app_api/home/message/v2/delete", request -> mark(request, MESSAGES, "isRead", "messageId", true));
        server.route("POST", "/app_api/notice/list", request -> {
            JSONObject form = request.json();
            synchronized (TabRoutes.class) {
                return ok(page(NOTICES, form.getIntValue("pageSize"), form.getIntValue("pageId")));
            }
        });
        server.route("POST", "/app_api/notice/unreadnum", request -> {
            synchronized (TabRoutes.class) {
                int unread = 0;
                for (JSONObject notice : NOTICES) {
                    unread += notice.getIntValue("readed") == 0 ? 1 : 0;
                }
                return ok(unread);
            }
        });
        server.route("POST", "/app_api/notice/readall", request -> mark(request, NOTICES, "readed", null, false));
        server.route("POST", "/app_api/notice/read", request -> mark(request, NOTICES, "readed", "noticeId", false));
        server.route("POST", "/app_api/notice/delete", request -> mark(request, NOTICES, "readed", "noticeId", true));
        server.route("GET", "/bops/app/zlbPageList", request -> ok(SERVICES));
        server.pointProperty("jwztc.config.tabApiHost", server.url());
    }

    /** Marks the item named by idKey (every item when idKey is null) read, or deletes it. */
    private static synchronized StubServer.Response mark(StubServer.Request request, List<JSONObject> items, String readKey,
                                                         String idKey, boolean delete) {
        if (LoginRoutes.sessionAccount(request.header("token")) == null) {
            return error("请先登录");
        }
        String id = idKey == null ? null : request.json().getString(idKey);
        boolean found = false;
        for (Iterator<JSONObject> it = items.iterator(); it.hasNext(); ) {
            JSONObject item = it.next();
            if (idKey == null || item.getString(idKey).equals(id)) {
                found = true;
                if (delete) {
                    it.remove();
                } else {
                    item.put(readKey, 1);
                }
            }
        }
        return found || idKey == null ? ok(new JSONObject()) : error("不存在");
    }

    private static JSONArray page(List<?> items, int size, int pageNo) {
        JSONArray page = new JSONArray();
        for (int i = (pageNo - 1) * size; i >= 0 && i < Math.min(pageNo * size, items.size()); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static StubServer.Response ok(Object data) {
        JSONObject reply = new JSONObject();
        reply.put("success", true);
        reply.put("data", data);
        return StubServer.Response.json(reply);
    }

    private static StubServer.Response error(String message) {
        JSONObject reply = new JSONObject();
        reply.put("success", false);
        reply.put("errorMsg", message);
        return StubServer.Response.json(reply);
    }
}
