package com.alibaba.gov.android.api.navigationbar;

import android.view.View;

import java.util.List;

/**
 * The title bar of a page: its title and its menu buttons.
 */
public interface IUniversalNavigationBar {
    void showSubscribeBtn(boolean hasSubscribe, View.OnClickListener listener);

    void showShareBtn(String title, String desc, String shareUrl);

    String getTitle();

    void refreshMenuViews(List<View> menus);
}
