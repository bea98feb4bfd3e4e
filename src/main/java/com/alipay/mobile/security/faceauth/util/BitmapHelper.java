/*
 * Recycles bitmaps, tolerating null or already recycled ones, and decodes byte arrays into
 * bitmaps.
 */
package com.alipay.mobile.security.faceauth.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapHelper {

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static Bitmap Bytes2Bimap(byte[] data) {
        // Null or empty input returns null without calling the decoder; bytes that cannot be
        // decoded also give null.
        if (data == null || data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
