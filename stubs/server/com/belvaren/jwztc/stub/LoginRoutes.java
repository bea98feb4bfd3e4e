package com.belvaren.jwztc.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The user centre (baseHost/uc/...): accounts, SMS codes, face certifications and sessions.
 * loginType tells how an account logs in; sendSms keeps a code per scene and phone; login takes
 * the code (sms), a passed face certification (facePass) or a password (account) and opens a
 * session (gsid); userInfo, psid and userDetail read a session; bindId and bindPhone add an ID or
 * a phone to the session's account. A wrong code, password or certification is refused.
 * This is the one user centre of the server stand-ins: the H5 and tab servers read its sessions
 * (sessionAccount), and the face verification (FaceRoutes) passes certifications through passFace;
 * its e-ID portal reads the sessions too (sessionAccount, inSession).
 */
public final class LoginRoutes implements StubServer.Routes {
    /** The people an ID number belongs to (what the face step compares with). */
    private static final Map<String, String> PEOPLE = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Map<String, AtomicInteger> SMS_SENT = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> FACES = new ConcurrentHashMap<>();
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Random RANDOM = new Random();

    static {
        PEOPLE.put("33010619900101123X", "张三");
        PEOPLE.put("330102198506124563", "李四");
        PEOPLE.put("330105199203037896", "王五");
        PEOPLE.put("330102199001011234", "张警官");
        account("13800000001", "33010619900101123X", "zs123456");
        account("13900000002", null, null);
    }

    private static JSONObject account(String phone, String idCard, String password) {
        JSONObject account = new JSONObject();
        account.put("userId", "u" + NEXT_ID.getAndIncrement());
        account.put("phone", phone);
        account.put("idCard", idCard);
        account.put("name", idCard == null ? null : PEOPLE.get(idCard));
        account.put("password", password);
        account.put("authLevel", idCard == null ? "1" : "3");
        ACCOUNTS.put(account.getString("userId"), account);
        return account;
    }

    private static JSONObject find(String key, String value) {
        if (value == null) {
            return null;
        }
        for (JSONObject account : ACCOUNTS.values()) {
            if (value.equals(account.getString(key))) {
                return account;
            }
        }
        return null;
    }

    /** The last code sent to the phone for the scene (what its owner reads in the SMS). */
    public static String smsCode(String scene, String phone) {
        return CODES.get(scene + ":" + phone);
    }

    public static int smsSent(String phone) {
        AtomicInteger count = SMS_SENT.get(phone);
        return count == null ? 0 : count.get();
    }

    /**
     * The face certification certifyId passes for the person it names (bizKey, or card number and
     * name): login/bindId then take it once. False when there is no such person.
     */
    public static boolean passFace(String certifyId, String bizKey, String idCard, String name) {
        if (bizKey != null) {
            JSONObject account = ACCOUNTS.get(bizKey.replaceFirst("^fk-", ""));
            idCard = account == null ? null : account.getString("idCard");
        } else if (idCard != null && !String.valueOf(name).equals(PEOPLE.get(idCard))) {
            idCard = null;
        }
        if (idCard == null) {
            return false;
        }
        JSONObject face = new JSONObject();
        face.put("idCard", idCard);
        face.put("name", PEOPLE.get(idCard));
        FACES.put(certifyId, face);
        return true;
    }

    /** The account whose session the gsid is; null when there is no such session. */
    public static JSONObject sessionAccount(String gsid) {
        String userId = gsid == null ? null : SESSIONS.get(gsid);
        return userId == null ? null : ACCOUNTS.get(userId);
    }

    /** Whether a session's account is the person with the name and ID number. */
    public static boolean inSession(String name, String idCard) {
        return SESSIONS.values().stream().map(ACCOUNTS::get)
                .anyMatch(account -> name.equals(account.getString("name")) && idCard.equals(account.getString("idCard")));
    }

