/*
 * Module entry point that, on load, registers the upgrade service singleton on the service bus
 * under the IUpgradeService interface name; the lazy-load and unload hooks do nothing.
 */
package com.alibaba.gov.android.upgrade.module;

import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.api.upgrade.IUpgradeService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.upgrade.service.ZWUpgradeServiceImpl;

public class UpgradeModule implements IModuleService {
    @Override
    public void loadModule() {
        // Lookups by this name find nothing until this has run.
        ServiceManager.getInstance().registerService(
                IUpgradeService.class.getName(), ZWUpgradeServiceImpl.getInstance());
    }

    @Override
    public void loadModuleLazy() {

    }

    @Override
    public void unloadModule() {

    }
}
