/*
 * Two static window tweaks for an activity: one lays the page out under a transparent status bar
 * with dark icons, the other hides the status bar through a full-screen window flag.
 */
package com.alibaba.gov.android.library.yiwangban.meeting.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/**
 * The status bar of the meeting screens: see-through with dark icons, or hidden.
 */
public class StatusBarUtil {
    public static void setStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Layout-fullscreen lets content draw behind the bar, and the light-status-bar flag turns
        // its icons dark for a light page.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void fullScree(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
