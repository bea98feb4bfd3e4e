/*
 * Loading registers a new EPSiteMidServiceImpl on the service bus under the ISiteMidService class
 * name. Unloading removes that entry, and the lazy hook does nothing.
 */
package com.alibaba.gov.android.sitemid.module;

import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.api.site.ISiteMidService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.sitemid.EPSiteMidServiceImpl;

/**
 * The site (district) picker and the site chosen for the whole app.
 */
public class EPSiteMidModule implements IModuleService {
    @Override
    public void loadModule() {
        ServiceManager.getInstance().registerService(ISiteMidService.class.getName(), new EPSiteMidServiceImpl());
    }

    @Override
    public void loadModuleLazy() {
    }

    @Override
    public void unloadModule() {
        ServiceManager.getInstance().unRegisterService(ISiteMidService.class.getName());
    }
}
