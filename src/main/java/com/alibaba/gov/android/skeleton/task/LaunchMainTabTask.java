/*
 * A startup task that looks up the main tab service on the service bus and asks it to open the
 * main page; taskName gives its label.
 */
package com.alibaba.gov.android.skeleton.task;

import com.alibaba.gov.android.api.tab.IMainTabService;
import com.alibaba.gov.android.api.task.ITask;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class LaunchMainTabTask implements ITask {

    @Override
    public void start() {
        IMainTabService mainTabService = (IMainTabService)ServiceManager
                .getInstance().getService(IMainTabService.class.getName());
        // The service may not be registered, and then start does nothing instead of failing.
        if (mainTabService != null) {
            mainTabService.openMainPage();
        }

    }

    @Override
    public String taskName() {
        return "启动主Tab页面";
    }
}
