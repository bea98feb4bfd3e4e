/*
 * Builds a request to the SSO configuration path under the configured base host with the common
 * headers, using GET; an empty JSON body is also passed to the builder. SSOServiceManager expects
 * fetched config to hold a data array of rules, each with urlPrefix, params and checkParamKey.
 */
package com.alibaba.jupiter.extension.sso.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.jupiter.extension.tool.HeaderTools;

public class SsoConfigApi extends ZWBaseApi<String> {

    @Override
    public ZWRequest request() {
        String url = AppConfig.getString("baseHost")
                + "/uc/sso/confignation";
        JSONObject jsonObject = new JSONObject();
        ZWJSONObjectRequestBody requestBody = new ZWJSONObjectRequestBody(jsonObject.toJSONString());
        return new ZWRequest.Builder(url)
                .header(HeaderTools.getCommonHeader()).requestBody(requestBody)
                .get().build();
    }
}
