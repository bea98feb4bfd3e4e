/*
 * Shows the splash page; callers get no result or callback from it.
 */
package com.alibaba.gov.android.api.splash;

public interface ISPlashService {
    void showSplashPage();
}
