/*
 * Builds a GET request that lists the child sites under a district that offer online transaction
 * for a local category. The district code captured at construction is sent under the query name
 * id, and the URL is logged before the request is returned.
 */
package com.alibaba.gov.android.search.api;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.search.LogUtil;

public class SiteMidQueryAllChildSiteOnlineTransactAPI extends ZWBaseApi {
    private static final String TAG = "zwfw.SiteMidQueryAllChildSiteOnlineTransactAPI";
    public static final String API = AppConfig.getString("baseHost") + "/city/app_api/refinedDistrict/queryAllChildSiteOnlineTransact";
    private final String adCode;
    private final String localCategoryCode;

    public SiteMidQueryAllChildSiteOnlineTransactAPI(String adCode, String localCategoryCode) {
        this.adCode = adCode;
        this.localCategoryCode = localCategoryCode;
    }

    @Override
    public ZWRequest request() {
        // adCode goes out as id: adCode "D" and category "L" give "?id=D&localCategoryCode=L".
        String url = API + "?id=" + adCode+ "&localCategoryCode=" + localCategoryCode;
        LogUtil.d(TAG + " -> " + url);
        return new ZWRequest.Builder(url).get().build();
    }
}
