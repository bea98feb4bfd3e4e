/*
 * Mutable bean for the logged-in user, with getters and setters that let fastjson fill it from
 * JSON and write it back when ZWUserManagerService saves it to the preferences.
 */
package com.alibaba.gov.android.api.account;

import com.alibaba.fastjson.JSONObject;

/**
 * The logged-in user as the login server returns it.
 */
public class UserInfo {
    /**
     * Null on a new instance, which is how the empty user from getUserInfo shows that nobody is
     * logged in.
     */
    private String token;
    private String userId;
    /** 1 natural person, 2 legal person. */
    private int userType;
    private String authLevel;
    /**
     * Raw JSON of extra fields, null unless set.
     */
    private JSONObject extInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getAuthLevel() {
        return authLevel;
    }

    public void setAuthLevel(String authLevel) {
        this.authLevel = authLevel;
    }

    public JSONObject getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(JSONObject extInfo) {
        this.extInfo = extInfo;
    }
}
