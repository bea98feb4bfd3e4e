package com.alibaba.gov.me.utils;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/** The logged-in user as the user centre needs it. */
public class UserUtils {
    private static final int USER_TYPE_LEGAL_PERSON = 2;

    /** null when nobody is logged in. */
    public static String getUserToken() {
        UserInfo user = user();
        return user == null ? null : user.getToken();
    }

    public static boolean isLegalPerson() {
        UserInfo user = user();
        return user != null && user.getUserType() == USER_TYPE_LEGAL_PERSON;
    }

    private static UserInfo user() {
        IUserManagerService service = ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        return service == null ? null : service.getUserInfo();
    }
}
