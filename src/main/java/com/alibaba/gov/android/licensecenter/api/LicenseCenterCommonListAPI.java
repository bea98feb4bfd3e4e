/*
 * Describes one POST request for the common-use license list. request() assembles a JSON body of
 * fixed paging and client fields plus an optional city code, attaches the signed-in user's token
 * as a header when there is one, and builds the request against a URL formed from the configured
 * baseHost.
 */
package com.alibaba.gov.android.licensecenter.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共类型证照API
 */
public class LicenseCenterCommonListAPI extends ZWBaseApi {

    private static final String TAG = "gov.LicenseCenterAllListAPI";
    /**
     * Evaluated once when the class is initialised, so a later change to baseHost does not alter
     * it.
     */
    public static final String API = AppConfig.getString("baseHost") + "/card/app_api/user/commonUseCardList";

    /**
     * With pageNo defaulting to "1", one request covers the first 200 entries.
     */
    public final int pageSize = 200;

    public String cityCode;
    public String version = "54";
    public String pageNo = "1";
    public String channel = "a";
    public int showList = 1;

    public LicenseCenterCommonListAPI(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public ZWRequest request() {
        JSONObject body = new JSONObject();
        Map<String, String> headers = new HashMap<>();
        try {
            body.put("pageSize", pageSize);
            body.put("version", version);
            body.put("pageNo", pageNo);
            body.put("channel", channel);
            body.put("showList", showList);
            // cityCode is sent only when non-empty: "330100" adds the key, while null or "" leaves
            // it out.
            if (! TextUtils.isEmpty(cityCode)){
                body.put("cityCode", cityCode);
            }
            IUserManagerService uomService = (IUserManagerService)ServiceManager.getInstance().getService(IUserManagerService.class.getName());
            if(uomService != null && uomService.getUserInfo() != null) {
                UserInfo userInfo = uomService.getUserInfo();
                if (userInfo != null && ! TextUtils.isEmpty(userInfo.getToken())) {
                    // 用户Token，用户登陆后设置，否则不设
                    headers.put("token", userInfo.getToken());
                }
            }
        } catch (Exception e){
            // A failure partway is only logged; the request is still built from whatever body
            // fields and headers were set before it.
            GLog.e(e.getLocalizedMessage());
            e.printStackTrace();
        }
        return new ZWRequest.Builder(API).post().requestBody(new ZWJSONObjectRequestBody(body.toJSONString())).header(headers).build();
    }



}
