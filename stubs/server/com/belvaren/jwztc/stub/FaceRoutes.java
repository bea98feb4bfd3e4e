package com.belvaren.jwztc.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Face verification and e-ID portal paths. The older face SDK's upload gateway (POST /mgw.htm)
 * keeps every upload and hands out a picture token per image upload. The e-ID portal (kx-api)
 * knows the registered app and the people behind the user centre's sessions; it hands out download
 * applications, issues an e-ID to a person whose name, card number and CTID authentication data
 * check out, and makes and takes one-time verify codes for issued e-IDs. Starting the server
 * points the app's "eidHost" (the e-ID portal and its QR service) here.
 */
public final class FaceRoutes implements StubServer.Routes {
    /** Image uploads by picture token: the face items as sent. */
    public static final Map<String, JSONArray> PICTURES = new ConcurrentHashMap<>();
    /** Behaviour records, in arrival order. */
    public static final List<String> BEHAVIORS = new ArrayList<>();

    /** The e-ID app registered with the portal: key, secret, organisation and business ids. */
    public static final String APP_KEY = "APP_KEY_PLACEHOLDER";
    static final String APP_SECRET = "APP_SECRET_PLACEHOLDER";
    static final String ORG_ID = "ORG_ID_PLACEHOLDER";
    static final String APP_ID = "APP_ID_PLACEHOLDER";
    /** Issued e-IDs by card number: {ctidInfo, qrCode, photo}. */
    public static final Map<String, JSONObject> CARDS = new ConcurrentHashMap<>();
    /** Open download applications by business serial: {randomNumber}. */
    static final Map<String, String> APPLIES = new ConcurrentHashMap<>();
    /** Verify codes waiting to be used, by business serial and card number. */
    static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final AtomicInteger SERIAL = new AtomicInteger(1000);
    /** Open ZIM certifications: bizNo to the identity asked for. */
    public static final Map<String, JSONObject> CERTIFICATIONS = new ConcurrentHashMap<>();
    /** CTID tickets: ticketId to the init param; "picData" is set once the face is in. */
    public static final Map<String, JSONObject> TICKETS = new ConcurrentHashMap<>();
    private String mUrl;

    @Override
    public void register(StubServer server) {
        mUrl = server.url();
        server.route("POST", "/mgw.htm", this::upload);
        server.route("POST", "/guc/face/zim/init", this::zimInit);
        server.route("POST", "/zim/certify", this::zimCertify);
        server.route("POST", "/app_api/face/ctid/init", this::ctidInit);
        server.route("POST", "/app_api/face/ctid/notifyAuthResult", this::ctidNotify);
        server.route("GET", "/kx-api/getUserInfoBySessionId", this::userBySession);
        server.route("POST", "/kx-api/v1.1/copyDownloadApply", this::downloadApply);
        server.route("POST", "/kx-api/v1.1/copyDownload", this::download);
        server.route("POST", "/kx-api/v1.0/verifyCode/create", this::codeCreate);
        server.route("POST", "/kx-api/v1.0/verifyCode/fetch", this::codeFetch);
        server.pointProperty("jwztc.config.eidHost", mUrl + "/");
    }

    private StubServer.Response zimInit(StubServer.Request request) {
        JSONObject body = request.json();
        JSONObject reply = new JSONObject();
        if (body.getString("bizKey") == null && (body.getString("certNo") == null || body.getString("name") == null)) {
            reply.put("success", false);
            reply.put("errorCode", "400");
            reply.put("errorMsg", "缺少身份信息");
            return StubServer.Response.json(reply);
        }
        body.put("accountType", request.header("guc-accountType"));
        String bizNo = "ZIM" + SERIAL.incrementAndGet();
        CERTIFICATIONS.put(bizNo, body);
        JSONObject data = new JSONObject();
        data.put("url", mUrl + "/zim/certify");
        data.put("bizNo", bizNo);
        reply.put("success", true);
        reply.put("data", data);
        return StubServer.Response.json(reply);
    }

    /**
     * The verify SDK's question: a certification passes once, for a person the user centre knows
     * (by the bizKey, or the card number and name), which then takes it as a face certification.
     */
    private StubServer.Response zimCertify(StubServer.Request request) {
        String certifyId = String.valueOf(request.json().getString("certifyId"));
        JSONObject certification = CERTIFICATIONS.get(certifyId);
        JSONObject reply = new JSONObject();
        reply.put("passed", certification != null && !certification.containsKey("passedAt") && LoginRoutes.passFace(certifyId,
                certification.getString("bizKey"), certification.getString("certNo"), certification.getString("name")));
        if (certification != null) {
            certification.put("passedAt", System.currentTimeMillis());
        }
        return StubServer.Response.json(reply);
    }

    private StubServer.Response ctidInit(StubServer.Request request) {
        JSONObject body = request.json();
        JSONObject reply = new JSONObject();
        if (body.getString("idCard") == null || body.getString("name") == null) {
            reply.put("success", false);
            reply.put("errorDetail", "缺少身份信息");
            return StubServer.Response.json(reply);
        }
        String ticketId = "T" + SERIAL.incrementAndGet();
        TICKETS.put(ticketId, body);
        JSONObject data = new JSONObject();
        data.put("ticketId", ticketId);
        reply.put("success", true);
        reply.put("data", data);
        return StubServer.Response.json(reply);
    }

