// Stand-in for the megvii liveness SDK (com.megvii.livenessdetection): a closed native engine.
package com.megvii.livenessdetection;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.megvii.livenessdetection.bean.FaceInfo;

import java.io.ByteArrayOutputStream;

/**
 * One analysed NV21 camera frame. The stand-in takes the face to be the pixels whose brightness
 * differs clearly from the frame's border; positions are in the frame as delivered (not rotated).
 */
public class DetectionFrame {
    final byte[] yuv;
    final int width;
    final int height;
    Rect face;
    float brightness;
    float quality;
    float pitch;
    PointF center;
    final FaceInfo faceInfo = new FaceInfo();
    /** Mean brightness of the face's upper and lower halves. */
    float upperMean;
    float lowerMean;

    DetectionFrame(byte[] yuv, int width, int height) {
        this.yuv = yuv;
        this.width = width;
        this.height = height;
    }

    public boolean hasFace() {
        return face != null;
    }

    /** The face box as fractions of the image, or null without a face. */
    public RectF getFacePos() {
        return face == null ? null : new RectF(face.left / (float) width, face.top / (float) height,
                face.right / (float) width, face.bottom / (float) height);
    }

    public Rect getFaceSize() {
        return face == null ? null : new Rect(face);
    }

    public float getBrightness() {
        return brightness;
    }

    /** 0 to 100: how clearly the face stands out from the background. */
    public float getFaceQuality() {
        return quality;
    }

    /** 0 (sharp) to 1 (blurred), the complement of the quality. */
    public float getGaussianBlur() {
        return face == null ? 1f : 1f - quality / 100f;
    }

    /** Up/down head turn: the face centre's move from its place at the last reset, doubled. */
    public float getPitchAngle() {
        return pitch;
    }

    /** The face centre as fractions of the image, or null without a face. */
    public PointF get2DPoint() {
        return center;
    }

    public FaceInfo getFaceInfo() {
        return face == null ? null : faceInfo;
    }

    public int getImageWidth() {
        return width;
    }

    public int getImageHeight() {
        return height;
    }

    public byte[] getYUVData() {
        return yuv;
    }

    public byte[] getCroppedFaceImageData(int maxSize) {
        return getCroppedFaceImageData(maxSize, null);
    }

    /**
     * A JPEG of the face box widened by a fifth on each side, scaled so its longer side is at most
     * maxSize; the crop box is written to rect when given. Null without a face.
     */
    public byte[] getCroppedFaceImageData(int maxSize, Rect rect) {
        if (face == null) {
            return null;
        }
        int padX = face.width() / 5;
        int padY = face.height() / 5;
        Rect crop = new Rect(Math.max(0, face.left - padX), Math.max(0, face.top - padY),
                Math.min(width, face.right + padX), Math.min(height, face.bottom + padY));
        if (rect != null) {
            rect.set(crop);
        }
        float scale = Math.min(1f, maxSize / (float) Math.max(crop.width(), crop.height()));
        int w = Math.max(1, (int) (crop.width() * scale));
        int h = Math.max(1, (int) (crop.height() * scale));
        int[] argb = new int[w * h];
        int uvBase = width * height;
        for (int y = 0; y < h; y++) {
            int sy = crop.top + (int) (y / scale);
            for (int x = 0; x < w; x++) {
                int sx = crop.left + (int) (x / scale);
                int yy = yuv[sy * width + sx] & 0xff;
                int uvIndex = uvBase + (sy >> 1) * width + (sx & ~1);
                int v = uvIndex < yuv.length ? (yuv[uvIndex] & 0xff) - 128 : 0;
                int u = uvIndex + 1 < yuv.length ? (yuv[uvIndex + 1] & 0xff) - 128 : 0;
                int r = clamp(yy + 1.402f * v);
                int g = clamp(yy - 0.344f * u - 0.714f * v);
                int b = clamp(yy + 1.772f * u);
                argb[y * w + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    private static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) value;
    }
}
