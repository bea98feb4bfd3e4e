/*
 * Starts the JS API plugin layer when the module loads. loadModule first publishes the
 * JupiterPluginService singleton in the service registry. It then scans the application's manifest
 * meta-data for entries whose value is zw_jsapi_config, treats each key as a config class, and
 * registers every api name with its plugin class in EGPluginManager. Finally it registers dotted
 * alias names on the service. The lazy-load and unload hooks do nothing.
 */
package com.alibaba.jupiter.plugin;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.gov.android.api.jupiter.IJupiterPluginService;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSAPIConfigService;
import com.alibaba.gov.android.api.jupiter.plugin.bean.JSAPIConfig;
import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.plugin.core.EGPluginManager;

import java.util.List;
import java.util.Set;

public class JupiterPluginModule implements IModuleService {

    @Override
    public void loadModule() {
        IJupiterPluginService jupiterPluginService = JupiterPluginService.getInstance();
        ServiceManager.getInstance().registerService(IJupiterPluginService.class.getName(), jupiterPluginService);
        registerJupiterPlugin();
        registerPluginAlias(jupiterPluginService);
    }

    private void registerJupiterPlugin() {
        Application application = ApplicationAgent.getApplication();
        // One try covers the whole scan, so the first missing class, failed instantiation or other
        // exception stops registration of all remaining entries and config classes, and it is only
        // printed.
        try {
            Bundle metaData = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data; keySet() then throws and
            // the catch below ends loading with nothing registered.
            Set<String> keys = metaData.keySet();
            for (String key : keys) {
                String value = String.valueOf(metaData.get(key));
                if (TextUtils.equals(value, "zw_jsapi_config")) {

                    // The meta-data key is the config class name and the value is only a marker,
                    // e.g. a key naming JSAPIjupiter_pluginService with the value zw_jsapi_config.
                    Class<?> configClass = Class.forName(key);

                    //以下为提供的初始化反射实例
                    Object object = configClass.newInstance();

                    // A class named in meta-data that does not implement IJSAPIConfigService is
                    // instantiated but otherwise ignored.
                    boolean match = object instanceof IJSAPIConfigService;
                    if (match) {
                        IJSAPIConfigService service = (IJSAPIConfigService) object;

                        List<JSAPIConfig> jsapiConfigList = service.getJSAPIConfig();
                        if (jsapiConfigList == null || jsapiConfigList.isEmpty()) {
                            continue;
                        }
                        for (JSAPIConfig jsapiConfig : jsapiConfigList) {
                            // The cast to Class<EGApiPlugin> is unchecked, so nothing here
                            // verifies that the loaded class extends EGApiPlugin.
                            EGPluginManager.getInstance().registerPlugin(jsapiConfig.getApiName(),
                                    (Class<EGApiPlugin>) Class.forName(jsapiConfig.getImplClass()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerPluginAlias(IJupiterPluginService jupiterPluginService) {
        // Each alias maps a dotted name used by pages to an api name registered above;
        // realAuthentication's alias points at zmAuthentication.
        jupiterPluginService.registerPluginAlias("biz.navigation.setTitle", "setTitle");
        jupiterPluginService.registerPluginAlias("biz.user.getUserType", "getUserType");
        jupiterPluginService.registerPluginAlias("biz.navigation.close", "close");
        jupiterPluginService.registerPluginAlias("device.notification.chooseImage", "chooseImage");
        jupiterPluginService.registerPluginAlias("device.notification.saveImage", "saveImage");
        jupiterPluginService.registerPluginAlias("biz.util.openLink", "openLink");
        jupiterPluginService.registerPluginAlias("device.notification.alert", "alert");
        jupiterPluginService.registerPluginAlias("biz.util.share", "share");
        jupiterPluginService.registerPluginAlias("biz.user.realAuthentication", "zmAuthentication");
    }

    @Override
    public void loadModuleLazy() {
        // do nothing
    }

    @Override
    public void unloadModule() {
        // do nothing
    }

}
