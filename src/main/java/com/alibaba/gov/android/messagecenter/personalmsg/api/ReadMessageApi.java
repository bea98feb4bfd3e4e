/*
 * Builds a POST request that marks one message, identified by its mid, as read; the mid goes in a
 * JSON body and the token in the guc-gsid header.
 */
package com.alibaba.gov.android.messagecenter.personalmsg.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.messagecenter.tools.UserHelper;

import java.util.HashMap;

public class ReadMessageApi extends ZWBaseApi<String> {

    private String mid;

    public ReadMessageApi(String mid) {
        this.mid = mid;
    }

    @Override
    public ZWRequest request() {
        // Unlike the message-list request, this URL carries no token query parameter, so the
        // header is the only place the token is sent.
        String url = AppConfig.getString("baseHost") + "/app_api/home/readMessageMid";
        JSONObject param = new JSONObject();
        param.put("mid", this.mid);
        HashMap<String, String> header = new HashMap<>();
        header.put("guc-gsid", UserHelper.getToken());
        return new ZWRequest.Builder(url).header(header).requestBody(new ZWJSONObjectRequestBody(param.toJSONString())).post().build();
    }
}
