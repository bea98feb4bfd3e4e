/*
 * Opens and drives the main tab page, optionally with a custom ITabAdapter, and gives access to
 * its activity.
 */
package com.alibaba.gov.android.api.tab;

import android.app.Activity;

public interface IMainTabService {
    void switchTab(int index);

    void openMainPage();

    void openMainPage(ITabAdapter adapter);

    Activity getMainTabActivity();
}
