/*
 * Describes one POST request that maps a login token to the push device id and the app's own
 * device id. request() builds the URL from the configured baseHost. It adds fixed guc-* headers,
 * with the token as guc-gsid, and a JSON body that carries all three values plus model set to 2.
 * RPCUtil hands the object to the HTTP service, which executes it. PushUtil sends an empty
 * aliDeviceId to clear the push side of the mapping.
 */
package com.alibaba.gov.android.push.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class ZWUpdateUserDeviceApi extends ZWBaseApi<String> {
    private String token;
    private String aliDeviceId;
    private String phoneDeviceId;
    /**
     * All three values are held as given and read only when request() builds the call.
     */
    public ZWUpdateUserDeviceApi(String token, String aliDeviceId, String phoneDeviceId){
        this.token = token;
        this.aliDeviceId = aliDeviceId;
        this.phoneDeviceId = phoneDeviceId;
    }
    @Override
    public ZWRequest request() {

        String baseURL = AppConfig.getString("baseHost");

        String url = baseURL + "/app_api/user/setBothUserDeviceidMaping";

        Map<String, String> header = new HashMap<>();
        header.put("guc-endpoint", "C");
        header.put("guc-accountType", "person");
        header.put("guc-platform", "app");
        header.put("guc-accountSource", "inner");
        // The header gets an empty string for a null token, while the body still puts the raw
        // token value.
        header.put("guc-gsid", token == null ? "" : token);

        JSONObject body = new JSONObject();
        body.put("aliDeviceId", aliDeviceId);
        body.put("phoneDeviceId", phoneDeviceId);
        body.put("token", token);
        body.put("model", 2);


        return new ZWRequest.Builder(url)
                .header(header)
                .requestBody(new ZWJSONObjectRequestBody(body.toJSONString()))
                .post()
                .build();
    }


}
