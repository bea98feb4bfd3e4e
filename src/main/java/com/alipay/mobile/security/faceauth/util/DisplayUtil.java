/*
 * Converts dp to pixels and gives the screen's height-to-width ratio from the context's display
 * metrics.
 */
package com.alipay.mobile.security.faceauth.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest, e.g. 10 dp at density 2.75 gives 28, not
        // 27.
        return (int) (dipValue * scale + 0.5f);
    }

    /** Screen height over width. */
    public static float getScreenRate(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A zero width gives 0 instead of a division by zero.
        return dm.widthPixels == 0 ? 0 : (float) dm.heightPixels / dm.widthPixels;
    }
}
