package com.ali.zw.mvp.jupiter.api.provider;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.gov.android.api.jupiter.provider.IJupiterProvider;
import com.alibaba.gov.android.api.navigationbar.IUniversalNavigationBar;

/**
 * Told when a page of the H5 container has made its title bar, to add menu buttons to it.
 */
public interface IJupiterNavigationBarProvider extends IJupiterProvider {
    String TYPE = "navigationBar";

    void onNavigationBarCreated(Context context, String url, Bundle bundle, IUniversalNavigationBar navigationBar);
}
