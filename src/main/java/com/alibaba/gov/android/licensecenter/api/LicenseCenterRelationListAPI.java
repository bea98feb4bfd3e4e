/*
 * Describes one POST request for the relation license list, serving both the my-license and
 * authorized-to-me views chosen by type. request() copies the paging, client, city, type and tag
 * fields into a JSON body, adds the signed-in user's token as a header when present, and posts to
 * a URL built from the configured baseHost; an exception partway is logged and the request is
 * still built from what was filled.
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
 * LicenseCenter相关人证照列表API
 */
public class LicenseCenterRelationListAPI extends ZWBaseApi {

    private static final String TAG = "gov.LicenseCenterRelationListAPI";

    public static final String API = AppConfig.getString("baseHost") + "/card/app_api/user/v2/relationList";
    public static final int TYPE_MY_LICENSE = 0; //证照列表
    public static final int TYPE_AUTH_ME = 1; //授权我的
    /**
     * Together with pageNo "1" this asks for the first 200 entries in one call.
     */
    public final int pageSize = 200;

    public int tag;
    /**
     * Meant to be TYPE_MY_LICENSE or TYPE_AUTH_ME; it is sent as given without checking.
     */
    public int type;
    public String cityCode;
    public String version = "54";
    public String pageNo ="1";
    public String channel = "a";

    public int showList = 1;

    public LicenseCenterRelationListAPI(int tag, int type, String cityCode) {
        this.tag = tag;
        this.type = type;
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
            // Unlike the common-list request, cityCode is put even when null or empty rather than
            // being left out.
            body.put("cityCode", cityCode);
            body.put("type", type);
            body.put("tag", tag);

            IUserManagerService uomService = (IUserManagerService)ServiceManager.getInstance().getService(IUserManagerService.class.getName());
            // The token header is added only when the user service, its user info and a non-empty
            // token are all present; otherwise the request goes out without it.
            if(uomService != null && uomService.getUserInfo() != null) {
                UserInfo userInfo = uomService.getUserInfo();
                if (userInfo != null && ! TextUtils.isEmpty(userInfo.getToken())) {
                    // 用户Token，用户登陆后设置，否则不设
                    headers.put("token", userInfo.getToken());
                }
            }

        } catch (Exception e){
            GLog.e(e.getLocalizedMessage());
            e.printStackTrace();
        }
        return new ZWRequest.Builder(API).post().requestBody(new ZWJSONObjectRequestBody(body.toJSONString())).header(headers).build();
    }



}
