/*
 * Builds the POST request that asks the user centre to send a code to the phone for the given
 * scene.
 */
package com.alibaba.gov.android.login.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;

/**
 * Sends a verification code by SMS to the phone, for the scene (smsLogin, bindPhone).
 */
public class ZWLoginSendSMSApi extends ZWBaseApi<String> {
    private final String phone;
    private final String scene;

    public ZWLoginSendSMSApi(String phone, String scene) {
        this.phone = phone;
        this.scene = scene;
    }

    @Override
    public ZWRequest request() {
        JSONObject body = new JSONObject();
        body.put("phone", phone);
        body.put("scene", scene);
        // Posts {phone, scene} to baseHost plus /uc/sendSms; gucHeader(null) sends only the three
        // fixed user-centre headers, without guc-gsid.
        return new ZWRequest.Builder(AppConfig.getString("baseHost") + "/uc/sendSms")
                .header(ZWLoginTypeApi.gucHeader(null))
                .requestBody(new ZWJSONObjectRequestBody(body.toJSONString()))
                .post()
                .build();
    }
}
