/*
 * Describes the face-pass login POST to the same "/uc/login" endpoint that the account login uses.
 * The caller supplies bizNo, which MultiportVerifyAPI fills with its login token. ZWBaseApi is
 * typed to String for the reply, and request() builds the full request on each call.
 */
package com.alibaba.jupiter.extension.provider;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;

import java.util.HashMap;
import java.util.UUID;

public class ZWLoginByFaceApi extends ZWBaseApi<String> {
    private String bizNo;
    private String identifier;

    public ZWLoginByFaceApi(String bizNo, String identifier) {
        this.bizNo = bizNo;
        this.identifier = identifier;
    }

    @Override
    public ZWRequest request() {
        String uri = AppConfig.getString("baseHost") + "/uc/login";

        // Same guc- headers as the account login, but no Content-Type header is set here.
        HashMap<String, String> header = new HashMap<>();
        header.put("guc-endpoint", "C");
        header.put("guc-accountType", "person");
        header.put("guc-platform", "app");

        JSONObject body = new JSONObject();
        body.put("loginType", "facePass");
        // The body carries an explicit encrypt flag of false next to the login type.
        body.put("encrypt", false);
        JSONObject credential = new JSONObject();

        // The key is spelled "bizno" in lower case inside the credential object.
        credential.put("bizno", bizNo);
        credential.put("action", "authByAli");
        // A new random UUID is made on every request() call, so two builds with the same bizNo
        // still differ.
        credential.put("appDeviceUuid", UUID.randomUUID());

        body.put("credential", credential);

        ZWJSONObjectRequestBody requestBody = new ZWJSONObjectRequestBody(body.toJSONString());


        return new ZWRequest.Builder(uri)
                .header(header)
                .requestBody(requestBody)
                .post()
                .build();
    }
}
