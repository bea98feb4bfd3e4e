/*
 * Looks up the splash service on the service bus and asks it to show the splash page; taskName
 * gives a fixed label.
 */
package com.alibaba.gov.android.welcome.task;

import com.alibaba.gov.android.api.splash.ISPlashService;
import com.alibaba.gov.android.api.task.ITask;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * @Desc: 导航至启动闪屏页
 */
public class LaunchSplashTask implements ITask {

    @Override
    public void start() {
        ISPlashService splashService = (ISPlashService) ServiceManager.getInstance().getService(ISPlashService.class.getName());
        // With no splash service registered, start does nothing.
        if (splashService != null) {
            splashService.showSplashPage();
        }
    }

    @Override
    public String taskName() {
        return "启动闪屏任务";
    }
}
