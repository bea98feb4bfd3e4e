package com.alibaba.jupiter.extension.tool;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * The user-centre headers: platform and endpoint, and for a logged-in user the account type and
 * the session (sid).
 */
public class HeaderTools {
    public static HashMap<String, String> getCommonHeader() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("guc-platform", "app");
        headers.put("guc-endpoint", "C");
        if (UserTools.isLogin()) {
            if (!TextUtils.isEmpty(UserTools.getUserType())) {
                headers.put("guc-accountType", UserTools.getUserType());
            }
            headers.put("sid", UserTools.getToken());
        }
        return headers;
    }
}
