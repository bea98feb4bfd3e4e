package com.alibaba.jupiter.extension;

import com.ali.zw.mvp.jupiter.api.provider.IJupiterNavigationBarProvider;
import com.ali.zw.mvp.jupiter.api.provider.IJupiterOverrideUrlProvider;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.extension.navigation.MenuProcessorProvider;
import com.alibaba.jupiter.extension.provider.DefaultLoginOverrideUrlProvider;
import com.alibaba.jupiter.extension.sso.ISSOService;
import com.alibaba.jupiter.extension.sso.SSOServiceManager;

/**
 * The H5 container's extensions: SSO (service and URL override) and the title bar's menus. Loads
 * after JupiterModule, whose IJupiterService takes the providers.
 */
public class JupiterExtensionModule implements IModuleService {
    @Override
    public void loadModule() {
        ServiceManager.getInstance().registerService(ISSOService.class.getName(), SSOServiceManager.getInstance());
        IJupiterService jupiterService = ServiceManager.getInstance().getService(IJupiterService.class.getName());
        jupiterService.registerProvider(IJupiterOverrideUrlProvider.TYPE, new DefaultLoginOverrideUrlProvider());
        jupiterService.registerProvider(IJupiterNavigationBarProvider.TYPE, new MenuProcessorProvider());
    }

    @Override
    public void loadModuleLazy() {
        // The SSO rules come from the server once the app has its config and network.
        SSOServiceManager.getInstance().init(ApplicationAgent.getApplication());
    }

    @Override
    public void unloadModule() {
    }
}
