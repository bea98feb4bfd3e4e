package com.alibaba.gov.android.login;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.login.api.ZWUserSessionApi;

/**
 * Fetches the PSID of the logged-in user's session and keeps it in the user's extInfo ("psid").
 */
public class UserInfoPsidHelper {
    public void refreshPsid() {
        UserInfoDetailHelper.fetchIntoUser(ZWUserSessionApi.PSID, (extInfo, data) -> extInfo.put("psid", data.getString("psid")));
    }

    interface Merge {
        void into(JSONObject extInfo, JSONObject data);
    }
}
