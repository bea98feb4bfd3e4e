/*
 * Static fields shared by TabLauncher, MainTabActivity and GovTabLayout: the adapter stored before
 * launch, the tab list and default position parsed from it, the live tab layout and the hosting
 * activity context.
 */
package com.alibaba.gov.android.skeleton.entry.launch;

import android.content.Context;
import android.support.design.widget.TabLayout;

import com.alibaba.gov.android.api.tab.ITabAdapter;
import com.alibaba.gov.android.skeleton.data.TabItemData;

import java.util.List;

public class TabLaunchHelper {
    /**
     * 上下文，跳转用
     */
    public static Context sContext;

    public static ITabAdapter sTabAdapter;
    public static TabLayout sTabLayout;
    public static int sDefaultSelectedPosition = 0;

    public static List<TabItemData> sTabItemDataList;
}
