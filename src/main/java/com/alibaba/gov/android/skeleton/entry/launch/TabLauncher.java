/*
 * Starts MainTabActivity after storing the tab adapter in TabLaunchHelper, where the activity
 * reads it. launch(adapter) stores the adapter and starts the activity in one step. init only
 * stores it, for a later launch() that reuses whatever adapter is stored.
 */
package com.alibaba.gov.android.skeleton.entry.launch;

import android.content.Intent;

import com.alibaba.gov.android.api.tab.ITabAdapter;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.skeleton.entry.activity.MainTabActivity;

public class TabLauncher {
    public static void launch(ITabAdapter tabAdapter) {
        launchInternal(tabAdapter);
    }

    private static void launchInternal(ITabAdapter tabAdapter) {
        TabLaunchHelper.sTabAdapter = tabAdapter;
        Intent intent = new Intent();
        intent.setClass(ApplicationAgent.getApplication().getApplicationContext(), MainTabActivity.class);
        // The intent is started from the application context rather than an activity, which is why
        // it needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationAgent.getApplication().startActivity(intent);
    }

    public static void launch() {
        launchInternal(TabLaunchHelper.sTabAdapter);
    }

    /**
     * 提前设置TabAdapter，非必须调用，只有当launch()时，没有传递进来tabAdapter参数时，必须提前调用init设置sTabAdapter
     *
     * @param tabAdapter
     */
    public static void init(ITabAdapter tabAdapter) {
        TabLaunchHelper.sTabAdapter = tabAdapter;
    }

}
