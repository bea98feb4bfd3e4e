/*
 * Loading registers a new EPSearchServiceImpl on the service bus under the ISearchService class
 * name. Unloading removes that entry, and the lazy hook does nothing.
 */
package com.alibaba.gov.android.search.module;

import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.api.search.ISearchService;
import com.alibaba.gov.android.search.service.EPSearchServiceImpl;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * Service search.
 */
public class EPSearchModule implements IModuleService {
    @Override
    public void loadModule() {
        // Each load creates a new instance, which replaces any service already registered under
        // that name.
        ServiceManager.getInstance().registerService(ISearchService.class.getName(), new EPSearchServiceImpl());
    }

    @Override
    public void loadModuleLazy() {
    }

    @Override
    public void unloadModule() {
        ServiceManager.getInstance().unRegisterService(ISearchService.class.getName());
    }
}
