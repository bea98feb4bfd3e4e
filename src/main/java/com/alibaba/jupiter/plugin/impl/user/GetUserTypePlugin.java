/*
 * Answers the page with {userType} through the success callback, and never with a failure. The
 * type is read only when someone is logged in; otherwise the value is an empty string.
 */
package com.alibaba.jupiter.plugin.impl.user;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.jupiter.extension.tool.UserTools;

/**
 * 用户类型: {userType} "person", "legal", or "" (nobody logged in or another type).
 */
public class GetUserTypePlugin extends EGApiPlugin {
    @Override
    public void execute(JSONObject param, IJSCallback callback) {
        JSONObject result = new JSONObject();
        result.put("userType", UserTools.isLogin() ? UserTools.getUserType() : "");
        callback.onSuccess(result);
    }
}
