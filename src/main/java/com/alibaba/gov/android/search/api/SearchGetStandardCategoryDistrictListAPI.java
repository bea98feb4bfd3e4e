/*
 * Builds an authenticated GET request for the district list of a standard category in a region.
 * request() puts the region, the category and a fixed channel into the query string. It then looks
 * up the login and user-manager services through the service bus and attaches the current user's
 * token as a header. Unlike the unauthenticated lookups, this call logs through GLog.
 */
package com.alibaba.gov.android.search.api;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.HashMap;

public class SearchGetStandardCategoryDistrictListAPI extends ZWBaseApi {
    private static final String TAG = "zwfw.SearchGetStandardCategoryDistrictListAPI";
    private final String regionCode;
    private final String categoryCode;
    /**
     * Sent as channel=1 on every request; it is final and not set by the constructor.
     */
    private final Integer channel = 1;
    public static final String API = AppConfig.getString("baseHost") + "/portal/search/multiSearch/getStandardCategoryDistrictList";

    public SearchGetStandardCategoryDistrictListAPI(String regionCode, String categoryCode) {
        this.regionCode = regionCode;
        this.categoryCode = categoryCode;
    }

    @Override
    public ZWRequest request() {
        String url = API + "?regionCode=" + regionCode + "&categoryCode=" + categoryCode + "&channel=" + channel;
        GLog.d(TAG + " -> " + url);
        HashMap<String, String> header = new HashMap<>();
        ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        // The token is read only when the user is logged in and user info exists. Otherwise an
        // empty string is sent, so the token header is always present.
        String token = loginService.isLogin() && userManagerService.getUserInfo() != null ? userManagerService.getUserInfo().getToken() : "";
        header.put("token", token);
        return new ZWRequest.Builder(url).get().header(header).build();
    }
}
