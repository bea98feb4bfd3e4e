package com.alibaba.gov.android.api.account;

/**
 * Holds the logged-in user.
 */
public interface IUserManagerService {
    /** The current user, or null when nobody is logged in. */
    UserInfo getUserInfo();

    void injectUserInfo(UserInfo userInfo);
}
