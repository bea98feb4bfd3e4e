/*
 * Holds screen dimensions and default icon sizes as shared static fields. initUILib fills
 * canvasWidth and canvasHeight from the default display, using the context stored in UiLibDoor, so
 * it must run after that context has been set.
 */
package com.ali.money.shield.uilib.frame;

import android.content.Context;
import android.view.WindowManager;

import com.ali.money.shield.uilib.util.UiLibDoor;

public class UILibConfig {
    public static final String ANDROID_NAME_SPACE = "http://schemas.android.com/apk/res/android";

    public static int canvasWidth;
    public static int canvasHeight;
    public static int ICON_W = 90;
    public static int ICON_H = 90;
    public static int ICON_W_SMALL = 60;
    public static int ICON_H_SMALL = 60;

    //屏幕尺寸调整
    public static void initUILib() {
        // If UiLibDoor has not yet received a context, getUilibContext returns null and this line
        // throws.
        WindowManager wm = (WindowManager) UiLibDoor.getUilibContext().getSystemService(Context.WINDOW_SERVICE);
        canvasWidth = wm.getDefaultDisplay().getWidth();
        canvasHeight = wm.getDefaultDisplay().getHeight();

        //横屏时交换宽高，保证宽度为较短边
        if (canvasWidth > canvasHeight) {
            int temp = canvasWidth;
            canvasWidth = canvasHeight;
            canvasHeight = temp;
        }
    }
}
