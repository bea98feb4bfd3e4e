/*
 * Describes the main tab page: the tab count, each position's config and fragment, the default
 * selection, swipe paging and tab clicks.
 */
package com.alibaba.gov.android.api.tab;

import android.content.Context;
import android.support.v4.app.Fragment;

public interface ITabAdapter {
    Context getContext();

    int getDefaultSelectedPosition();

    boolean pageScrollEnable();

    int getTabCount();

    TabConfig getTabConfig(int position);

    Fragment getFragment(int position);

    boolean onTabClicked(int position);
}
