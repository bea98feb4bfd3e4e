/*
 * Base adapter supplying shared defaults: the context recorded by TabLaunchHelper, the first tab
 * selected initially, and page swiping turned off.
 */
package com.alibaba.gov.android.skeleton.adapter;

import android.content.Context;

import com.alibaba.gov.android.api.tab.ITabAdapter;
import com.alibaba.gov.android.skeleton.entry.launch.TabLaunchHelper;

public abstract class TabAdapter implements ITabAdapter {

    @Override
    public Context getContext() {
        return TabLaunchHelper.sContext;
    }

    @Override
    public int getDefaultSelectedPosition() {
        return 0;
    }

    @Override
    public boolean pageScrollEnable() {
        return false;
    }
}
