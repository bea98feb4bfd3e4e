/*
 * Builds the GET request that asks the server for the current user's subscription status of a
 * service. The service is identified by service id, page URL or both. The request carries the
 * user's token and the common headers.
 */
package com.alibaba.jupiter.extension.navigation.api;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.jupiter.extension.tool.HeaderTools;
import com.alibaba.jupiter.extension.tool.UserTools;

public class ServiceStatusApi extends ZWBaseApi<String> {
    String mUrl = "";
    int mServiceId = -1;

    public ServiceStatusApi(String url, int serviceId) {
        mUrl = url;
        mServiceId = serviceId;
    }

    @Override
    public ZWRequest request() {
        String url = AppConfig.getString("baseHost");
        url = buildUrl(url, mUrl, mServiceId);
        return new ZWRequest.Builder(url).header(HeaderTools.getCommonHeader()).get().build();
    }

    private String buildUrl(String url, String api, int serviceId) {
        String ret = url + "/app_api/selectServiceOrderStatus" + "?token=" + UserTools.getToken();

        if (serviceId > 0) {
            ret += ("&serviceId=" + serviceId);
        }

        if (TextUtils.isEmpty(api)) {
            return ret;
        } else {
            ret += ("&url=" + Uri.encode(mUrl));
        }

        return ret;
    }

}