    /**
     * The login pages' templates (the portal serves them; the app's "login" config names them).
     * Fields ("input") and the countdown hand their changes and end to the page's "transform" view
     * handler with the field's name; a click on the check box is the page's "checkBoxChange" event.
     */
    private static final String[][] TEMPLATES = {
        {"main", "{'global':{'title':'${mainLoginData.title}'},'components':["
            + "{'id':'logo','type':'image','fields':{'url':'${mainLoginData.logoUrl}','height':64}},"
            + "{'id':'title','type':'text','fields':{'text':'${mainLoginData.title}'}},"
            + "{'id':'subTitle','type':'text','fields':{'text':'${mainLoginData.subTitle}'}},"
            + input("inputArea", "${mainLoginData.inputHint}", "${mainLoginData.inputAccount}") + ","
            + "{'id':'privateCheckArea','type':'checkbox','fields':{'checked':'${mainLoginData.privateCheck}','text':'${mainLoginData.privacyPrefix}'},"
            + "'events':{'onClick':[{'type':'checkBoxChange'}]}},"
            + "{'id':'privacy','type':'text','fields':{'text':'${mainLoginData.privacyName}'},'events':{'onClick':[{'dx':'dxZWOpenUrl','args':['${mainLoginData.privacyUrl}']}]}},"
            + button("${mainLoginData.loginBtnText}", "accountCheck") + "]}"},
        {"id", "{'components':["
            + "{'id':'tip','type':'text','fields':{'text':'${idLoginData.tip}'}},"
            + "{'id':'idCard','type':'text','fields':{'text':'${idLoginData.idCard}'}},"
            + input("input_name_area", "${idLoginData.nameHint}", "${idLoginData.name}") + ","
            + button("${idLoginData.nextBtnText}", "verifyCardAction") + "]}"},
        {"sms", "{'components':["
            + "{'id':'tip','type':'text','fields':{'text':'${smsValidateData.text0}${smsValidateData.text1}${smsValidateData.text3}${smsValidateData.text2}'}},"
            + input("smsInputArea", "请输入验证码", null) + ","
            + countDown("smsValidateData", "text7") + ","
            + button("${smsValidateData.text5}", "sendSMSAction") + ","
            + button("${smsValidateData.text6}", "verifyAction") + "]}"},
        {"pw", "{'components':["
            + "{'id':'title','type':'text','fields':{'text':'${pwData.title}'}},"
            + input("input_name_area", "${pwData.accountHint}", "${pwData.account}") + ","
            + input("input_password_area", "${pwData.passwordHint}", null) + ","
            + button("${pwData.btnText}", "loginWithPassword") + "]}"},
        {"type", "{'components':["
            + "{'id':'avatar','type':'image','fields':{'url':'${loginTypeData.default_avator}','height':64}},"
            + "{'id':'identity','type':'text','fields':{'text':'${loginTypeData.text_id}'}},"
            + button("${loginTypeData.text1}", "faceVerifyAction") + ","
            + button("${loginTypeData.text2}", "otherVerifyAction") + "]}"},
        {"bind_id", "{'components':["
            + "{'id':'title','type':'text','fields':{'text':'${bindIdData.title}'}},"
            + input("input_name_area", "${bindIdData.nameHint}", "${bindIdData.name}") + ","
            + input("input_idcard_area", "${bindIdData.idCardHint}", "${bindIdData.idCard}") + ","
            + button("${bindIdData.btnText}", "bindIdAction") + "]}"},
        {"bind_phone", "{'components':["
            + "{'id':'title','type':'text','fields':{'text':'${bindPhoneData.title}'}},"
            + input("input_phone_area", "${bindPhoneData.phoneHint}", "${bindPhoneData.phone}") + ","
            + input("smsInputArea", "${bindPhoneData.codeHint}", null) + ","
            + countDown("bindPhoneData", "countDownText") + ","
            + button("${bindPhoneData.getSmsBtnText}", "sendSMSAction") + ","
            + button("${bindPhoneData.btnText}", "bindPhoneAction") + "]}"},
    };

    private static String input(String id, String hint, String text) {
        return "{'id':'" + id + "','type':'input','fields':{'hint':'" + hint + "'" + (text == null ? "" : ",'text':'" + text + "'")
                + "},'events':{'onChange':[{'dx':'transform','args':['" + id + "']}]}}";
    }

    private static String countDown(String data, String text) {
        return "{'id':'countDown','type':'countdown','fields':{'visible':'${" + data + ".countDownShow}','currentTime':'${" + data + ".currentTime}',"
                + "'futureTime':'${" + data + ".futureTime}','text':'${" + data + "." + text + "}'},"
                + "'events':{'onFinish':[{'dx':'transform','args':['countDownFinish']}]}}";
    }

    private static String button(String text, String event) {
        return "{'id':'" + event + "','type':'button','fields':{'text':'" + text + "'},'events':{'onClick':[{'type':'" + event + "'}]}}";
    }

