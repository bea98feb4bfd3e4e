package com.norbeza.android;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

/** Camera parameter choices. */
public class CamParaUtil {
    /**
     * The supported size nearest to the wanted one (sum of the differences of both sides); the
     * fallback size when the camera lists none.
     */
    public static Point getBestCameraResolution(List<Camera.Size> sizes, Point wanted, Camera.Size fallback) {
        Point best = new Point(fallback.width, fallback.height);
        if (sizes == null || sizes.isEmpty()) {
            return best;
        }
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - wanted.x) + Math.abs(size.height - wanted.y);
            if (diff < bestDiff) {
                bestDiff = diff;
                best.set(size.width, size.height);
            }
        }
        return best;
    }

    public static boolean isSupportedFocusMode(List<String> modes, String mode) {
        return modes != null && modes.contains(mode);
    }
}
