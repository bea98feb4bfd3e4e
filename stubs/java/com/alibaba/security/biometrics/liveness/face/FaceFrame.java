// Stand-in for the liveness SDK's FaceFrame: one judged camera frame (see LivenessDetector).
package com.alibaba.security.biometrics.liveness.face;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

public class FaceFrame {
    private final byte[] data;
    private final int width;
    private final int height;
    private final boolean face;
    private final DetectInfo info;
    private final Bundle exts = new Bundle();

    public FaceFrame(byte[] data, int width, int height, boolean face, int brightness) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.face = face;
        // Face quality here comes from brightness alone: 100 at luma 125, falling by one for each
        // step away, so luma 140 gives 85. The real SDK scores it with its face model.
        this.info = new DetectInfo(face ? Math.max(0, 100 - Math.abs(brightness - 125)) : 0, brightness);
    }

    public boolean hasFace() {
        return face;
    }

    public int facesDetected() {
        return face ? 1 : 0;
    }

    /** The face's place, as fractions of the image (the middle half when there is one). */
    public RectF getFacePos() {
        return face ? new RectF(0.25f, 0.25f, 0.75f, 0.75f) : null;
    }

    public Rect getFaceSize() {
        return face ? new Rect(0, 0, width / 2, height / 2) : null;
    }

    public DetectInfo getDetectInfo() {
        return info;
    }

    public Bundle getExts() {
        return exts;
    }

    public int getImageWidth() {
        return width;
    }

    public int getImageHeight() {
        return height;
    }

    /** The frame as given (NV21). */
    public byte[] getImageData() {
        return data;
    }

    public static class DetectInfo {
        private final float faceQuality;
        private final float brightness;

        DetectInfo(float faceQuality, float brightness) {
            this.faceQuality = faceQuality;
            this.brightness = brightness;
        }

        public float getFaceQuality() {
            return faceQuality;
        }

        public float getBrightness() {
            return brightness;
        }

        public float getGaussianBlur() {
            // Blur is always 0 in this stub, whereas the real SDK measures it from the image.
            return 0f;
        }
    }
}
