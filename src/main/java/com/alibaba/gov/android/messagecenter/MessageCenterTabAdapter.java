/*
 * Feeds a view pager the fragment list it is given and titles pages by position from a fixed pair.
 * Each page's id is tied to its fragment object, which works with the getItemPosition override
 * below.
 */
package com.alibaba.gov.android.messagecenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

/**
 * The message centre's two tabs: personal messages, then announcements.
 */
public class MessageCenterTabAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"个人消息", "公告信息"};
    private final List<Fragment> mFragments;

    public MessageCenterTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A page past the second one gets a null title instead of an index error.
        return position < TITLES.length ? TITLES[position] : null;
    }

    /** New pages replace the old ones when the list is rebuilt. */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter finds its cached fragments by this id, so tying it to the object's
        // identity means a new fragment at the same position is not mistaken for the old cached
        // one.
        return System.identityHashCode(mFragments.get(position));
    }
}
