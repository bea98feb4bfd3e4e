/*
 * Builds a GET request for a category's handling-URL information on the notTB path, filtered by
 * region, category and user type. The three values are captured once in the constructor, and each
 * call to request() rebuilds and logs the same URL from them.
 */
package com.alibaba.gov.android.search.api;

import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.search.LogUtil;

public class SearchGetNotTBUrlInfo extends ZWBaseApi {
    private static final String TAG = "zwfw.SearchGetNotTBUrlInfo";
    private final String regionCode;
    private final String categoryCode;
    private final String userType;
    public static final String API = AppConfig.getString("baseHost") + "/portal/search/multiSearch/getCategoryHandleUrlInfo/notTB";

    public SearchGetNotTBUrlInfo(String regionCode, String categoryCode, String userType) {
        this.regionCode = regionCode;
        this.categoryCode = categoryCode;
        this.userType = userType;
    }

    @Override
    public ZWRequest request() {
        // Example: region "R", category "C" and user type "U" give API followed by
        // "?regionCode=R&categoryCode=C&userType=U".
        String url = API + "?regionCode=" + regionCode + "&categoryCode=" + categoryCode + "&userType=" + userType;
        LogUtil.d(TAG + " -> " + url);
        return new ZWRequest.Builder(url).get().build();
    }
}
