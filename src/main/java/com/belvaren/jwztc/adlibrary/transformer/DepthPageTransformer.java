/*
 * Animates ViewPager pages while they scroll. The page moving out to the left keeps its normal
 * look. The page coming in from the right stays pinned in place while it fades in and grows from
 * three-quarter size. Pages further than one width away are hidden with alpha 0.
 */
package com.belvaren.jwztc.adlibrary.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();

        if (position < -1) { // [-Infinity,-1)
            ViewHelper.setAlpha(page, 0);

        } else if (position <= 0) { // [-1,0]
            ViewHelper.setAlpha(page, 1);
            ViewHelper.setTranslationX(page, 0);
            ViewHelper.setScaleX(page, 1);
            ViewHelper.setScaleY(page, 1);

        } else if (position <= 1) { // (0,1]
            ViewHelper.setAlpha(page, 1 - position);
            // Shifting left by the slide distance cancels the pager's own movement, so the
            // incoming page stays fixed underneath.
            ViewHelper.setTranslationX(page, pageWidth * -position);

            // Scale falls linearly from 1 at position 0 to MIN_SCALE at 1; at 0.5 it is 0.75 +
            // 0.25 × 0.5 = 0.875.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            ViewHelper.setScaleX(page, scaleFactor);
            ViewHelper.setScaleY(page, scaleFactor);

        } else {
            ViewHelper.setAlpha(page, 0);
        }
    }
}
