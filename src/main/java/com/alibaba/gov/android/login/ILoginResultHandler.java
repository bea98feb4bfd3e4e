package com.alibaba.gov.android.login;

import com.alibaba.fastjson.JSONObject;

/**
 * Takes the result of a login (the session's user info from the server, or the error). A module
 * may register its own under this interface's name in place of DefaultLoginResultHandler.
 */
public interface ILoginResultHandler {
    void onLoginSuccess(JSONObject userInfo);

    void onLoginFail(String errorCode, String errorMsg);
}
