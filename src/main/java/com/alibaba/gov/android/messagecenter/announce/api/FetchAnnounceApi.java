/*
 * Builds the GET request for one announcement page, reading the host from AppConfig and sending
 * the user's token in a header.
 */
package com.alibaba.gov.android.messagecenter.announce.api;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.messagecenter.tools.UserHelper;

import java.util.HashMap;

public class FetchAnnounceApi extends ZWBaseApi<String> {
    private int pageId;
    private int pageSize;

    public FetchAnnounceApi(int pageId, int pageSize) {
        this.pageId = pageId;
        this.pageSize = pageSize;
    }

    @Override
    public ZWRequest request() {
        String baseHost = AppConfig.getString("baseHost");
        // pageId is the one-based page number and pageSize the item count; for example (2, 10)
        // requests pageNo=2&pageSize=10.
        String url = baseHost + "/announcement/selectAnnouncement?cityCode=339900&pageNo=" + pageId + "&pageSize=" + pageSize;
        HashMap<String, String> header = new HashMap<>();
        header.put("guc-gsid", UserHelper.getToken());
        return new ZWRequest.Builder(url)
                .header(header)
                .get()
                .build();
    }
}
