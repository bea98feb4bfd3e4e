package com.alibaba.gov.android.messagecenter.tools;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * The logged-in user's token for the message APIs, "" when nobody is logged in.
 */
public class UserHelper {
    public static String getToken() {
        IUserManagerService userManager = ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        UserInfo user = userManager == null ? null : userManager.getUserInfo();
        return user == null || user.getToken() == null ? "" : user.getToken();
    }
}
