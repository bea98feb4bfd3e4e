/*
 * Registers a MapServiceImpl with ServiceManager under the ITrunkMapService class name when the
 * module loads, and removes the entry under that same key on unload. Lazy loading does nothing.
 */
package com.alibaba.gov.android.library.demo.service

import com.alibaba.gov.android.api.moduleservice.IModuleService
import com.alibaba.gov.android.servicebus.manager.ServiceManager

/**
 * The truck-pass module: registers the service that opens the mini-app.
 */
class TrunkMapModule : IModuleService {
    override fun loadModule() {
        ServiceManager.getInstance().registerService(ITrunkMapService::class.java.name, MapServiceImpl())
    }

    override fun unloadModule() {
        ServiceManager.getInstance().unRegisterService(ITrunkMapService::class.java.name)
    }

    override fun loadModuleLazy() {}
}
