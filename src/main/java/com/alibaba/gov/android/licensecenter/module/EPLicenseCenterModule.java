/*
 * Plugs the licence centre into the app's module lifecycle: loading registers its service with the
 * service bus and maps two page routes to their activities, and unloading removes only the
 * service.
 */
package com.alibaba.gov.android.licensecenter.module;

import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.api.pbk.licensecenter.IEPLicenseCenterService;
import com.alibaba.gov.android.eppbkit.EPPBKitPageManager;
import com.alibaba.gov.android.licensecenter.activity.LicenseAddActivity;
import com.alibaba.gov.android.licensecenter.activity.LicenseMyActivity;
import com.alibaba.gov.android.licensecenter.controller.LicenseAddPresenter;
import com.alibaba.gov.android.licensecenter.service.EPLicenseCenterServiceImpl;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * The licence centre (证照中心): the service and its pages.
 */
public class EPLicenseCenterModule implements IModuleService {
    @Override
    public void loadModule() {
        // Registered under the interface's class name, the same key that unloadModule removes.
        ServiceManager.getInstance().registerService(IEPLicenseCenterService.class.getName(), new EPLicenseCenterServiceImpl());
        // Each route string maps to an activity class name; the add page's route comes from its
        // presenter's constant.
        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://license/my", LicenseMyActivity.class.getName());
        EPPBKitPageManager.INSTANCE().registerPageClassName(LicenseAddPresenter.PAGE_SCHEME, LicenseAddActivity.class.getName());
    }

    @Override
    public void loadModuleLazy() {
    }

    @Override
    public void unloadModule() {
        ServiceManager.getInstance().unRegisterService(IEPLicenseCenterService.class.getName());
    }
}
