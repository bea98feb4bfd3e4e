/*
 * Bridge call that starts the login flow and returns the user's server profile to the page. On
 * login success, the token from the returned UserInfo is used to fetch User.Data, which is
 * serialized into the success callback. A login error or a failed fetch passes its message to
 * onFailure instead. After starting login, it registers a receiver for the SDK's login and logout
 * broadcasts.
 */
package com.belvaren.jwztc.jsapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.belvaren.jwztc.tab.bean.User;
import com.belvaren.jwztc.tab.fragments.impl.module.NetWorkProxy;
import com.belvaren.jwztc.tab.fragments.impl.module.common.RequestCallBack;

/**
 * Description : 登录
 * 注意 此处 如果需要调用服务的时候 直接使用类名(此处为ILoginService.class.getName())
 */
public class LoginPlugin extends EGApiPlugin {
    @Override
    public void execute(JSONObject jsonObject, final IJSCallback ijsCallback) {
        ILoginService loginService = ServiceManager.getInstance().getService(ILoginService.class.getName());
        if(loginService != null){
            // mContext is inherited from EGApiPlugin. The callbacks fire later, after execute
            // returns, which is why ijsCallback is declared final so the inner classes can capture
            // it.
            loginService.login(mContext, new ILoginCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    // The profile is fetched again with the new token rather than passing on the
                    // UserInfo that login handed over.
                    NetWorkProxy.getInstance().getUserInfo(new RequestCallBack<User.Data>() {
                        @Override
                        public void onSuccess(User.Data data) {
                            ijsCallback.onSuccess(JSON.parseObject(JSON.toJSONString(data)));
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            ijsCallback.onFailure(msg);
                        }
                    },userInfo.getToken());

                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    ijsCallback.onFailure(errorMsg);
                }
            });
        }
        if(loginService != null){
            // A new receiver instance is registered on each call to execute.
            loginService.registerLoginReceiver(new LoginPlugin.LoginBroadcastReceiver());
        }
    }

    /**
     * Static nested class, so it holds no reference to the plugin instance that created it.
     */
    private static class LoginBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // TextUtils.equals returns false for a null action instead of throwing, so an intent
            // without an action matches neither branch.
            String action = intent.getAction();
            //注销
            if (TextUtils.equals("com.alibaba.gov.sdk.logout.broadcast", action)) {
            }
            //登录
            if(TextUtils.equals("com.alibaba.gov.sdk.login.broadcast", action)){
            }
        }
    }
}
