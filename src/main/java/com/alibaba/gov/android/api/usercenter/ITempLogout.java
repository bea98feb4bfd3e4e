package com.alibaba.gov.android.api.usercenter;

import android.content.Context;

/**
 * Logs the user out where no login service is registered.
 */
public interface ITempLogout {
    void logout(Context context);
}
