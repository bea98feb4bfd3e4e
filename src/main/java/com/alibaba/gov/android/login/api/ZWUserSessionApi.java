package com.alibaba.gov.android.login.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;

/**
 * A call of the user centre within a session (gsid): the user's info, PSID and details (GET), or
 * binding an ID or a phone to the account (POST with a body).
 */
public class ZWUserSessionApi extends ZWBaseApi<String> {
    public static final String USER_INFO = "/uc/userInfo";
    public static final String PSID = "/uc/psid";
    public static final String USER_DETAIL = "/uc/userDetail";
    public static final String BIND_ID = "/uc/bindId";
    public static final String BIND_PHONE = "/uc/bindPhone";

    private final String path;
    private final String gsid;
    private final JSONObject body;

    public ZWUserSessionApi(String path, String gsid, JSONObject body) {
        this.path = path;
        this.gsid = gsid;
        this.body = body;
    }

    @Override
    public ZWRequest request() {
        ZWRequest.Builder builder = new ZWRequest.Builder(AppConfig.getString("baseHost") + path)
                .header(ZWLoginTypeApi.gucHeader(gsid));
        if (body == null) {
            return builder.get().build();
        }
        return builder.requestBody(new ZWJSONObjectRequestBody(body.toJSONString())).post().build();
    }
}
