package com.alibaba.gov.android.foundation.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.gov.android.foundation.ApplicationAgent;

public class ToastUtil {
    /** Shows on the main thread, from whichever thread it is called. */
    public static void showToast(final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showToast(msg));
            return;
        }
        Toast.makeText(ApplicationAgent.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
