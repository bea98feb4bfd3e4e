package com.norbeza.android.newCamera;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Reads the pixel width and height from the current display metrics of the context's resources, so
 * the values follow the current configuration.
 */
public class DisplayUtil {
    public static int getScreenW(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenH(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
