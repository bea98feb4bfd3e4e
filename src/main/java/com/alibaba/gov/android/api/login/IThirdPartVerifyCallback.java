package com.alibaba.gov.android.api.login;

import com.alibaba.fastjson.JSONObject;

/**
 * The answer of a third-party verification to the module that asked for it.
 */
public interface IThirdPartVerifyCallback {
    void onSuccess(JSONObject result);

    void onError(String code, String msg);
}
