/*
 * On load, registers a new NetIdServiceImpl with the service bus under the INetCardService class
 * name. On unload, removes that entry. Lazy loading does nothing.
 */
package com.alibaba.gov.android.external.netid.module;

import com.alibaba.gov.android.api.external.netcard.INetCardService;
import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.external.netid.Service.NetIdServiceImpl;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class NetIdModule implements IModuleService {

    @Override
    public void loadModule() {
        ServiceManager.getInstance().registerService(INetCardService.class.getName(), new NetIdServiceImpl());
    }

    @Override
    public void unloadModule() {
        ServiceManager.getInstance().unRegisterService(INetCardService.class.getName());
    }

    @Override
    public void loadModuleLazy() {

    }
}
