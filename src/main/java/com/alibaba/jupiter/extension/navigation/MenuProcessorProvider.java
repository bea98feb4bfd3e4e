/*
 * Hands each newly created title bar to a share processor and then a subscribe processor, each
 * built from the page's context, URL and bundle.
 */
package com.alibaba.jupiter.extension.navigation;

import android.content.Context;
import android.os.Bundle;

import com.ali.zw.mvp.jupiter.api.provider.IJupiterNavigationBarProvider;
import com.alibaba.gov.android.api.navigationbar.IUniversalNavigationBar;

/**
 * Gives each page of the H5 container its share and subscribe buttons.
 */
public class MenuProcessorProvider implements IJupiterNavigationBarProvider {
    @Override
    public void onNavigationBarCreated(Context context, String url, Bundle bundle, IUniversalNavigationBar navigationBar) {
        // New processors are made on each call, so nothing is kept from one page to the next.
        new ShareMenuProcessor(context, url, bundle).onStart(navigationBar);
        new SubscribeMenuProcessor(context, url, bundle).onStart(navigationBar);
    }
}
