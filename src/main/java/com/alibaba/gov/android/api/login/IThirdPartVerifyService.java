package com.alibaba.gov.android.api.login;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

/**
 * Verifies a person for another module (face or account and password) and answers its callback.
 */
public interface IThirdPartVerifyService {
    /** Verifies the holder of the ID number and name; verifyAPI confirms the result with the server. */
    void verify(Activity activity, String idCard, String name, IVerifyAPI verifyAPI, IThirdPartVerifyCallback callback);

    /** authParam: {identityId, userName, bizKey, supportTypes: [{verifyType}]}. */
    void verify(Activity activity, JSONObject authParam, IThirdPartVerifyCallback callback);
}
