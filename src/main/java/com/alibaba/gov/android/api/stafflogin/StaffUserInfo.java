/*
 * Public-field holder for a staff user's tokens and account identity, with originUserInfo holding
 * a JSONObject beside the string fields.
 */
package com.alibaba.gov.android.api.stafflogin;

import com.alibaba.fastjson.JSONObject;

public class StaffUserInfo {
    public String gAuthCode;

    public String accessToken;

    public String gsid;

    public String accountId;

    public String account;

    public String userName;

    public String accountType;

    public String refreshToken;

    public JSONObject originUserInfo;
}
