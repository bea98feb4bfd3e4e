package com.belvaren.jwztc.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The identity-verify server behind the account SDK's gateway (POST /alibabasdk/rpc with
 * {target, version, params}; registering sets the system properties
 * alibabasdk.kernel.&lt;ENV&gt;_URL that point the app's kernel stand-in here). It keeps one record per account: status (-1 not
 * verified, 0 verifying, 1 passed, 2 failed, 8 more needed), the uuid of its process, the steps
 * and image types to do, the data saved for each step and the tokens issued. When every step is
 * saved the record goes to 0, and the next status query reviews it: the pictures must be ones
 * uploaded here and the ID number must carry a valid check digit.
 */
public final class IdentityRoutes implements StubServer.Routes {
    public static final String PATH = "/alibabasdk/rpc";

    public static final class Account {
        public final String accountId;
        public final String uuid = UUID.randomUUID().toString().replace("-", "");
        public volatile int status = -1;
        public volatile String message = "";
        public List<String> steps = new ArrayList<>(Arrays.asList("biometricCheck", "ocrInfo"));
        public List<String> imageTypes = new ArrayList<>();
        public final Map<String, JSONObject> saved = new ConcurrentHashMap<>();
        volatile boolean pendingReview;
        public volatile String tokenA;

        Account(String accountId) {
            this.accountId = accountId;
        }
    }

    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> PICTURES = new ConcurrentHashMap<>();
    private static final Map<String, String> TOKENS_B = new ConcurrentHashMap<>();
    private static final List<JSONObject> TRACKS = new ArrayList<>();

    /** The record of an account, made (not verified) on first use. */
    public static Account account(String accountId) {
        return ACCOUNTS.computeIfAbsent(accountId, Account::new);
    }

    public static List<JSONObject> tracks() {
        synchronized (TRACKS) {
            return new ArrayList<>(TRACKS);
        }
    }

    public static byte[] picture(String path) {
        return PICTURES.get(path);
    }

    @Override
    public void register(StubServer server) {
        // points the account SDK's gateway (both environments) here
        server.pointProperty("alibabasdk.kernel.TEST_URL", server.url() + PATH);
        server.pointProperty("alibabasdk.kernel.ONLINE_URL", server.url() + PATH);
        server.route("POST", PATH, request -> {
            JSONObject body = request.json();
            JSONObject params = body.getJSONObject("params");
            return StubServer.Response.json(answer(body.getString("target"), params == null ? new JSONObject() : params));
        });
    }

    static JSONObject answer(String target, JSONObject params) {
        switch (target) {
            case "taobao-verify-status-get": {
                String accountId = params.getString("accountId");
                if (accountId == null || accountId.isEmpty()) {
                    return error("PARAM_EMPTY", "缺少账号");
                }
                Account account = account(accountId);
                review(account);
                JSONObject reply = new JSONObject();
                reply.put("status", account.status);
                reply.put("message", account.message);
                reply.put("url", "https://verify.identity.example/verify.htm?uuid=" + account.uuid);
                return reply;
            }
            case "taobao-verify-status-getbyuuid": {
                Account account = byUuid(params.getString("uuid"));
                if (account == null) {
                    return error("FAIL_BIZ_UUID_ERROR", "认证流程不存在");
                }
                review(account);
                JSONObject reply = new JSONObject();
                reply.put("certStatus", account.status);
                reply.put("comments", account.message);
                return reply;
            }
            case "taobao-verify-process-get": {
                Account account = byUuid(params.getString("uuid"));
                if (account == null) {
                    return error("FAIL_BIZ_UUID_ERROR", "认证流程不存在");
                }
                JSONObject reply = new JSONObject();
                reply.put("steps", account.steps);
                reply.put("imageTypes", account.imageTypes);
                return reply;
            }
            case "taobao-verify-bizdata-save": {
                Account account = byUuid(params.getString("uuid"));
                if (account == null) {
                    return error("FAIL_BIZ_UUID_ERROR", "认证流程不存在");
                }
                String info = params.getString("actionInfo");
                if (info == null) {
                    return error("PARAM_EMPTY", "缺少资料");
                }
                // a save without actionType is a picture (the gesture photo)
                String type = params.getString("actionType");
                account.saved.put(type == null ? "baseImage" : type, JSON.parseObject(info));
                if (allSaved(account)) {
                    account.status = 0;
                    account.message = "预计1个工作日内完成";
                    account.pendingReview = true;
                }
                JSONObject reply = new JSONObject();
                reply.put("success", true);
                return reply;
            }
            case "taobao-verify-picture-upload": {
                JSONObject image = params.getJSONObject("imageData");
                String data = image == null ? null : image.getString("imageData");
                if (data == null || data.trim().isEmpty()) {
                    return error("PARAM_EMPTY", "图片为空");
                }
                String path = "tfs/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
                PICTURES.put(path, Base64.getMimeDecoder().decode(data));
                JSONObject reply = new JSONObject();
                reply.put("imagePath", path);
                return reply;
            }
            case "taobao-verify-user-track": {
                synchronized (TRACKS) {
                    TRACKS.add(params.getJSONObject("json"));
                }
                JSONObject reply = new JSONObject();
                reply.put("success", true);
                return reply;
            }
            case "taobao-verify-token-send": {
                Account account = ACCOUNTS.get(String.valueOf(params.getString("accountId")));
                if (account == null || account.status != 1) {
                    return error("UN_SEND", "账号未通过实名认证");
                }
                // token A goes to the account's own server; the app fetches it from there
                account.tokenA = UUID.randomUUID().toString().replace("-", "");
                JSONObject reply = new JSONObject();
                reply.put("success", true);
                reply.put("module", "");
                return reply;
            }
            case "taobao-verify-token-derive": {
                String token = params.getString("token");
                if (token == null || token.isEmpty()) {
                    return error("TOP_TOKEN_EMPTY", "缺少令牌");
                }
                JSONObject reply = new JSONObject();
                boolean known = false;
                for (Account account : ACCOUNTS.values()) {
                    known |= token.equals(account.tokenA);
                }
                reply.put("success", known);
                if (known) {
                    String tokenB = UUID.randomUUID().toString().replace("-", "");
                    TOKENS_B.put(tokenB, token);
                    reply.put("module", tokenB);
                }
                return reply;
            }
            default:
                return error("TOP_INCORRECT_MODEL", "unknown api " + target);
        }
    }

