package com.alibaba.gov.me.utils;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * The logged-in user as the user centre needs it.
 */
public class UserUtils {
    /** User type of a legal person (1 is a natural person). */
    private static final int TYPE_LEGAL = 2;

    private static UserInfo getUserInfo() {
        IUserManagerService userManager = ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        return userManager == null ? null : userManager.getUserInfo();
    }

    /** The user's token, or "" when nobody is logged in. */
    public static String getUserToken() {
        UserInfo user = getUserInfo();
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    public static boolean isLegalPerson() {
        UserInfo user = getUserInfo();
        return user != null && user.getUserType() == TYPE_LEGAL;
    }
}
