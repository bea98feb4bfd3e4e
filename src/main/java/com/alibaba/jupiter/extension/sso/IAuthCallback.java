package com.alibaba.jupiter.extension.sso;

import com.alibaba.fastjson.JSONObject;

/**
 * The account authorization's end: the verification's result, or 1001 failed, 1002 cancelled.
 */
public interface IAuthCallback {
    void onSuccess(JSONObject result);

    void onFail(int errorCode, String errorMsg);
}
