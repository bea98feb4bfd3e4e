/*
 * Builds a GET request for the child districts under a parent district, with the parent code as
 * the single query parameter. request() rebuilds and logs the URL on each call and attaches no
 * token header.
 */
package com.alibaba.gov.android.search.api;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.search.LogUtil;

public class SiteMidQueryChildDistrictByidtAPI extends ZWBaseApi {
    private static final String TAG = "zwfw.SiteMidQueryAllChildSiteOnlineTransactAPI";
    public static final String API = AppConfig.getString("baseHost") + "/app_api/refinedDistrict/queryChildDistrictByid";

    private final String parentCode;

    public SiteMidQueryChildDistrictByidtAPI(String parentCode) {
        this.parentCode = parentCode;
    }

    @Override
    public ZWRequest request() {
        // A parent code "P" yields API followed by "?parentCode=P". The code is appended without
        // encoding.
        String url = API + "?parentCode=" + parentCode;
        LogUtil.d(TAG + " -> " + url);
        return new ZWRequest.Builder(url).get().build();
    }
}
