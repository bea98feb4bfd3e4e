/*
 * Lazily created single instance of IUserCenterPage that opens the settings and about screens.
 * goToSettingPage starts SystemSettingActivity directly. goToAboutUsPage first looks for an
 * IAboutUsService through ServiceManager and starts AboutUsActivity only when no such service is
 * registered.
 */
package com.alibaba.gov.me.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.about.IAboutUsService;
import com.alibaba.gov.android.api.usercenter.IUserCenterPage;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.me.setting.AboutUsActivity;
import com.alibaba.gov.me.setting.SystemSettingActivity;

public class UserCenterPageService implements IUserCenterPage {

    private static UserCenterPageService instance;

    private UserCenterPageService() {

    }

    public static UserCenterPageService getInstance() {
        if (instance == null) {
            instance = new UserCenterPageService();
        }
        return instance;
    }

    @Override
    public void goToSettingPage(Context context) {
        // A null context returns quietly, so no Intent is built.
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, SystemSettingActivity.class));
    }

    @Override
    public void goToAboutUsPage(Context context) {

        // The service is looked up by its interface's class name on every call, so a registration
        // made later still takes effect.
        IAboutUsService aboutUsService = (IAboutUsService) ServiceManager.getInstance().getService(IAboutUsService.class.getName());
        if (aboutUsService != null) {
            aboutUsService.start();
        } else {
            context.startActivity(new Intent(context, AboutUsActivity.class));
        }
    }


}
