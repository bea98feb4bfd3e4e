/*
 * Shows short toasts through one shared instance, always with the application context, so no
 * activity has to be held.
 */
package com.alibaba.gov.android.library.yiwangban.meeting.util;

import android.widget.Toast;

import com.alibaba.gov.android.foundation.ApplicationAgent;

/**
 * Short messages to the user.
 */
public class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void showShortToast(String msg) {
        Toast.makeText(ApplicationAgent.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
