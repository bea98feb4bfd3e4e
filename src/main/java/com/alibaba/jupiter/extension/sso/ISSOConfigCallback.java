/*
 * Receives the whole SSO config reply on success, or the error that ended the call.
 */
package com.alibaba.jupiter.extension.sso;

import com.alibaba.fastjson.JSONObject;

public interface ISSOConfigCallback {
    void onSuccess(JSONObject configJSON);

    void onFailure(Throwable e);
}
