/*
 * Builds a plain GET request for the hot search words of a region. It sends only the region code
 * as a query parameter, logs the resulting URL and attaches no token header.
 */
package com.alibaba.gov.android.search.api;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.search.LogUtil;

public class SearchHotwordsAtgAPI extends ZWBaseApi {
    private static final String TAG = "zwfw.SearchHotwordsAtgAPI";
    public static final String API = AppConfig.getString("baseHost") + "/search/api/v1/appSearch/hotwordsAtg";
    /**
     * This field is public and non-final, so a caller may change the region after construction and
     * before request() builds the URL.
     */
    public String regionCode;

    public SearchHotwordsAtgAPI(String regionCode) {
        this.regionCode = regionCode;
    }

    @Override
    public ZWRequest request() {
        String url = API + "?regionCode=" + regionCode;
        LogUtil.d(TAG + " -> " + url);
        return new ZWRequest.Builder(url).get().build();
    }
}
