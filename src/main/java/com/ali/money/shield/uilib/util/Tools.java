/*
 * Small Android helpers: dp to pixel conversion, decoding a stream into a purgeable bitmap, and
 * wrapping or rasterising between Bitmap and Drawable.
 */
package com.ali.money.shield.uilib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class Tools {

    public static int dip2px(Context context, float dip) {
        // Adds 0.5 before the int cast to round positive values to the nearest pixel, e.g. 10 dip
        // at density 1.5 gives 15.5 and so 15.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Decodes a stream into a bitmap whose pixels the system may drop when memory is short. */
    public static Bitmap createPurgeableBitmap(InputStream in) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeStream(in, null, options);
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as a plain colour, report -1, so each side is
        // raised to 1 pixel to make a valid bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
