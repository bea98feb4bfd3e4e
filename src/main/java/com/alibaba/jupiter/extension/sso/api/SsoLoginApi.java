/*
 * Builds the GET that performs the SSO exchange for a target URL. The URL-encoded target goes in
 * gotoUrl, and every entry of the matched rule's params is appended as an encoded query parameter.
 * A session token, when present, travels in a header rather than in the query.
 */
package com.alibaba.jupiter.extension.sso.api;

import android.text.TextUtils;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.jupiter.extension.sso.bean.ConfigItem;
import com.alibaba.jupiter.extension.tool.HeaderTools;

import java.net.URLEncoder;
import java.util.HashMap;

public class SsoLoginApi extends ZWBaseApi<String> {

    /**
     * Filled with the encoded gotoUrl, so the parameter string always starts with '?' and the rule
     * params can follow with '&'.
     */
    static final String PARAM_GOTO = "?gotoUrl=%s";

    String gotoUrl;
    ConfigItem item;
    String token;

    public SsoLoginApi(String gotoUrl, ConfigItem item, String token) {
        this.gotoUrl = gotoUrl;
        this.item = item;
        this.token = token;
    }

    @Override
    public ZWRequest request() {
        String url = AppConfig.getString("baseHost")
                + "/uc/auth2";
        String param = String.format(PARAM_GOTO, URLEncoder.encode(gotoUrl));
        for (String key : item.params.keySet()) {
            // Example: params {"appId":"a b"} adds "&appId=a+b". Keys are appended unencoded, and
            // a null value becomes the text "null" through String.valueOf.
            param += "&" + key + "=" + URLEncoder.encode(String.valueOf(item.params.getString(key)));
        }
        url += param;
        HashMap<String, String> headers = HeaderTools.getCommonHeader();
        // A null or empty token adds no guc-gsid header.
        if (!TextUtils.isEmpty(token)) {
            headers.put("guc-gsid", token);
        }
        return new ZWRequest.Builder(url)
                .header(headers)
                .get().build();
    }
}
