package com.alibaba.gov.android.router.interceptor.internal.post;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.external.netcard.INetCardService;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.messagecenter.IEGMessageCenterService;
import com.alibaba.gov.android.api.pbk.licensecenter.IEPLicenseCenterService;
import com.alibaba.gov.android.api.router.IRouterInterceptor;
import com.alibaba.gov.android.api.search.ISearchService;
import com.alibaba.gov.android.api.usercenter.IUserCenterPage;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 业务相关的
 */
public class EPGovBizInterceptor implements IRouterInterceptor {
    @Override
    public boolean onIntercept(Context context, String url, Bundle param, int requestCode) {
        return needIntercept(context, url, param, requestCode);
    }

    private boolean needIntercept(Context context,
                                  String url,
                                  Bundle param,
                                  int requestCode) {

        if (url.startsWith("epgov://messageCenter")) {
            IEGMessageCenterService messageCenterService = (IEGMessageCenterService) ServiceManager
                    .getInstance().getService(IEGMessageCenterService.class.getName());
            // A missing service skips the if chain and reaches the final return false.
            if (messageCenterService != null) {
                messageCenterService.showMessageCenter(context);
                return true;
            }
        } else if (url.startsWith("epgov://setting")) {
            IUserCenterPage userCenterPage = (IUserCenterPage) ServiceManager.getInstance().getService(IUserCenterPage.class.getName());
            if (userCenterPage != null) {
                userCenterPage.goToSettingPage(context);
                return true;
            }
            return false;
        } else if (url.startsWith("epgov://aboutUs")) {
            IUserCenterPage userCenterPage = (IUserCenterPage) ServiceManager.getInstance().getService(IUserCenterPage.class.getName());
            if (userCenterPage != null) {
                userCenterPage.goToAboutUsPage(context);
                return true;
            }
            return false;
        } else if (url.startsWith("epgov://authForLevel")) {
            ILoginService loginService = (ILoginService) ServiceManager.getInstance()
                    .getService(ILoginService.class.getName());
            if (loginService != null) {
                // The null callback means nothing runs here once authorization ends.
                loginService.authForLevel(context, null);
                return true;
            }
        } else if (url.startsWith("epgov://search/main")) {
            ISearchService searchService = (ISearchService) ServiceManager
                    .getInstance().getService(ISearchService.class.getName());
            if (searchService != null) {
                searchService.start();
            }
            // Returns true whether or not the service was found, so the URL never reaches later
            // interceptors.
            return true;
        } else if (url.startsWith("epgov://netCard")) {
            INetCardService cardService = (INetCardService) ServiceManager
                    .getInstance().getService(INetCardService.class.getName());
            if (cardService != null) {
                IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
                if (userManagerService != null) {
                    if (userManagerService.getUserInfo() != null) {
                        // The context has to be an Activity here or the cast throws. Without user
                        // info nothing opens, yet the branch still returns true.
                        cardService.start((Activity) context, userManagerService.getUserInfo().getToken(), null);
                    }
                }
            }
            return true;
        } else if (url.startsWith("epgov://license/main")) {
            IEPLicenseCenterService licenseCenterService = (IEPLicenseCenterService) ServiceManager
                    .getInstance().getService(IEPLicenseCenterService.class.getName());
            if (licenseCenterService != null) {
                licenseCenterService.start();
            }
            return true;
        }
        // No prefix matched, so the next interceptor gets the URL.
        return false;
    }
}
