package com.alibaba.about;

import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.eppbkit.EPPBKitPageManager;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class AboutUsModule implements IModuleService {
    @Override
    public void loadModule() {
        ServiceManager.getInstance().registerService(IAboutUsService.class.getName(), new AboutUsServiceImpl());
        // The presenter returns this same scheme string from pageScheme.
        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://about/my", AboutUsActivity.class.getName());
    }

    @Override
    public void unloadModule() {
        ServiceManager.getInstance().unRegisterService(IAboutUsService.class.getName());
    }

    @Override
    public void loadModuleLazy() {

    }
}
