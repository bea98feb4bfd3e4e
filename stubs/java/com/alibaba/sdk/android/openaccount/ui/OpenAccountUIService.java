package com.alibaba.sdk.android.openaccount.ui;

import android.content.Context;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;

/** Stand-in for the OpenAccount SDK's login UI service. */
public interface OpenAccountUIService {
    void showLogin(Context context, LoginCallback callback);

    void showResetPassword(Context context, LoginCallback callback);
}
