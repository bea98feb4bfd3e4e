package com.belvaren.jwztc.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Face verification paths: the older face SDK's upload gateway (POST /mgw.htm) keeps every upload
 * and hands out a picture token per image upload.
 */
public final class FaceRoutes implements StubServer.Routes {
    /** Image uploads by picture token: the face items as sent. */
    public static final Map<String, JSONArray> PICTURES = new ConcurrentHashMap<>();
    /** Behaviour records, in arrival order. */
    public static final List<String> BEHAVIORS = new ArrayList<>();

    @Override
    public void register(StubServer server) {
        server.route("POST", "/mgw.htm", this::upload);
    }

    private StubServer.Response upload(StubServer.Request request) {
        JSONObject body = request.json();
        JSONObject reply = new JSONObject();
        String behavior = body.getString("behavior");
        if (behavior != null && !behavior.isEmpty()) {
            synchronized (BEHAVIORS) {
                BEHAVIORS.add(behavior);
            }
        }
        JSONArray items = body.getJSONArray("uploadRequests");
        if (items == null || items.isEmpty()) {
            reply.put("success", body.getIntValue("type") == 2);
            if (body.getIntValue("type") != 2) {
                reply.put("errorCode", 1005);
                reply.put("errorMessage", "no face images");
            }
            return StubServer.Response.json(reply);
        }
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            for (String key : new String[]{"qualityImage", "liveImage"}) {
                String image = item.getString(key);
                if (image == null || Base64.getUrlDecoder().decode(image.replaceAll("\\s", "")).length == 0) {
                    reply.put("success", false);
                    reply.put("errorCode", 1005);
                    reply.put("errorMessage", "item " + i + " has no " + key);
                    return StubServer.Response.json(reply);
                }
            }
        }
        String token = "pic" + (PICTURES.size() + 1);
        PICTURES.put(token, items);
        reply.put("success", true);
        reply.put("picToken", token);
        return StubServer.Response.json(reply);
    }
}
