/*
 * Builds a POST request for the matter list of a standard category in a region. Unlike the
 * district-list call, the region, category and channel travel in a JSON body rather than in the
 * query string. The same token header is attached, taken from the login and user-manager services
 * that are looked up through the service bus.
 */
package com.alibaba.gov.android.search.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.HashMap;

public class SearchGetStandardCategoryMatterListAPI extends ZWBaseApi {
    private static final String TAG = "zwfw.SearchGetStandardCategoryMatterListAPI";
    private final Integer channel = 1;
    private final String regionCode;
    private final String categoryCode;
    public static final String API = AppConfig.getString("baseHost") + "/portal/search/multiSearch/getStandardCategoryMatterList";

    public SearchGetStandardCategoryMatterListAPI(String regionCode, String categoryCode) {
        this.regionCode = regionCode;
        this.categoryCode = categoryCode;
    }

    @Override
    public ZWRequest request() {
        // The channel goes into the body as the number 1, not as a string, next to the two codes.
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("regionCode", regionCode);
        bodyJson.put("categoryCode", categoryCode);
        bodyJson.put("channel", channel);

        HashMap<String, String> header = new HashMap<>();
        ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        // An empty token is sent when the user is logged out or when no user info is available.
        String token = loginService.isLogin() && userManagerService.getUserInfo() != null ? userManagerService.getUserInfo().getToken() : "";
        header.put("token", token);

        // The body is posted to the bare API URL, with no query parameters appended.
        return new ZWRequest.Builder(API)
                .post().header(header).requestBody(new ZWJSONObjectRequestBody(bodyJson.toJSONString()))
                .build();
    }
}