    @Override
    public void register(StubServer server) {
        for (String[] template : TEMPLATES) {
            JSONObject json = JSON.parseObject(template[1].replace('\'', '"'));
            server.route("GET", "/template/login/" + template[0] + ".json", request -> StubServer.Response.json(json));
        }
        server.route("POST", "/uc/loginType", request -> {
            String identifier = request.json().getString("identifier");
            JSONArray types = new JSONArray();
            JSONObject byId = find("idCard", identifier);
            JSONObject byPhone = find("phone", identifier);
            if (byId != null) {
                types.add(type("faceLogin", identifier, "fk-" + byId.getString("userId")));
            } else if (byPhone != null) {
                types.add(type("smsLogin", identifier, null));
            }
            JSONObject account = byId != null ? byId : byPhone;
            if (account != null && account.getString("password") != null) {
                types.add(type("accountLogin", identifier, null));
            }
            return ok(types);
        });
        server.route("POST", "/uc/sendSms", request -> {
            JSONObject body = request.json();
            String phone = body.getString("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return fail("手机号不正确");
            }
            CODES.put(body.getString("scene") + ":" + phone, String.format("%06d", RANDOM.nextInt(1000000)));
            SMS_SENT.computeIfAbsent(phone, p -> new AtomicInteger()).incrementAndGet();
            return ok(new JSONObject());
        });
        server.route("POST", "/uc/login", request -> {
            JSONObject body = request.json();
            JSONObject credential = body.getJSONObject("credential") == null ? new JSONObject() : body.getJSONObject("credential");
            String identifier = body.getString("identifier");
            JSONObject data = new JSONObject();
            JSONObject account;
            switch (String.valueOf(body.getString("loginType"))) {
                case "sms":
                    if (!takeCode("smsLogin", identifier, credential.getString("code"))) {
                        return fail("验证码错误");
                    }
                    account = find("phone", identifier);
                    if (account == null) {
                        account = account(identifier, null, null);
                    }
                    data.put("needRp", account.getString("idCard") == null ? "1" : "0");
                    break;
                case "facePass":
                    JSONObject face = FACES.remove(String.valueOf(credential.getString("bizno")));
                    if (face == null) {
                        return fail("人脸认证未通过");
                    }
                    account = find("idCard", face.getString("idCard"));
                    if (account == null) {
                        account = account(null, face.getString("idCard"), null);
                    }
                    data.put("needPhone", account.getString("phone") == null ? "1" : "0");
                    break;
                case "account":
                    account = find("phone", identifier) != null ? find("phone", identifier) : find("idCard", identifier);
                    String password = credential.getString("password");
                    if (account == null || password == null || !password.equals(account.getString("password"))) {
                        return fail("账号或密码错误");
                    }
                    break;
                default:
                    return fail("不支持的登录方式");
            }
            String gsid = "gsid-" + Long.toHexString(RANDOM.nextLong());
            SESSIONS.put(gsid, account.getString("userId"));
            data.put("gsid", gsid);
            return ok(data);
        });
        server.route("GET", "/uc/userInfo", request -> {
            JSONObject account = session(request);
            if (account == null) {
                return fail("登录已失效");
            }
            JSONObject user = new JSONObject();
            user.put("token", request.header("guc-gsid"));
            user.put("userId", account.getString("userId"));
            user.put("userType", 1);
            user.put("authLevel", account.getString("authLevel"));
            return ok(user);
        });
        server.route("GET", "/uc/psid", request -> {
            if (session(request) == null) {
                return fail("登录已失效");
            }
            JSONObject psid = new JSONObject();
            psid.put("psid", "ps-" + Integer.toHexString(request.header("guc-gsid").hashCode()));
            return ok(psid);
        });
        server.route("GET", "/uc/userDetail", request -> {
            JSONObject account = session(request);
            if (account == null) {
                return fail("登录已失效");
            }
            JSONObject detail = new JSONObject();
            detail.put("userName", account.getString("name"));
            detail.put("phone", account.getString("phone"));
            detail.put("idCard", account.getString("idCard"));
            return ok(detail);
        });
        server.route("POST", "/uc/bindId", request -> {
            JSONObject account = session(request);
            JSONObject face = FACES.remove(String.valueOf(request.json().getString("certifyId")));
            if (account == null || face == null) {
                return fail(account == null ? "登录已失效" : "人脸认证未通过");
            }
            JSONObject owner = find("idCard", face.getString("idCard"));
            if (owner != null && owner != account) {
                return fail("该证件已绑定其他账号");
            }
            account.put("idCard", face.getString("idCard"));
            account.put("name", face.getString("name"));
            account.put("authLevel", "3");
            return ok(new JSONObject());
        });
        server.route("POST", "/uc/bindPhone", request -> {
            JSONObject account = session(request);
            JSONObject body = request.json();
            String phone = body.getString("phone");
            if (account == null) {
                return fail("登录已失效");
            }
            if (!takeCode("bindPhone", phone, body.getString("code"))) {
                return fail("验证码错误");
            }
            JSONObject owner = find("phone", phone);
            if (owner != null && owner != account) {
                return fail("该手机号已绑定其他账号");
            }
            account.put("phone", phone);
            return ok(new JSONObject());
        });
    }

    private static boolean takeCode(String scene, String phone, String code) {
        String key = scene + ":" + phone;
        return code != null && CODES.remove(key, code);
    }

    private static JSONObject session(StubServer.Request request) {
        return sessionAccount(request.header("guc-gsid"));
    }

    private static JSONObject type(String loginType, String accountLabel, String bizKey) {
        JSONObject type = new JSONObject();
        type.put("loginType", loginType);
        type.put("accountLabel", accountLabel);
        type.put("bizKey", bizKey);
        return type;
    }

    private static StubServer.Response ok(Object data) {
        JSONObject reply = new JSONObject();
        reply.put("success", true);
        reply.put("data", data);
        return StubServer.Response.json(reply);
    }

    private static StubServer.Response fail(String errorMsg) {
        JSONObject reply = new JSONObject();
        reply.put("success", false);
        reply.put("errorMsg", errorMsg);
        return StubServer.Response.json(reply);
    }
}
