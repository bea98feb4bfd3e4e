package com.alibaba.gov.android.api.login;

import com.alibaba.fastjson.JSONObject;

/**
 * Confirms a verification with the server: a face certification or an account and password.
 */
public interface IVerifyAPI {
    void verifyByFace(String authToken, IVerifyAPICallback callback);

    void verifyByAccount(String account, String password, IVerifyAPICallback callback);

    interface IVerifyAPICallback {
        /** The server's reply ({success, data, errorMsg}). */
        void onSuccess(JSONObject result);

        void onFail(String code, String message, JSONObject data);
    }
}
