package com.alibaba.gov.android.navigation;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Image buttons for the title bar's menu slots: a long one (64 x 24 dp), a square one (24 dp) or
 * one of any size.
 */
public class NavMenuTools {
    public static ImageView getRectangleImageView(Context context, int resId) {
        return getResizedImageView(context, resId, 64, 24);
    }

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
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
