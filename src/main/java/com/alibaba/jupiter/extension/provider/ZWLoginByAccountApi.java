/*
 * Describes a JSON POST to the "/uc/login" path on the configured base host that logs a person in
 * with an account name and password. ZWBaseApi is typed to String for the reply, and request()
 * builds the complete request each time it is called.
 */
package com.alibaba.jupiter.extension.provider;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;

import java.util.HashMap;

public class ZWLoginByAccountApi extends ZWBaseApi<String> {
    private String username;
    private String password;

    public ZWLoginByAccountApi(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public ZWRequest request() {
        // The host is read from the AppConfig key "baseHost" on every request() call.
        String uri = AppConfig.getString("baseHost") + "/uc/login";

        // The guc- headers match the face login; only this request also sets a JSON Content-Type.
        HashMap<String, String> header = new HashMap<>();
        header.put("guc-endpoint", "C");
        header.put("guc-accountType", "person");
        header.put("guc-platform", "app");
        header.put("Content-Type", "application/json");

        // Resulting body:
        // {"loginType":"account","identifier":username,"credential":{"password":password}}.
        JSONObject body = new JSONObject();
        body.put("loginType", "account");
        body.put("identifier", username);
        JSONObject credential = new JSONObject();
        credential.put("password", password);

        body.put("credential", credential);

        // The body is serialized to a JSON string once, before the request is built.
        ZWJSONObjectRequestBody requestBody = new ZWJSONObjectRequestBody(body.toJSONString());


        return new ZWRequest.Builder(uri)
                .header(header)
                .requestBody(requestBody)
                .post()
                .build();
    }
}
