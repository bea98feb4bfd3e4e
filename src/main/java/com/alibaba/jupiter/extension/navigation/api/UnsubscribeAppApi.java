/*
 * Builds the GET request that removes the current user's subscription to a service, matching the
 * subscribe request but without an image.
 */
package com.alibaba.jupiter.extension.navigation.api;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.jupiter.extension.tool.HeaderTools;
import com.alibaba.jupiter.extension.tool.UserTools;

public class UnsubscribeAppApi extends ZWBaseApi<String> {

    int mServiceId = -1;

    public UnsubscribeAppApi(int serviceId) {
        mServiceId = serviceId;
    }

    @Override
    public ZWRequest request() {
        String url = AppConfig.getString("baseHost");
        url = buildUrl(url,  mServiceId);
        return new ZWRequest.Builder(url).header(HeaderTools.getCommonHeader()).get().build();
    }

    private String buildUrl(String url, int serviceId) {
        // Example: id 7 gives base + "/app_api/deleteHotExhibitionService?serviceId=7&token=" plus
        // the current token; the id is sent unchecked, so -1 would be sent as well.
        return url + "/app_api/deleteHotExhibitionService" + "?serviceId=" + serviceId + "&token=" + UserTools.getToken();
    }

}
