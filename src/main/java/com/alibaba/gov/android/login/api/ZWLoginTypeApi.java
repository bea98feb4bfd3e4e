package com.alibaba.gov.android.login.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;

import java.util.HashMap;

/**
 * Asks which ways the account (phone or ID number) can log in:
 * {success, data: [{loginType: faceLogin|smsLogin|accountLogin, bizKey, accountLabel}]}.
 */
public class ZWLoginTypeApi extends ZWBaseApi<String> {
    private final String account;

    public ZWLoginTypeApi(String account) {
        this.account = account;
    }

    @Override
    public ZWRequest request() {
        JSONObject body = new JSONObject();
        body.put("identifier", account);
        return new ZWRequest.Builder(AppConfig.getString("baseHost") + "/uc/loginType")
                .header(gucHeader(null))
                .requestBody(new ZWJSONObjectRequestBody(body.toJSONString()))
                .post()
                .build();
    }

    /** The headers of the user centre's calls; gsid, when given, names the session. */
    static HashMap<String, String> gucHeader(String gsid) {
        HashMap<String, String> header = new HashMap<>();
        header.put("guc-endpoint", "C");
        header.put("guc-accountType", "person");
        header.put("guc-platform", "app");
        if (gsid != null) {
            header.put("guc-gsid", gsid);
        }
        return header;
    }
}
