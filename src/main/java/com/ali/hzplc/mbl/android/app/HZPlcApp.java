package com.ali.hzplc.mbl.android.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ali.money.shield.uilib.frame.UILibConfig;
import com.ali.money.shield.uilib.util.UiLibDoor;
import com.ali.money.shield.utils.ApplicationInitialization;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.guide.IGuideService;
import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.api.splash.ISPlashService;
import com.alibaba.gov.android.api.task.ITaskDispatchService;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.manager.ActivityManager;
import com.alibaba.gov.android.foundation.utils.File2JsonUtil;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.guide.service.GuideServiceImpl;
import com.alibaba.gov.android.launch.manager.ModulePriorityManager;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.taskbus.TaskDispatchService;
import com.alibaba.gov.android.welcome.service.SplashServiceImpl;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's one Application. Its start sets up the framework: the application agent, the app
 * config, the framework's own services, then every module named in the manifest, in the order of
 * their dependencies.
 */
public class HZPlcApp extends Application {
    private static final String TAG = "HZPlcApp";
    /** The asset holding "global_config" and "module_config". */
    public static final String APP_CONFIG_FILE = "alibaba_gov_app_config.json";
    /** Manifest meta-data whose value is this names a module class by its key. */
    public static final String MODULE_META_VALUE = "zw_module";
    private static final String CONFIG_PROPERTY_PREFIX = "jwztc.config.";

    private static HZPlcApp sInstance;

    private final List<IModuleService> mModules = new ArrayList<>();

    public static HZPlcApp GetInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ApplicationAgent.setApplication(this);
        ActivityManager.getInstance().init(this);
        loadAppConfig();
        registerFrameworkServices();
        loadModules();
        // identity verification: keeps the app and starts the account SDK with its plugins; ui lib context
        ApplicationInitialization.init(this);
        UiLibDoor.setUilibContext(this);
        UILibConfig.initUILib();
    }

    private void loadAppConfig() {
        JSONObject config = JSONObject.parseObject(File2JsonUtil.convertAssertJsonFile2Json(APP_CONFIG_FILE));
        AppConfig.setGlobalConfig(config.getString(AppConfig.GLOBAL_CONFIG));
        AppConfig.setModuleConfig(config.getString(AppConfig.MODULE_CONFIG));
        // A system property "jwztc.config.<key>" replaces that global config value (runs and tests
        // point the hosts at this machine with it).
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(CONFIG_PROPERTY_PREFIX)) {
                AppConfig.getGlobalConfig().put(name.substring(CONFIG_PROPERTY_PREFIX.length()), System.getProperty(name));
            }
        }
    }

    private void registerFrameworkServices() {
        ServiceManager manager = ServiceManager.getInstance();
        manager.registerService(ITaskDispatchService.class.getName(), new TaskDispatchService());
        manager.registerService(ISPlashService.class.getName(), new SplashServiceImpl());
        manager.registerService(IGuideService.class.getName(), new GuideServiceImpl());
    }

    /**
     * Loads each module that the manifest names, dependencies first, then lets each finish its
     * lazy part once all are loaded.
     */
    private void loadModules() {
        Set<String> moduleNames = new LinkedHashSet<>();
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    if (MODULE_META_VALUE.equals(metaData.getString(key))) {
                        moduleNames.add(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
        ModulePriorityManager.parseModuleWithPriority(moduleNames);
        for (String name : moduleNames) {
            try {
                IModuleService module = (IModuleService) Class.forName(name).newInstance();
                module.loadModule();
                mModules.add(module);
            } catch (Exception e) {
                GLog.e(TAG, "module " + name + " failed to load", e);
            }
        }
        for (IModuleService module : mModules) {
            module.loadModuleLazy();
        }
    }

}
