/*
 * Immutable carrier pairing a staff login outcome type with the user info it concerns.
 */
package com.alibaba.gov.android.api.stafflogin;

public class StaffLoginEvent {
    public static final int TYPE_LOGIN_SUCCESS = 1;
    public static final int TYPE_LOGIN_FAIL = 2;
    public static final int TYPE_LOGOUT = 3;
    public static final int TYPE_CANCEL = 4;
    private int type;
    private StaffUserInfo staffUserInfo;

    /**
     * The type is not checked against the four constants, and userinfo is stored as given, null
     * included.
     */
    public StaffLoginEvent(int type, StaffUserInfo userinfo) {
        this.type = type;
        this.staffUserInfo = userinfo;
    }

    public int getType() {
        return type;
    }

    public StaffUserInfo getStaffUserInfo() {
        return staffUserInfo;
    }
}
