/*
 * Builds a POST to the third-party verification check path under the configured base host. The
 * body is an empty JSON object, and the headers are the common headers plus an account-source
 * header. AuthConfirmActivity.authDefault sends it, then reads the response's success flag and its
 * data array of login types.
 */
package com.alibaba.jupiter.extension.sso.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.jupiter.extension.tool.HeaderTools;

import java.util.HashMap;

public class AuthCheckApi extends ZWBaseApi<String> {

    @Override
    public ZWRequest request() {
        String url = AppConfig.getString("baseHost")
                + "/uc/verify/third/check";
        JSONObject jsonObject = new JSONObject();
        HashMap<String, String> headers = HeaderTools.getCommonHeader();
        headers.put("guc-accountSource", "isv");
        ZWJSONObjectRequestBody requestBody = new ZWJSONObjectRequestBody(jsonObject.toJSONString());
        return new ZWRequest.Builder(url)
                .header(headers).requestBody(requestBody)
                .post().build();
    }

}
