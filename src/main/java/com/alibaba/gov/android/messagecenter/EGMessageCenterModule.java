/*
 * Module entry point that, on load, registers a new EGMessageCenterService in ServiceManager under
 * the IEGMessageCenterService class name; the lazy-load and unload hooks do nothing.
 */
package com.alibaba.gov.android.messagecenter;

import com.alibaba.gov.android.api.messagecenter.IEGMessageCenterService;
import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class EGMessageCenterModule implements IModuleService {
    @Override
    public void loadModule() {
        ServiceManager.getInstance().registerService(IEGMessageCenterService.class.getName(), new EGMessageCenterService());
    }

    @Override
    public void loadModuleLazy() {

    }

    @Override
    public void unloadModule() {

    }
}
