/*
 * Bridge call that returns the signed-in user's details to the page as a JSON object. It looks up
 * the account service and reads the cached UserInfo. If that object has extension info, it is
 * serialized and returned directly. Otherwise the profile is fetched from the server with the
 * cached token, and either that result or the failure message is handed to the JavaScript
 * callback.
 */
package com.belvaren.jwztc.jsapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.belvaren.jwztc.tab.bean.User;
import com.belvaren.jwztc.tab.fragments.impl.module.NetWorkProxy;
import com.belvaren.jwztc.tab.fragments.impl.module.common.RequestCallBack;

/**
 * Description : 获取用户信息
 */
public class GetUserInfoPlugin extends EGApiPlugin {
    @Override
    public void execute(JSONObject jsonObject, final IJSCallback ijsCallback) {
        IUserManagerService userManagerService = ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        if(userManagerService != null){
            final UserInfo userInfo = userManagerService.getUserInfo();
            // Without extension info the cached object is not returned; a fresh User.Data is
            // requested instead, so the page gets the server's shape of the profile.
            if(userInfo.getExtInfo() == null){
                //重新获取用户信息
                NetWorkProxy.getInstance().getUserInfo(new RequestCallBack<User.Data>() {
                    @Override
                    public void onSuccess(User.Data data) {
                        // Writing to a JSON string and parsing it back turns the bean into the
                        // JSONObject type the callback takes.
                        ijsCallback.onSuccess(JSON.parseObject(JSON.toJSONString(data)));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ijsCallback.onFailure(msg);
                    }
                },userInfo.getToken());
            }else{
                ijsCallback.onSuccess(JSON.parseObject(JSON.toJSONString(userInfo)));
            }

        }

    }
}