    private StubServer.Response ctidNotify(StubServer.Request request) {
        JSONObject body = request.json();
        JSONObject ticket = TICKETS.get(String.valueOf(body.getString("ticketId")));
        String picData = body.getString("picData");
        JSONObject reply = new JSONObject();
        boolean ok = ticket != null && !ticket.containsKey("picData") && picData != null && !picData.isEmpty()
                && String.valueOf(ticket.getString("idCard")).equals(body.getString("idCard"));
        if (ok) {
            ticket.put("picData", picData);
        }
        reply.put("success", ok);
        reply.put("errorDetail", ok ? "认证成功" : "认证信息不符");
        return StubServer.Response.json(reply);
    }

    private static StubServer.Response result(int code, String message, Object data) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("data", data);
        return StubServer.Response.json(reply);
    }

    private static String des(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(APP_SECRET.getBytes(StandardCharsets.UTF_8))));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private StubServer.Response userBySession(StubServer.Request request) throws Exception {
        JSONObject person = LoginRoutes.sessionAccount(request.query.get("sessionId"));
        if (!APP_KEY.equals(request.query.get("appKey")) || person == null) {
            return result(401, "会话无效", null);
        }
        JSONObject data = new JSONObject();
        data.put("name", des(Cipher.ENCRYPT_MODE, person.getString("name")));
        data.put("idCard", des(Cipher.ENCRYPT_MODE, person.getString("idCard")));
        return result(200, "ok", data);
    }

    private StubServer.Response downloadApply(StubServer.Request request) {
        JSONObject body = request.json();
        if (!APP_KEY.equals(body.getString("appKey"))) {
            return result(403, "应用未登记", null);
        }
        String serial = "BSN" + SERIAL.incrementAndGet();
        String random = Long.toHexString(Double.doubleToLongBits(Math.random()));
        APPLIES.put(serial, random);
        JSONObject data = new JSONObject();
        data.put("randomNumber", random);
        data.put("businessSerialNumber", serial);
        return result(200, "ok", data);
    }

    private StubServer.Response download(StubServer.Request request) throws Exception {
        JSONObject body = request.json();
        String serial = body.getString("businessSerial");
        String random = serial == null ? null : APPLIES.remove(serial);
        if (!APP_KEY.equals(body.getString("appKey")) || random == null) {
            return result(400, "下载申请无效", null);
        }
        byte[] expected = MessageDigest.getInstance("SHA-256").digest(
                (random + "|" + ORG_ID + "|" + APP_ID + "|3").getBytes(StandardCharsets.UTF_8));
        if (!Base64.getEncoder().encodeToString(expected).equals(body.getString("idcardAuthData"))) {
            return result(401, "身份认证数据不符", null);
        }
        String name = des(Cipher.DECRYPT_MODE, body.getString("authName"));
        String idCard = des(Cipher.DECRYPT_MODE, body.getString("authIdCard"));
        boolean known = LoginRoutes.inSession(name, idCard);
        String photo = body.getString("picData");
        if (!known || photo == null || Base64.getDecoder().decode(photo).length == 0) {
            return result(402, "人员核验未通过", null);
        }
        JSONObject card = CARDS.get(idCard);
        int code = card == null ? 200 : 500;
        if (card == null) {
            card = new JSONObject();
            card.put("ctidInfo", "CTID" + SERIAL.incrementAndGet());
            CARDS.put(idCard, card);
        }
        card.put("photo", photo);
        card.put("qrCode", "ctid://" + card.getString("ctidInfo") + "/" + serial);
        JSONObject data = new JSONObject();
        data.put("ctidInfo", card.getString("ctidInfo"));
        data.put("qrCode", card.getString("qrCode"));
        data.put("businessSerialNumber", serial);
        return result(code, code == 200 ? "ok" : "网证已下载", data);
    }

    private StubServer.Response codeCreate(StubServer.Request request) throws Exception {
        JSONObject body = request.json();
        String account = des(Cipher.DECRYPT_MODE, body.getString("phone"));
        String serial = body.getString("businessSerialNumber");
        if (!APP_KEY.equals(body.getString("appKey")) || !CARDS.containsKey(account) || serial == null) {
            return result(404, "没有已下载的网证", null);
        }
        String code = String.format("%06d", SERIAL.incrementAndGet() * 7919 % 1000000);
        CODES.put(serial + "|" + account, code);
        JSONObject data = new JSONObject();
        data.put("randomNumber", code);
        data.put("businessSerialNumber", serial);
        return result(200, "ok", data);
    }

    private StubServer.Response codeFetch(StubServer.Request request) throws Exception {
        JSONObject body = request.json();
        String account = des(Cipher.DECRYPT_MODE, body.getString("phone"));
        String vcode = des(Cipher.DECRYPT_MODE, body.getString("vcode"));
        String serial = body.getString("businessSerialNumber");
        if (!vcode.equals(CODES.remove(serial + "|" + account))) {
            return result(403, "验证码错误", null);
        }
        JSONObject card = CARDS.get(account);
        card.put("qrCode", "ctid://" + card.getString("ctidInfo") + "/" + serial + "/" + vcode);
        JSONObject data = new JSONObject();
        data.put("ctidInfo", card.getString("ctidInfo"));
        data.put("qrCode", card.getString("qrCode"));
        data.put("businessSerialNumber", serial);
        return result(200, "ok", data);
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
