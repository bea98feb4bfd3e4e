/*
 * Plain Serializable holder of the account's id, name and id number. fastjson fills it from the
 * account answer's data object, and UserConfig stores it as JSON text.
 */
package com.alibaba.gov.android.library.yiwangban.meeting.bean;

import java.io.Serializable;

/**
 * The account the meeting server knows the token by.
 */
public class UserInfoBean implements Serializable {
    private String userId;
    private String userName;
    private String idNo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }
}
