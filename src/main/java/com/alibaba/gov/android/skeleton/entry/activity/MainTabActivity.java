/*
 * Hosts the tab shell: a pager of fragments under a tab strip. It reads the ITabAdapter stored in
 * TabLaunchHelper and turns each tab's config and fragment into a TabItemData in parseTabConfig.
 * It stores that list and the default position back in TabLaunchHelper, and requestData later
 * passes them to both the pager adapter and the tab strip. The activity also publishes its tab
 * layout and itself through TabLaunchHelper's static fields, and withdraws the context in
 * onDestroy.
 */
package com.alibaba.gov.android.skeleton.entry.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.gov.android.api.dynamicres.Coordinate;
import com.alibaba.gov.android.api.dynamicres.ICoordinateProvider;
import com.alibaba.gov.android.api.tab.ITabAdapter;
import com.alibaba.gov.android.api.tab.TabConfig;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.skeleton.NoScrollViewPager;
import com.alibaba.gov.android.skeleton.R;
import com.alibaba.gov.android.skeleton.data.TabItemData;
import com.alibaba.gov.android.skeleton.entry.launch.TabLaunchHelper;
import com.alibaba.gov.android.skeleton.tab.GovTabAdapter;
import com.alibaba.gov.android.skeleton.tab.GovTabLayout;
import com.alibaba.gov.android.skeleton.util.CoordinateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 带tab模板，Activity作为宿主，独立成为壳子跳转，Fragment作为壳子内容
 */
public class MainTabActivity extends BaseActivity implements ICoordinateProvider {
    private static final String TAG = "MainTabActivity";

    private NoScrollViewPager mViewPager;
    private GovTabLayout mTabLayout;
    private GovTabAdapter mTabAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.gov_skeleton_activity_main_tab_layout;
    }

    @Override
    protected void findViews() {
        mViewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        mTabLayout = (GovTabLayout) findViewById(R.id.tab_layout);
        // 绑定tab和activity 必须
        TabLaunchHelper.sTabLayout = mTabLayout;
    }

    @Override
    protected void initViews() {
        hideTitleBar();
        mTabAdapter = new GovTabAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mTabAdapter);
        // Swiping is turned off only when an adapter is set and its pageScrollEnable returns
        // false; with no adapter the pager is given false and keeps swiping.
        mViewPager.setNoScroll(TabLaunchHelper.sTabAdapter != null && !TabLaunchHelper.sTabAdapter.pageScrollEnable());
        // 绑定viewpager
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Shows the list and position that parseTabConfig stored in TabLaunchHelper; a null or empty
     * list leaves the screen without tabs.
     */
    @Override
    protected void requestData() {
        // 请求tab数据
        updateTabData(TabLaunchHelper.sTabItemDataList, TabLaunchHelper.sDefaultSelectedPosition);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Stored statically as the context used for jumps. It is cleared in onDestroy if it
        // still refers to this activity.
        TabLaunchHelper.sContext = this;
        parseTabConfig(TabLaunchHelper.sTabAdapter);
    }

    /**
     * 更新Tab数据
     *
     * @param tabDataList
     */
    private void updateTabData(List<TabItemData> tabDataList, int defaultPagePosition) {
        if (tabDataList == null || tabDataList.isEmpty()) {
            return;
        }
        mTabAdapter.setData(tabDataList);
        mTabLayout.updateTabData(tabDataList, defaultPagePosition);
    }

    /**
     * 解析从接口返回的Tab配置数据
     *
     * @param tabAdapter
     */
    private static void parseTabConfig(ITabAdapter tabAdapter) {
        if (tabAdapter != null) {
            List<TabItemData> tabList = new ArrayList<>();
            // Builds one TabItemData per position from 0 to getTabCount()-1, pairing that
            // position's TabConfig with its Fragment; a count of 3 yields a 3-entry list in
            // position order.
            for (int position = 0; position < tabAdapter.getTabCount(); position++) {
                tabList.add(getTabItemData(tabAdapter.getTabConfig(position), tabAdapter.getFragment(position)));
            }
            TabLaunchHelper.sTabItemDataList = tabList;
            // The default position is used as given; GovTabLayout selects nothing when no tab
            // exists at it.
            TabLaunchHelper.sDefaultSelectedPosition = tabAdapter.getDefaultSelectedPosition();
        } else {
            GLog.e(TAG, "TabAdapter = null");
        }
    }

    /**
     * Copies both the selected and the unselected text, color, icon URL, drawable name and
     * resource id, so GovTabLayout can pick among them at display time.
     */
    private static TabItemData getTabItemData(TabConfig tabConfig, Fragment fragment) {
        TabItemData tabItemData = new TabItemData();
        tabItemData.setFragment(fragment);

        tabItemData.setNeedLogin(tabConfig.isNeedLogin());
        // 选中状态属性
        tabItemData.setSelectedDrawableResId(tabConfig.getSelectedDrawableResId());
        tabItemData.setSelectedIconUrl(tabConfig.getSelectedIconUrl());
        tabItemData.setSelectedText(tabConfig.getSelectedText());
        tabItemData.setSelectedTextColor(tabConfig.getSelectedTextColor());

        tabItemData.setSelectedDrawableName(tabConfig.getSelectedDrawableName());
        tabItemData.setSelectedTextColorStr(tabConfig.getSelectedTextColorStr());

        // 未选中状态属性
        tabItemData.setUnSelectedDrawableResId(tabConfig.getUnSelectedDrawableResId());
        tabItemData.setUnSelectedIconUrl(tabConfig.getUnSelectedIconUrl());
        tabItemData.setUnSelectedText(tabConfig.getUnSelectedText());
        tabItemData.setUnSelectedTextColor(tabConfig.getUnSelectedTextColor());

        tabItemData.setUnSelectedDrawableName(tabConfig.getUnSelectedDrawableName());
        tabItemData.setUnSelectedTextColorStr(tabConfig.getUnSelectedTextColorStr());

        return tabItemData;
    }

    @Override
    public Coordinate coordinate() {
        return CoordinateHelper.homePageCoordinate();
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points at this instance, so an older activity destroyed after
        // a newer one has set sContext leaves the newer value in place.
        if (TabLaunchHelper.sContext == this) {
            TabLaunchHelper.sContext = null;
        }
        super.onDestroy();
    }

}
