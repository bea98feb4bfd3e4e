/*
 * Builds the POST request for the main multi-category search, one page at a time. The constructor
 * captures the search word, business code, region, page number, optional type codes and
 * coordinates. request() puts them into a JSON body with nested regionInfo and extInfo objects and
 * attaches the current user's token as a header. Any exception during assembly is logged and
 * swallowed, so a request is still returned with whatever body and header were built up to that
 * point.
 */
package com.alibaba.gov.android.search.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.search.LogUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.HashMap;

public class SearchMultiSearchAPI extends ZWBaseApi {
    private static final String TAG = "zwfw.SearchMultiSearchAPI";
    public static final String API = AppConfig.getString("baseHost") + "/portal/search/multiSearch/appSearch";
    /**
     * Every page asks for 10 results. The field is per instance, not static.
     */
    public final int PAGE_SIZE = 10;
    /**
     * The page number is sent as-is in the body under current. The public fields may be changed
     * before request() runs.
     */
    public int current;
    public String bizCode;
    public String word;
    public String regionCode;
    public String[] typeCodeList;
    public double longitude;
    public double latitude;

    public SearchMultiSearchAPI(String bizCode, String word, String regionCode, int current, String[] typeCodeList, double latitude, double longitude) {
        this.bizCode = bizCode;
        this.regionCode = regionCode;
        this.word = word;
        this.current = current;
        this.typeCodeList = typeCodeList;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public ZWRequest request() {
        JSONObject json = new JSONObject();
        JSONObject regionInfo = new JSONObject();
        JSONObject extInfo = new JSONObject();
        HashMap<String,String> header = new HashMap<>();
        try {
            regionInfo.put("regionCode",regionCode);
            // GPS is added only when either coordinate is positive, so (0, 0) means no location.
            // Longitude is written first: 120.1 and 30.2 give "120.1:30.2". A pair where both
            // values are negative is left out.
            if (longitude > 0 || latitude > 0) regionInfo.put("gps",String.format("%s:%s",longitude,latitude));
            // The extInfo values are fixed: channel 1, serviceType 0 and isWebApply 0.
            extInfo.put("channel",1);
            extInfo.put("serviceType",0);
            extInfo.put("isWebApply",0);

            json.put("pageSize",PAGE_SIZE);
            json.put("current",current);
            json.put("bizCode",bizCode);
            json.put("word",word);
            // typeCodeList is left out of the body when it is null or empty, instead of being sent
            // as an empty array.
            if (typeCodeList != null && typeCodeList.length > 0) {
                JSONArray array = new JSONArray();
                for (String code: typeCodeList) array.add(code);
                json.put("typeCodeList",array);
            }
            json.put("regionInfo",regionInfo);
            json.put("extInfo",extInfo);
            // 设置Header
            IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
            ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
            // When the user is logged out or has no user info, the header carries an empty token.
            String token = loginService.isLogin() && userManagerService.getUserInfo() != null ? userManagerService.getUserInfo().getToken() : "";
            header.put("token",token);
        }catch(Exception e) {
            LogUtil.e(e.getLocalizedMessage());
            e.printStackTrace();
        }
        return new ZWRequest.Builder(API)
                .post().header(header)
                .requestBody(new ZWJSONObjectRequestBody(json.toJSONString()))
                .build();
    }
}
