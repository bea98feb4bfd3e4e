/*
 * Decides whether a page URL may be opened by checking the login state and, for micro-app URLs,
 * comparing the level the server assigns to the app with the user's level. verifyAuthLevel takes a
 * numeric app id from the URL path. It then fetches that app's level with a synchronous HTTP call
 * through the service bus. It returns either the shared success result or a new failure result.
 * The single instance is created lazily through a holder class and reached through getInstance.
 */
package com.alibaba.jupiter.extension.authlevel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.extension.authlevel.api.AppInfoApi;
import com.alibaba.jupiter.extension.tool.UserTools;

public class AuthLevelServiceManager implements IAuthLevelService{

    @Override
    public VerifyResult verifyAuthLevel(String url) {
        //地址为空或者为非mgop微应用url，直接通过
        if (TextUtils.isEmpty(url) || !url.contains("/web/mgop/")) {
            return VerifyResult.SUCCESS;
        }
        //解析地址中的微应用id
        int id = getAppIdFromUrl(url);
        //没有id直接通过
        if (id == -1) {
            return VerifyResult.SUCCESS;
        }
        //如果当前未登录
        if (!UserTools.isLogin()) {
            return new VerifyResult(false, VerifyResult.ERROR_CODE_NOT_LOGIN, "应用未登录");
        }
        //校验用户等级
        //根据微应用id获取该应用配置等级
        String level = getAppAuthLevelById(id);
        // An empty level from a failed or unmatched lookup is not "SENIOR", so the check falls
        // through to success; only "SENIOR" apps require the user level to be "3".
        if (level.equals("SENIOR")) {
            //用户等级校验，需为等级3
            if (!UserTools.getAuthLevel().equals("3")) {
                return new VerifyResult(false, VerifyResult.ERROR_CODE_VERIFY_FAIL, "用户等级验证失败");
            }
        }

        return VerifyResult.SUCCESS;
    }

    private int getAppIdFromUrl(String url) {
        try {
            url = url.replaceFirst("://", "");
            String[] arr = url.split("/");
            if (arr.length < 6) {
                return -1;
            }
            return Integer.parseInt(arr[5]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    private String getAppAuthLevelById(int id) {
        IZWHttpService httpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        if (httpService != null) {
            // Only this one id is queried, but the reply holds a list, so the loop below picks the
            // entry whose appId matches.
            ZWResponse<String> response = httpService.executeSync(new AppInfoApi(new int[]{id}));
            try {
                JSONObject result = JSON.parseObject(response.getResult());
                if (result != null && result.getBoolean("success")) {
                    JSONArray dataArr = result.getJSONArray("data");
                    for (int i = 0; i < dataArr.size(); i++) {
                        if (dataArr.getJSONObject(i).getInteger("appId").intValue() == id) {
                            return dataArr.getJSONObject(i).getString("level");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the service is absent, parsing throws, success is false or no entry
        // matches; the caller then applies no level requirement.
        return "";
    }

    private static class SingletonHolder {
        public final static AuthLevelServiceManager INSTANCE = new AuthLevelServiceManager();
    }

    private AuthLevelServiceManager() {
    }

    public final static AuthLevelServiceManager getInstance() {
        return AuthLevelServiceManager.SingletonHolder.INSTANCE;
    }
}
