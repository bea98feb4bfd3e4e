package com.alibaba.gov.android.photo_shoot.utils;

import android.content.Context;

public class Utils {
    /** The screen's width in px. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen's height in px. */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
