/*
 * Overrides one activity's display density so that the application's screen width in pixels spans
 * 375 dp, while keeping the app's font scale.
 */
package com.alibaba.gov.android.library.yiwangban.meeting.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Scales an activity's density so that its screen is 375 dp wide, as the meeting pages are laid out.
 */
public class DisplayUtil {
    private static final DisplayUtil INSTANCE = new DisplayUtil();
    private static final float DESIGN_WIDTH_DP = 375f;

    public static DisplayUtil getInstance() {
        return INSTANCE;
    }

    public void setCustomDensity(Activity activity) {
        DisplayMetrics app = activity.getApplication().getResources().getDisplayMetrics();
        float density = app.widthPixels / DESIGN_WIDTH_DP;
        if (density <= 0) {
            return;
        }
        // Example: widthPixels 1080 gives density 2.88. With app scaledDensity 3.3 over density
        // 3.0, the font ratio 1.1 gives 3.168, and densityDpi becomes 460.
        float scaledDensity = density * (app.scaledDensity / app.density);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = (int) (160 * density);
    }
}
