/*
 * Module hook that registers a new cashier service in the service bus under ICashierService's
 * class name on load, and removes it on unload. Lazy loading does nothing.
 */
package com.alibaba.gov.android.cashierdesk.module;

import com.alibaba.gov.android.api.cashierdesk.ICashierService;
import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.cashierdesk.service.CashierServiceImpl;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * The cashier (收银台).
 */
public class CashierDeskModule implements IModuleService {
    @Override
    public void loadModule() {
        // The key must match the one in unloadModule so that unloading removes this same entry.
        ServiceManager.getInstance().registerService(ICashierService.class.getName(), new CashierServiceImpl());
    }

    @Override
    public void loadModuleLazy() {
    }

    @Override
    public void unloadModule() {
        ServiceManager.getInstance().unRegisterService(ICashierService.class.getName());
    }
}
