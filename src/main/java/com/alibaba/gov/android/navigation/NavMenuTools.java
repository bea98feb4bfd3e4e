/*
 * Builds title-bar ImageViews from a drawable id at a fixed size in dp, converted to pixels for
 * this screen. The views get LinearLayout params, so they are meant for a LinearLayout parent.
 */
package com.alibaba.gov.android.navigation;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Makes the image buttons of the title bar's menu.
 */
public class NavMenuTools {
    /** A wide button, 40 x 24 dp. */
    public static ImageView getRectangleImageView(Context context, int resId) {
        return getResizedImageView(context, resId, 40, 24);
    }

    /** A square button, 24 x 24 dp. */
    public static ImageView getSquareImageView(Context context, int resId) {
        return getResizedImageView(context, resId, 24, 24);
    }

    public static ImageView getResizedImageView(Context context, int resId, int widthDp, int heightDp) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(resId);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dp2px(context, widthDp), dp2px(context, heightDp)));
        return imageView;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. At density 1.33125, 24 dp is
        // 31.95, which becomes 32, where plain truncation would give 31.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
