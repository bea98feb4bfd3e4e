/*
 * Module entry point that wires the tab skeleton into the app. Loading parses the tab
 * configuration, registers GovMainTabService under the IMainTabService class name and queues a
 * task that launches the main tab screen. Unloading removes only the service registration.
 */
package com.alibaba.gov.android.skeleton;

import com.alibaba.gov.android.api.moduleservice.IModuleService;
import com.alibaba.gov.android.api.tab.IMainTabService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.skeleton.config.TabConfigParser;
import com.alibaba.gov.android.skeleton.task.LaunchMainTabTask;
import com.alibaba.gov.android.taskbus.TaskManager;

public class ZWSkeletonModule implements IModuleService {

    private static final String LAUNCH_MAIN_TAB_TASK = "LaunchMainTabTask";

    @Override
    public void loadModule() {
        // Parsing comes first, so the tab list is filled before the service is registered and the
        // launch task is added.
        TabConfigParser.parseTabConfig();

        ServiceManager.getInstance().registerService(IMainTabService.class.getName(), new GovMainTabService());

        TaskManager.getInstance().addTask(LAUNCH_MAIN_TAB_TASK, new LaunchMainTabTask());
    }

    @Override
    public void unloadModule() {
        // The parsed tab list and the queued launch task are left as they are.
        ServiceManager.getInstance().unRegisterService(IMainTabService.class.getName());
    }

    @Override
    public void loadModuleLazy() {}
}
