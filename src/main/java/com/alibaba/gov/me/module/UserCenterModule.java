/*
 * Plugs the user centre into the service bus. Loading registers its page service and its
 * user-centre manager under their interface names, so other modules look them up by those names.
 * Unloading removes both under the same names, and nothing is deferred to the lazy load.
 */
package com.alibaba.gov.me.module;

import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.api.usercenter.IUserCenter;
import com.alibaba.gov.android.api.usercenter.IUserCenterPage;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.me.service.UserCenterManager;
import com.alibaba.gov.me.service.UserCenterPageService;

/**
 * The user centre: its "me" page and its settings and about-us pages.
 */
public class UserCenterModule implements IModuleService {
    @Override
    public void loadModule() {
        ServiceManager.getInstance().registerService(IUserCenterPage.class.getName(), UserCenterPageService.getInstance());
        ServiceManager.getInstance().registerService(IUserCenter.class.getName(), UserCenterManager.getInstance());
    }

    @Override
    public void loadModuleLazy() {
    }

    @Override
    public void unloadModule() {
        // These keys must match the ones registered in loadModule, or the services stay
        // registered.
        ServiceManager.getInstance().unRegisterService(IUserCenterPage.class.getName());
        ServiceManager.getInstance().unRegisterService(IUserCenter.class.getName());
    }
}
