/*
 * Holds screen figures in public static fields that stay at 0 until something assigns them, and
 * converts between dp and px using the display density of the given context.
 */
package com.belvaren.jwztc.utils;

import android.content.Context;

/**
 * Screen figures (set once by the init module) and dp/px conversion.
 */
public class DensityUtil {
    public static float density;
    public static int densityDPI;
    public static int screenWidthPx;
    public static int screenhightPx;
    public static float screenWidthDip;
    public static float screenHightDip;

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
