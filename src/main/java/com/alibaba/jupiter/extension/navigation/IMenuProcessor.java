package com.alibaba.jupiter.extension.navigation;

import com.alibaba.gov.android.api.navigationbar.IUniversalNavigationBar;

/**
 * Adds its button (share, subscribe) to a page's title bar.
 */
public interface IMenuProcessor {
    void onStart(IUniversalNavigationBar universalNavigationBar);
}
