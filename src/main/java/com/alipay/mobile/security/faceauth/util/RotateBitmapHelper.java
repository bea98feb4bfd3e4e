package com.alipay.mobile.security.faceauth.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotateBitmapHelper {

    /** Turns the bitmap in its plane by the given degrees. */
    public static Bitmap getRotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Turns the bitmap about its vertical axis: 180 degrees mirrors it left to right. */
    public static Bitmap getVerticalRotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        float scale = (float) Math.cos(Math.toRadians(degrees));
        matrix.postScale(Math.abs(scale) < 0.01f ? 0.01f : scale, 1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
