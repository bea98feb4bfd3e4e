/*
 * Blurs a bitmap by averaging every channel, alpha included, over a window of 2·radius+1 pixels,
 * first along rows into a scratch array and then along columns back into the pixel array, which
 * gives a square box filter clipped at the edges.
 */
package com.alipay.mobile.security.faceauth.component.bank;

import android.graphics.Bitmap;

/**
 * 背景模糊：对每个通道做横向、纵向两遍盒式模糊
 */
public class FastBlur {

    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        // Works in place only when allowed and the bitmap is mutable; otherwise it takes a mutable
        // copy so setPixels can write, using ARGB_8888 when the source reports no config.
        if (canReuseInBitmap && sentBitmap.isMutable()) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(sentBitmap.getConfig() != null ? sentBitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
        }
        // A radius below 1 returns the bitmap, possibly the copy, unchanged.
        if (radius < 1 || bitmap == null) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Row pass: len is the width, neighbours are one index apart and each row starts w further
        // on.
        blurPass(pix, tmp, w, h, radius, 1, w);
        // Column pass: the roles swap, neighbours are w apart and each column starts one index
        // further on; the result lands back in pix.
        blurPass(tmp, pix, h, w, radius, w, 1);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each pixel with its neighbours along one direction (step), line by line (lineStep). */
    private static void blurPass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped to the line, so n counts only real pixels, e.g. radius 2
                // at i = 0 sums k = 0..2 and divides by 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    // The unsigned shift keeps alpha in 0..255 even when the packed int is
                    // negative.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates, e.g. channel values 250, 251 and 251 average to 250.
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
