/*
 * Compresses the bitmap to JPEG at quality 90 in memory and returns the bytes as Base64 text with
 * no line breaks; JPEG keeps no alpha, so transparent pixels are lost.
 */
package com.alibaba.gov.android.foundation.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Picture2StringUtil {
    /**
     * The bitmap as a JPEG, Base64-encoded on one line.
     */
    public static String convertBitmap2String(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
