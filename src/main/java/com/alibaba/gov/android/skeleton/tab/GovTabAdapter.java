/*
 * Pager adapter that keeps its own copy of the tab list and serves each page's fragment and title
 * from it.
 */
package com.alibaba.gov.android.skeleton.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alibaba.gov.android.skeleton.data.TabItemData;

import java.util.ArrayList;
import java.util.List;

public class GovTabAdapter extends FragmentPagerAdapter {
    private List<TabItemData> mTabDataList = new ArrayList<>();

    public GovTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public GovTabAdapter(FragmentManager fm, List<TabItemData> tabDataList) {
        super(fm);

        setData(tabDataList);

    }

    public void setData(List<TabItemData> tabDataList) {
        // Null or empty input is ignored, keeping the current pages; otherwise the list is
        // replaced wholesale and the pager is notified.
        if (tabDataList == null || tabDataList.size() <= 0) {
            return;
        }
        mTabDataList.clear();
        mTabDataList.addAll(tabDataList);
        notifyDataSetChanged(); // 保证数据的更新是及时的

    }

    @Override
    public Fragment getItem(int position) {
        return mTabDataList.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mTabDataList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Page titles use the unselected text regardless of which tab is selected.
        return mTabDataList.get(position).getUnSelectedText();
    }
}
