/*
 * Gates navigation on login state and on an access level, taken from the Bundle "level" key or,
 * failing that, the URL's "_level_" query parameter. needIntercept runs levelCheck first and then
 * the "_needLogin_" query flag. When login is needed, doLogin starts it. On success it reruns
 * levelCheck, and if that does not consume the URL it resumes the chain after this interceptor
 * through RouterInterceptorManager.continueNextInterceptors. A Bundle "target" value redirects:
 * once logged in, the router opens that target instead of the original URL.
 */
package com.alibaba.gov.android.router.interceptor.internal.post;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.router.IRouterInterceptor;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.foundation.manager.ActivityManager;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.router.interceptor.dialog.AuthorityAlterDialog;
import com.alibaba.gov.android.router.interceptor.manager.RouterInterceptorManager;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 用户状态校验拦截器
 *
 * <p>
 * 主要的功能点有： <br/>
 * 1、根据bundle中的level进行登录鉴权 <br/>
 * 2、关于不同的user 类型的拦截 <br/>
 * </p>
 */
public class UserStatusInterceptor implements IRouterInterceptor {

    @Override
    public boolean onIntercept(Context context, String url, Bundle param, int requestCode) {
        return needIntercept(context, url, param, requestCode);
    }

    private boolean needIntercept(Context context,
                                  String url,
                                  Bundle param,
                                  int requestCode) {
        if (levelCheck(context, url, param, requestCode)) {
            return true;
        }

        // The flag is false when absent or when set to "false" or "0"; any other value, such as
        // "_needLogin_=true", is true.
        boolean needLogin = Uri.parse(url).getBooleanQueryParameter("_needLogin_", false);
        if (needLogin) {
            ILoginService loginService = (ILoginService) ServiceManager.getInstance()
                    .getService(ILoginService.class.getName());
            // Without a login service, no login is forced and the URL passes on.
            if (loginService != null && !loginService.isLogin()) {
                doLogin(context, url, param, requestCode);
                return true;
            }
        }
        return false;
    }

    private boolean levelCheck(Context context,
                               String url,
                               Bundle param,
                               int requestCode) {
        // A Bundle level takes priority: with Bundle "level" of "3" and "_level_=5" in the URL,
        // "3" is used.
        String level = getLevelFromBundle(param);

        if (TextUtils.isEmpty(level)) {
            level = getLevelFromUrl(url);
        }

        if (TextUtils.isEmpty(level)) {
            // With no level but a target, the call only redirects or logs in.
            if (!TextUtils.isEmpty(getTargetUriFromBundle(param))) {
                ILoginService loginService = (ILoginService) ServiceManager.getInstance()
                        .getService(ILoginService.class.getName());
                if (loginService != null && !loginService.isLogin()) {
                    // Login here has a null callback, so after login this code does not open the
                    // target. The original URL is consumed either way.
                    loginService.login(ActivityManager.getInstance().getCurrentActivity(), null);
                    return true;
                } else {
                    IRouterService routerService = (IRouterService) ServiceManager.getInstance()
                            .getService(IRouterService.class.getName());
                    if (routerService != null) {
                        routerService.goToUri(context, getTargetUriFromBundle(param));
                    }
                }
                // Consumed even when the router service is missing.
                return true;
            }
            return false;
        }
        return doLevelCheck(context, url, param, requestCode, level);
    }

