/*
 * Handles login results. On success it sends a local ACTION_LOGIN broadcast and passes the user
 * info to the IUserManagerService, if one is registered. It then refreshes the PSID and the
 * detailed user info, and finally forwards the result to GlobalHolder.sLoginCallback. Errors skip
 * all of these steps and go straight to that callback.
 */
package com.alibaba.gov.android.login

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager

import com.alibaba.gov.android.api.account.IUserManagerService
import com.alibaba.gov.android.api.account.UserInfo
import com.alibaba.gov.android.api.login.ILoginCallback
import com.alibaba.gov.android.foundation.ApplicationAgent
import com.alibaba.gov.android.login.util.GlobalHolder
import com.alibaba.gov.android.servicebus.manager.ServiceManager

/**
 * 编织服务端对接层登录过程callback, 执行业务逻辑
 */
class WrapperLoginCallback : ILoginCallback {
    override fun onSuccess(userInfo: UserInfo?) {

        // 发送登录成功广播
        var loginSuccessBroadcastIntent = Intent().apply {
            this.action = ZWLoginServiceImpl.ACTION_LOGIN
        }
        LocalBroadcastManager.getInstance(ApplicationAgent.getApplication()).sendBroadcast(loginSuccessBroadcastIntent)

        //注入UserInfo
        var service = ServiceManager.getInstance().getService(IUserManagerService::class.java.name) as IUserManagerService?
        if (service != null) {
            service.injectUserInfo(userInfo)
        }

        // 更新全局的 PSID
        UserInfoPsidHelper().refreshPsid()

        // 更新全局的 DetailUserInfo
        UserInfoDetailHelper().refreshUserInfoDetail()

        // The global callback is called after all the steps above. If it is null, the result is
        // not forwarded to anyone.
        GlobalHolder.sLoginCallback?.onSuccess(userInfo)
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        GlobalHolder.sLoginCallback?.onError(errorCode, errorMsg)
    }

}
