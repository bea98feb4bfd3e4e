package com.alibaba.gov.android.api.account;

/**
 * Holds the logged-in user.
 */
public interface IUserManagerService {
    /** The current user; an empty one (no token) when nobody is logged in. */
    UserInfo getUserInfo();

    void injectUserInfo(UserInfo userInfo);
}