    private boolean doLevelCheck(Context context,
                                 String url,
                                 Bundle param,
                                 int requestCode,
                                 String level) {
        ILoginService loginService = (ILoginService) ServiceManager.getInstance()
                .getService(ILoginService.class.getName());
        IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance()
                .getService(IUserManagerService.class.getName());
        // Missing services end the check with false, so the URL continues down the chain. Missing
        // user info prompts a logged-out user for login unless the level is "1".
        if (loginService == null || userManagerService == null) {
            return false;
        }

        UserInfo userInfo = userManagerService.getUserInfo();
        if (userInfo == null) {
            // Level "1" needs no login; any other level sends a logged-out user to login.
            if (!"1".equals(level) && !loginService.isLogin()) {
                doLogin(context, url, param, requestCode);
                return true;
            }
            return false;
        }
        // authLevel is compared below against "1" and "2" to decide whether levels 3 and 4 are
        // allowed.
        String authLevel = userInfo.getAuthLevel();

        // A target given together with a level is handled the same way as in levelCheck, ahead of
        // every level rule below.
        if (!TextUtils.isEmpty(getTargetUriFromBundle(param))) {
            if (!loginService.isLogin()) {
                loginService.login(ActivityManager.getInstance().getCurrentActivity(), null);
                return true;
            } else {
                IRouterService routerService = (IRouterService) ServiceManager.getInstance()
                        .getService(IRouterService.class.getName());
                if (routerService != null) {
                    routerService.goToUri(context, getTargetUriFromBundle(param));
                }
            }
            return true;
        }

        if (!"1".equals(level) && !loginService.isLogin()) {
            doLogin(context, url, param, requestCode);
            return true;
        }

        // Legal-person users (type 2) may only open level "5" or "1". For example, type 2 with
        // level "3" shows this toast and consumes the URL.
        if (userInfo.getUserType() == 2 && !"5".equals(level) && !"1".equals(level)) {
            ToastUtil.showToast("此应用不支持法人用户");
            return true;
        }

        // Level 3 refuses only authLevel "1".
        if ("3".equals(level) && "1".equals(authLevel)) {
            AuthorityAlterDialog authorityAlterDialog = new AuthorityAlterDialog(context);
            authorityAlterDialog.show();
            return true;
        }

        // Level 4 refuses authLevel "1" and "2".
        if ("4".equals(level) && ("1".equals(authLevel) || "2".equals(authLevel))) {
            /*
                 对4级的二次鉴权暂时没有处理，目前仅仅只给出一个弹窗
             */
            AuthorityAlterDialog authorityAlterDialog = new AuthorityAlterDialog(context);
            authorityAlterDialog.show();
            return true;
        }

        // 对5级的二次鉴权
        if ("5".equals(level) && userInfo.getUserType() != 2) {
            ToastUtil.showToast("此应用不支持个人用户");
            return true;
        }
        // Any other case, such as a logged-in personal user at level "2", lets the URL continue.
        return false;
    }

    private String getLevelFromBundle(Bundle param) {
        if (param == null) {
            return "";
        }
        // An absent key gives null, which the TextUtils.isEmpty checks treat like an empty string.
        return param.getString("level");
    }

    private String getTargetUriFromBundle(Bundle param) {
        if (param == null) {
            return "";
        }
        return param.getString("target");
    }

    private String getLevelFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        Uri urlUri = Uri.parse(url);
        if (urlUri == null) {
            return "";
        }

        // Null when the parameter is absent.
        return urlUri.getQueryParameter("_level_");
    }

    private void doLogin(Context context,
                         String url,
                         Bundle param,
                         int requestCode) {
        ILoginService loginService = (ILoginService) ServiceManager.getInstance()
                .getService(ILoginService.class.getName());
        if (loginService != null) {
            // The callback keeps the original URL, Bundle and request code, so the recheck after
            // login sees the same level and target. On error the failure is only logged and the
            // URL is dropped.
            loginService.login(context, new ILoginCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    // Login changes the user state, so the level rules run again. Passing this
                    // interceptor as the anchor means only the interceptors after it run, not the
                    // earlier ones.
                    if (!levelCheck(context, url, param, requestCode)) {
                        RouterInterceptorManager.getInstance().continueNextInterceptors(context,
                                url,
                                param,
                                requestCode,
                                UserStatusInterceptor.this);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    GLog.e("Gov-Router", errorMsg);
                }
            });
        }
    }
}