    /** Token A of an account (issued by token-send), as its own server would hand it to the app. */
    public static String tokenA(String accountId) {
        Account account = ACCOUNTS.get(accountId);
        return account == null ? null : account.tokenA;
    }

    private static Account byUuid(String uuid) {
        for (Account account : ACCOUNTS.values()) {
            if (account.uuid.equals(uuid)) {
                return account;
            }
        }
        return null;
    }

    private static boolean allSaved(Account account) {
        for (String step : account.steps) {
            if ((step.equals("biometricCheck") || step.equals("ocrInfo")) && !account.saved.containsKey(step)) {
                return false;
            }
        }
        for (String type : account.imageTypes) {
            if (pictureOf(account, type) == null) {
                return false;
            }
        }
        return true;
    }

    private static String pictureOf(Account account, String type) {
        for (Map.Entry<String, JSONObject> e : account.saved.entrySet()) {
            if (!e.getKey().equals("ocrInfo") && !e.getKey().equals("biometricCheck") && e.getValue().getString(type) != null) {
                return e.getValue().getString(type);
            }
        }
        return null;
    }

    private static void review(Account account) {
        if (!account.pendingReview) {
            return;
        }
        account.pendingReview = false;
        JSONArray reasons = new JSONArray();
        JSONObject face = account.saved.get("biometricCheck");
        if (face != null) {
            List<String> paths = new ArrayList<>();
            paths.add(face.getString("bigImage"));
            for (String movement : new String[]{"movement_1", "movement_2"}) {
                JSONObject m = face.getJSONObject(movement);
                paths.add(m == null ? null : m.getString("image_1"));
                paths.add(m == null ? null : m.getString("image_2"));
            }
            if (!uploaded(paths)) {
                reasons.add(reason("人脸照片不完整", "请重新进行刷脸验证"));
            }
        }
        JSONObject ocr = account.saved.get("ocrInfo");
        if (ocr != null && (isBlank(ocr.getString("name")) || !validIdNumber(ocr.getString("idCard")))) {
            reasons.add(reason("身份证号码有误", "请核对姓名和身份证号后重新提交"));
        }
        List<String> pictures = new ArrayList<>();
        for (String type : account.imageTypes) {
            pictures.add(pictureOf(account, type));
        }
        if (!uploaded(pictures)) {
            reasons.add(reason("照片未上传", "请重新拍摄"));
        }
        account.status = reasons.isEmpty() ? 1 : 2;
        account.message = reasons.isEmpty() ? "" : reasons.toJSONString();
        account.saved.clear();
    }

    private static boolean uploaded(List<String> paths) {
        for (String path : paths) {
            if (path == null || !PICTURES.containsKey(path)) {
                return false;
            }
        }
        return true;
    }

    /** 18 characters, 17 digits and the GB 11643 check character. */
    static boolean validIdNumber(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static JSONObject reason(String text, String suggestion) {
        JSONObject reason = new JSONObject();
        reason.put("text", text);
        reason.put("suggestion", suggestion);
        return reason;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JSONObject error(String code, String info) {
        JSONObject reply = new JSONObject();
        reply.put("msgCode", code);
        reply.put("msgInfo", info);
        return reply;
    }
}
