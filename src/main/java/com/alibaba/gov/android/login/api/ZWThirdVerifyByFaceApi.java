/*
 * Builds the POST request that confirms a face certification at /uc/login, sending the
 * constructor's token as the credential's bizno, with no identifier.
 */
package com.alibaba.gov.android.login.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;

/**
 * Confirms a passed face certification (its certifyId) with the server:
 * {success, data: {gsid, needPhone}}.
 */
public class ZWThirdVerifyByFaceApi extends ZWBaseApi<String> {
    private final String authToken;

    public ZWThirdVerifyByFaceApi(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public ZWRequest request() {
        JSONObject body = new JSONObject();
        body.put("loginType", "facePass");
        JSONObject credential = new JSONObject();
        credential.put("bizno", authToken);
        body.put("credential", credential);
        // The body sent is {loginType: "facePass", credential: {bizno: authToken}}, with the
        // user-centre headers and no guc-gsid.
        return new ZWRequest.Builder(AppConfig.getString("baseHost") + "/uc/login")
                .header(ZWLoginTypeApi.gucHeader(null))
                .requestBody(new ZWJSONObjectRequestBody(body.toJSONString()))
                .post()
                .build();
    }
}
