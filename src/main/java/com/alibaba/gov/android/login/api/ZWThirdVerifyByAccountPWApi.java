/*
 * Builds the POST request that checks an account and password at the same /uc/login endpoint the
 * SMS login uses, with loginType account instead of sms.
 */
package com.alibaba.gov.android.login.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;

/**
 * Checks an account (phone or ID number) and its password with the server:
 * {success, data: {gsid}}.
 */
public class ZWThirdVerifyByAccountPWApi extends ZWBaseApi<String> {
    private final String account;
    private final String password;

    public ZWThirdVerifyByAccountPWApi(String account, String password) {
        this.account = account;
        this.password = password;
    }

    @Override
    public ZWRequest request() {
        JSONObject body = new JSONObject();
        body.put("loginType", "account");
        body.put("identifier", account);
        JSONObject credential = new JSONObject();
        credential.put("password", password);
        // The password is nested under credential, giving {loginType: "account", identifier,
        // credential: {password}}.
        body.put("credential", credential);
        // There is no session yet, so gucHeader(null) leaves out the guc-gsid header.
        return new ZWRequest.Builder(AppConfig.getString("baseHost") + "/uc/login")
                .header(ZWLoginTypeApi.gucHeader(null))
                .requestBody(new ZWJSONObjectRequestBody(body.toJSONString()))
                .post()
                .build();
    }
}
