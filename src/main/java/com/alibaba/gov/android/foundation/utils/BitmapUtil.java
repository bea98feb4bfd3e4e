/*
 * Static bitmap helpers for scaling down to fit a box, painting a solid colour under a bitmap, and
 * turning a drawable into a bitmap. Each method either returns the input bitmap as it is or makes
 * a new bitmap, and none of them recycles the input.
 */
package com.alibaba.gov.android.foundation.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
    /**
     * Scales the bitmap down, keeping its proportions, to fit maxWidth x maxHeight.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The scale is the smaller of the two ratios, capped at 1; for example, 2000x1000 into
        // 1000x1000 gives min(0.5, 1.0) = 0.5 and so 1000x500.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale >= 1f) {
            // A bitmap that already fits is returned as the same object, not a copy.
            return bitmap;
        }
        // Each side is rounded and kept at least 1 pixel, so a very thin bitmap does not scale to
        // zero; the true flag turns on filtering.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * The bitmap drawn over a background of the color (for icons with transparent parts).
     */
    public static Bitmap drawBackground4Bitmap(int color, Bitmap bitmap) {
        // The new bitmap has the source's size; the colour fills the canvas first, so it shows
        // through the source's transparent pixels.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned directly, so the caller shares it with the
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, which becomes 1, so a colour drawable yields
        // a 1x1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This sets the bounds on the drawable passed in, and they stay changed after the call.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
