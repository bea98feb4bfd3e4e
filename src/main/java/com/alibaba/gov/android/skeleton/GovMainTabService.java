/*
 * Exposes the main tab screen through the IMainTabService contract. Opening the main page hands an
 * adapter to TabLauncher. Switching tabs and fetching the host activity both read static state
 * held by TabLaunchHelper, so switchTab does nothing while TabLaunchHelper.sTabLayout is null.
 */
package com.alibaba.gov.android.skeleton;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.alibaba.gov.android.api.tab.IMainTabService;
import com.alibaba.gov.android.api.tab.ITabAdapter;
import com.alibaba.gov.android.skeleton.config.DefaultTabAdapter;
import com.alibaba.gov.android.skeleton.entry.launch.TabLaunchHelper;
import com.alibaba.gov.android.skeleton.entry.launch.TabLauncher;

public class GovMainTabService implements IMainTabService {
    @Override
    public void switchTab(int index) {
        // No tab layout has been recorded yet, so there is nothing to select.
        if (TabLaunchHelper.sTabLayout == null) {
            return;
        }
        // getTabAt returns null for a negative index or one at or past the tab count, so an
        // out-of-range index is a silent no-op.
        TabLayout.Tab tab = TabLaunchHelper.sTabLayout.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void openMainPage() {
        // Without a caller-supplied adapter, tabs come from the parsed configuration via
        // DefaultTabAdapter.
        TabLauncher.launch(new DefaultTabAdapter());
    }

    @Override
    public void openMainPage(ITabAdapter adapter) {
        TabLauncher.launch(adapter);
    }

    @Override
    public Activity getMainTabActivity() {
        // A null sContext returns null. A non-Activity context makes this cast throw
        // ClassCastException.
        return (Activity)TabLaunchHelper.sContext;
    }
}
