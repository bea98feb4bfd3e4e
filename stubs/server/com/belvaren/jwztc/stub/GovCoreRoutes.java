/*
 * Keeps notes and multipart uploads in memory and answers with {success, data} JSON. A posted note
 * gets the next id from a counter it shares with uploads and keeps the request's token header. The
 * notes GET path and the mgop path look a note up by a numeric id query, answering 404 with an
 * error body when it is absent. Uploads go through parseMultipart, which decodes the body as
 * ISO-8859-1 so that file sizes count bytes.
 */
package com.belvaren.jwztc.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The framework's own paths: a notes store that JSON posts add to and gets read from, the same
 * notes through the rpc gateway (baseHost/mgop/<api>), and a multipart upload that keeps what it
 * received. Replies have the app's {success, data, errorMsg} shape.
 */
public final class GovCoreRoutes implements StubServer.Routes {
    private final Map<Integer, JSONObject> mNotes = new ConcurrentHashMap<>();
    private final Map<Integer, JSONObject> mUploads = new ConcurrentHashMap<>();
    private final AtomicInteger mNextId = new AtomicInteger(1);

    @Override
    public void register(StubServer server) {
        server.route("POST", "/gov/core/notes", request -> {
            JSONObject note = request.json();
            note.put("id", mNextId.getAndIncrement());
            note.put("token", request.header("token"));
            mNotes.put(note.getInteger("id"), note);
            return ok(note);
        });
        server.route("GET", "/gov/core/notes", request -> note(request.query.get("id")));
        server.route("GET", "/mgop/gov.core.note", request -> note(request.query.get("id")));
        server.route("POST", "/gov/core/upload", request -> {
            JSONObject upload = parseMultipart(request.header("Content-Type"), request.body);
            upload.put("id", mNextId.getAndIncrement());
            mUploads.put(upload.getInteger("id"), upload);
            return ok(upload);
        });
    }

    private StubServer.Response note(String id) {
        JSONObject note = id == null || !id.matches("\\d+") ? null : mNotes.get(Integer.valueOf(id));
        if (note == null) {
            JSONObject error = new JSONObject();
            error.put("success", false);
            error.put("errorMsg", "记录不存在");
            StubServer.Response json = StubServer.Response.json(error);
            return new StubServer.Response(404, json.contentType, json.body);
        }
        return ok(note);
    }

    private static StubServer.Response ok(Object data) {
        JSONObject reply = new JSONObject();
        reply.put("success", true);
        reply.put("data", data);
        return StubServer.Response.json(reply);
    }

    /** {fields: {name: value}, files: [{name, filename, contentType, size}]} of a form-data body. */
    static JSONObject parseMultipart(String contentType, byte[] body) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            throw new IllegalArgumentException("not multipart: " + contentType);
        }
        JSONObject fields = new JSONObject();
        JSONArray files = new JSONArray();
        // ISO-8859-1 keeps one char per byte, so part lengths are byte counts.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (filename.find()) {
                JSONObject file = new JSONObject();
                file.put("name", name.group(1));
                file.put("filename", filename.group(1));
                Matcher type = Pattern.compile("(?i)Content-Type: *(\\S+)").matcher(headers);
                file.put("contentType", type.find() ? type.group(1) : null);
                file.put("size", content.length());
                files.add(file);
            } else {
                fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        JSONObject upload = new JSONObject();
        upload.put("fields", fields);
        upload.put("files", files);
        return upload;
    }
}
