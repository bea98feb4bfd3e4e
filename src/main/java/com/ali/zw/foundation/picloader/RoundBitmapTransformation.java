/*
 * A Glide bitmap transformation that clips a picture to a rounded rectangle of its own size, with
 * a separate radius per corner. equals, hashCode and updateDiskCacheKey all derive from the radii,
 * so Glide treats instances with equal radii as one transformation in its caches.
 */
package com.ali.zw.foundation.picloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Rounds a picture's corners, each with its own radius in px (clockwise from the top left).
 */
public class RoundBitmapTransformation extends BitmapTransformation {
    private static final String ID = RoundBitmapTransformation.class.getName();
    private final float[] mRadii;

    public RoundBitmapTransformation(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Path.addRoundRect takes x and y radius pairs in top-left, top-right, bottom-right,
        // bottom-left order, so each corner's radius is repeated to keep the corner circular.
        mRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Keeps the source size and ignores outWidth and outHeight.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the result as having alpha so the area outside the rounded path stays transparent.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), mRadii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundBitmapTransformation && Arrays.equals(mRadii, ((RoundBitmapTransformation) o).mRadii);
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Arrays.hashCode(mRadii);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text is the class name plus the radii, e.g. ending in [8.0, 8.0, 8.0, 8.0, 0.0,
        // 0.0, 0.0, 0.0] for rounded top corners only.
        messageDigest.update((ID + Arrays.toString(mRadii)).getBytes(StandardCharsets.UTF_8));
    }
}
