package com.alibaba.gov.android.foundation.utils;

import android.widget.Toast;

import com.alibaba.gov.android.foundation.ApplicationAgent;

public class ToastUtil {
    public static void showToast(String msg) {
        Toast.makeText(ApplicationAgent.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
