package com.alibaba.gov.android.login;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.foundation.utils.ToastUtil;

/**
 * Makes the UserInfo of the server's user info ({token, userId, userType, authLevel, extInfo})
 * and runs the login fan-out (WrapperLoginCallback) with it; an error is shown and passed on.
 */
public class DefaultLoginResultHandler implements ILoginResultHandler {
    @Override
    public void onLoginSuccess(JSONObject userInfo) {
        new WrapperLoginCallback().onSuccess(userInfo.toJavaObject(UserInfo.class));
    }

    @Override
    public void onLoginFail(String errorCode, String errorMsg) {
        ToastUtil.showToast(errorMsg);
        new WrapperLoginCallback().onError(errorCode, errorMsg);
    }
}
