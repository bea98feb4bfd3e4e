/*
 * Builds a GET request that asks the district service for the path of a district, given its code.
 * The code is the only query parameter, and the URL is logged.
 */
package com.alibaba.gov.android.search.api;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.search.LogUtil;

public class SearchQueryDistrictPathByIdAPI extends ZWBaseApi {
    private final static String TAG = "zwfw.SearchQueryDistrictPathByIdAPI";
    public final static String API = AppConfig.getString("baseHost") + "/city/app_api/refinedDistrict/queryDistrictPathById";
    private final String code;

    public SearchQueryDistrictPathByIdAPI(String code) {
        this.code = code;
    }

    @Override
    public ZWRequest request() {
        // A code "X" gives API followed by "?code=X". A null code is sent as the text "null".
        String url =  API + "?code=" + code;
        LogUtil.d(TAG + " -> " + url);
        return new ZWRequest.Builder(url).get().build();
    }
}
