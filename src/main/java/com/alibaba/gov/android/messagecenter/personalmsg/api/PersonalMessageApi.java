/*
 * Builds a POST request for one page of the signed-in user's message list. Paging goes in a JSON
 * body, and the user token is sent both in the query string and in a guc-gsid header.
 */
package com.alibaba.gov.android.messagecenter.personalmsg.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.messagecenter.tools.UserHelper;

import java.util.HashMap;

public class PersonalMessageApi extends ZWBaseApi<String> {

    private int pageId;
    private int pageSize;

    public PersonalMessageApi(int pageId, int pageSize) {
        this.pageId = pageId;
        this.pageSize = pageSize;
    }

    @Override
    public ZWRequest request() {
        String url = AppConfig.getString("baseHost") + "/app_api/home/messageList?token=" + UserHelper.getToken();
        JSONObject param = new JSONObject();
        // Paging values are sent as JSON strings, not numbers; for example pageId 2 and pageSize
        // 20 become the strings "2" and "20".
        param.put("pageId", String.valueOf(this.pageId));
        param.put("pageSize", String.valueOf(this.pageSize));
        HashMap<String, String> header = new HashMap<>();
        header.put("guc-gsid", UserHelper.getToken());
        return new ZWRequest.Builder(url).header(header).requestBody(new ZWJSONObjectRequestBody(param.toJSONString())).post().build();
    }
}
