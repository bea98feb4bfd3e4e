/*
 * Loading registers a new ShareFactoryServiceImpl on the service bus under the
 * IShareFactoryService class name. Unloading removes that entry, and the lazy hook is empty.
 */
package com.alibaba.gov.android.share.module;

import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.api.share.IShareFactoryService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.share.service.factory.ShareFactoryServiceImpl;

/**
 * Sharing (WeChat, Moments, DingTalk, Weibo, copy link).
 */
public class ShareModule implements IModuleService {
    @Override
    public void loadModule() {
        ServiceManager.getInstance().registerService(IShareFactoryService.class.getName(), new ShareFactoryServiceImpl());
    }

    @Override
    public void loadModuleLazy() {
    }

    @Override
    public void unloadModule() {
        // Removal goes by name alone, so whatever service is registered under that name at the
        // time is dropped.
        ServiceManager.getInstance().unRegisterService(IShareFactoryService.class.getName());
    }
}
