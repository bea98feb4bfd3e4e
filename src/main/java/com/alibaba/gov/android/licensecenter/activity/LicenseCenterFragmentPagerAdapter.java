/*
 * Feeds the license center pager from a caller-supplied fragment list and gives positions 0 and 1
 * the fixed tab titles "My licenses" and "Authorized to me".
 */
package com.alibaba.gov.android.licensecenter.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class LicenseCenterFragmentPagerAdapter extends FragmentPagerAdapter {

    private String[] mTitles = {"我的证照", "授权我的"};
    private List<Fragment> mFragments = null;

    public LicenseCenterFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentsList) {
        super(fm);
        this.mFragments = fragmentsList;
    }

    @Override
    public Fragment getItem(int position) {
        // With no list given, a blank Fragment is returned instead of failing on the lookup.
        if (mFragments != null) {
            return mFragments.get(position);
        }
        return new Fragment();
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

}
