/*
 * Converts an I420 frame to opaque ARGB ints using fixed-point coefficients scaled by 1024. The
 * input needs a full Y plane, then a quarter-size U plane and a quarter-size V plane,
 * width*height*3/2 bytes in all.
 */
package com.norbeza.android;

/** Turns an I420 frame into ARGB pixels (BT.601). */
public class YUVToRGB {
    public static int[] I420toARGB(byte[] yuv, int width, int height) {
        int frame = width * height;
        int[] argb = new int[frame];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = (yuv[j * width + i] & 0xff) - 16;
                // Each chroma sample serves a 2x2 block. With width 4, pixel (3,1) reads sample
                // (1,0): 0*2+1 = 1.
                int uv = (j / 2) * (width / 2) + i / 2;
                int u = (yuv[frame + uv] & 0xff) - 128;
                int v = (yuv[frame + frame / 4 + uv] & 0xff) - 128;
                // Luma below 16 is clamped to 0 before scaling; 1192/1024 is about 1.164.
                int c = 1192 * Math.max(y, 0);
                int r = clamp((c + 1634 * v) >> 10);
                int g = clamp((c - 833 * v - 400 * u) >> 10);
                int b = clamp((c + 2066 * u) >> 10);
                argb[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return argb;
    }

    private static int clamp(int x) {
        return x < 0 ? 0 : (x > 255 ? 255 : x);
    }
}
