/*
 * Builds a GET request that sends a channel code, a service id and a service type as query
 * parameters to a homology check path under the configured base host. The three values are fixed
 * at construction and read each time request() runs.
 */
package com.alibaba.jupiter.extension.provider.preinterceptor;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;

public class ReceiptAppPreInterceptorApi extends ZWBaseApi<String> {
    private String channelId;
    private String type;
    private String contentId;

    public ReceiptAppPreInterceptorApi(String channelId, String type, String contentId) {
        this.channelId = channelId;
        this.type = type;
        this.contentId = contentId;
    }

    @Override
    public ZWRequest request() {
        // The query order differs from the constructor order: contentId is sent as serviceId and
        // type as serviceType, each appended as given.
        String url = AppConfig.getString("baseHost") + "/portal/homology/check?channelCode="+channelId+"&serviceId="+contentId+"&serviceType="+type;
        return new ZWRequest.Builder(url)
                .get()
                .build();
    }
}
