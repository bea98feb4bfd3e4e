package com.alibaba.gov.android.api.navigationbar;

import android.view.View;

import java.util.List;

/**
 * A page's title bar: its title and the menu buttons on its right.
 */
public interface IUniversalNavigationBar {
    String getTitle();

    void showShareBtn(String title, String desc, String shareUrl);

    void showSubscribeBtn(boolean hasSubscribe, View.OnClickListener listener);

    @Deprecated
    void refreshMenuViews(List<View> menus);
}
