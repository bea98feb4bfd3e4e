/*
 * Reads the signed-in user's token, id, auth level and type, and whether they are logged in, from
 * the user manager service in the service registry. Each method looks the service up again on
 * every call and shares no state, so each result reflects the UserInfo held at that moment. A
 * missing service, a missing UserInfo or a missing field yields an empty string, or false for
 * isLogin, instead of an exception.
 */
package com.alibaba.jupiter.extension.tool;

import android.text.TextUtils;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class UserTools {
    /**
     * 获取用户token
     */
    public static String getToken() {
        String token = "";
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        // The token is read again from getUserInfo() for each check, so both a null token and an
        // empty token leave the initial empty string.
        if (userManagerService != null && userManagerService.getUserInfo() != null && !TextUtils.isEmpty(userManagerService.getUserInfo().getToken())) {
            token = userManagerService.getUserInfo().getToken();
        }
        return token;
    }

    /**
     * 获取用户ID（未登录时为空字符串）
     */
    public static String getUserId() {
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        UserInfo userInfo = userManagerService == null ? null : userManagerService.getUserInfo();
        // Only a null id becomes the empty string; an empty id from UserInfo is returned
        // unchanged.
        return userInfo == null || userInfo.getUserId() == null ? "" : userInfo.getUserId();
    }

    /**
     * 获取用户登录级别
     */
    public static String getAuthLevel() {
        String authLevel = "";
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        if (userManagerService != null && userManagerService.getUserInfo() != null && !TextUtils.isEmpty(userManagerService.getUserInfo().getAuthLevel())) {
            authLevel = userManagerService.getUserInfo().getAuthLevel();
        }
        return authLevel;
    }

    /**
     * 获取用户登录类型
     *
     * @return 1、4 为 "person"，2 为 "legal"，其余为空字符串
     */
    public static String getUserType() {
        String userType = "";
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        if (userManagerService != null && userManagerService.getUserInfo() != null) {
            int type = userManagerService.getUserInfo().getUserType();
            // With no default branch, any other code, for example 3, leaves userType at its
            // initial empty string.
            switch (type) {
                case 1:
                case 4:
                    userType = "person";
                    break;
                case 2:
                    userType = "legal";
                    break;
            }
        }
        return userType;
    }

    /**
     * 是否登录
     */
    public static boolean isLogin() {
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        if (userManagerService == null) {
            return false;
        }
        UserInfo userInfo = userManagerService.getUserInfo();
        if (userInfo == null) {
            return false;
        }
        // Login is judged only by a non-empty token, the same test getToken applies, so isLogin()
        // is true exactly when getToken() returns a non-empty string.
        String token = userInfo.getToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        return true;
    }
}
