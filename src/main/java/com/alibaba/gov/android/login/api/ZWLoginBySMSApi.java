/*
 * Builds the POST request that logs in with a phone and its SMS code, sent to baseHost plus
 * /uc/login with the user-centre headers.
 */
package com.alibaba.gov.android.login.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;

/**
 * Logs in with the phone and the code sent to it: {success, data: {gsid, needRp}}.
 */
public class ZWLoginBySMSApi extends ZWBaseApi<String> {
    private final String phone;
    private final String code;

    public ZWLoginBySMSApi(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    @Override
    public ZWRequest request() {
        JSONObject body = new JSONObject();
        body.put("loginType", "sms");
        body.put("identifier", phone);
        JSONObject credential = new JSONObject();
        credential.put("code", code);
        body.put("credential", credential);
        // The body sent is {loginType: "sms", identifier: phone, credential: {code}}; the host
        // comes from the config key baseHost, and gucHeader(null) leaves out guc-gsid because no
        // session exists yet.
        return new ZWRequest.Builder(AppConfig.getString("baseHost") + "/uc/login")
                .header(ZWLoginTypeApi.gucHeader(null))
                .requestBody(new ZWJSONObjectRequestBody(body.toJSONString()))
                .post()
                .build();
    }
}
