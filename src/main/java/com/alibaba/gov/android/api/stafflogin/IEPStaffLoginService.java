/*
 * Staff login contract: start and end a session, query its state, and read the user name,
 * identifiers and StaffUserInfo.
 */
package com.alibaba.gov.android.api.stafflogin;

import com.alibaba.gov.android.api.pbk.IEPPBBaseService;

public interface IEPStaffLoginService extends IEPPBBaseService {
    void login();

    boolean isLogin();

    void logout();

    void checkLoginStatus();

    String getUserName();

    String getGsid();

    String getGAuthCode();

    StaffUserInfo getUserInfo();
}
