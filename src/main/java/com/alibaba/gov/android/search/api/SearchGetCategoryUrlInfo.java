/*
 * Builds one GET call that asks the server for a category's URL information within a region.
 * request() puts the two codes fixed at construction into the query string and logs the full URL
 * before returning the request.
 */
package com.alibaba.gov.android.search.api;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.search.LogUtil;

public class SearchGetCategoryUrlInfo extends ZWBaseApi {
    private static final String TAG = "zwfw.SearchGetCategoryUrlInfo";
    private final String regionCode;
    private final String categoryCode;
    public static final String API = AppConfig.getString("baseHost") + "/portal/search/multiSearch/getCategoryUrlInfo";

    public SearchGetCategoryUrlInfo(String regionCode, String categoryCode) {
        this.regionCode = regionCode;
        this.categoryCode = categoryCode;
    }

    @Override
    public ZWRequest request() {
        // Both values are concatenated as they are, so a null field appears as the text "null" in
        // the query.
        String url = API + "?regionCode=" + regionCode + "&categoryCode=" + categoryCode;
        LogUtil.d(TAG + " -> " + url);
        return new ZWRequest.Builder(url).get().build();
    }
}
