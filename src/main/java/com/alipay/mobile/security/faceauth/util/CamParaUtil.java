/*
 * Picks a camera picture or preview size by sorting the supported sizes by area, skipping those
 * narrower than minWidth, and keeping the one whose long-to-short side ratio lies nearest the
 * target. The print methods log the supported picture sizes, preview sizes and focus modes, and
 * one shared instance comes from getInstance.
 */
package com.alipay.mobile.security.faceauth.util;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 相机参数选择：在宽度不小于 minWidth 的尺寸里取宽高比最接近预览比例的最小一个
 */
public class CamParaUtil {

    private static CamParaUtil sInstance;

    private final Comparator<Camera.Size> mSizeComparator = new Comparator<Camera.Size>() {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            // Orders by pixel area, smallest first, so the later scan meets small sizes before
            // large ones.
            return lhs.width * lhs.height - rhs.width * rhs.height;
        }
    };

    /**
     * Creates the shared instance on first use; synchronized so two threads cannot each create
     * one.
     */
    public static synchronized CamParaUtil getInstance() {
        if (sInstance == null) {
            sInstance = new CamParaUtil();
        }
        return sInstance;
    }

    /**
     * Picture and preview sizes follow the same selection rule.
     */
    public Camera.Size getPropPictureSize(List<Camera.Size> list, float rate, int minWidth) {
        return getPropSize(list, rate, minWidth);
    }

    public Camera.Size getPropPreviewSize(List<Camera.Size> list, float rate, int minWidth) {
        return getPropSize(list, rate, minWidth);
    }

    /**
     * Sizes are landscape (width over height) while the rate is the portrait screen's height over
     * width, so both ratios are compared as long side over short side. With no size at least
     * minWidth wide, the largest size is taken.
     */
    private Camera.Size getPropSize(List<Camera.Size> list, float rate, int minWidth) {
        // Sorts a copy so the caller's list keeps its order.
        List<Camera.Size> sizes = new ArrayList<Camera.Size>(list);
        Collections.sort(sizes, mSizeComparator);
        // Turns the rate into a ratio of at least 1, e.g. 0.5625 becomes about 1.778; a rate of 0
        // gives an infinite target, no size qualifies and the fallback applies.
        float target = rate >= 1 ? rate : 1 / rate;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size s : sizes) {
            if (s.width < minWidth) {
                continue;
            }
            float diff = Math.abs(Math.max(s.width, s.height) * 1f / Math.min(s.width, s.height) - target);
            // A candidate must beat the current best by more than 0.001, so among near-ties the
            // earlier, smaller size stays: with target 1.778 and minWidth at most 1280, 1280x720
            // wins over 1920x1080.
            if (diff < bestDiff - 0.001f) {
                bestDiff = diff;
                best = s;
            }
        }
        // Falls back to the largest size when none is wide enough; an empty list makes get(-1)
        // throw IndexOutOfBoundsException.
        return best != null ? best : sizes.get(sizes.size() - 1);
    }

    /**
     * Goes through FaceLog.i, so these lines appear only when debugging is on.
     */
    public void printSupportPictureSize(Camera.Parameters params) {
        for (Camera.Size s : params.getSupportedPictureSizes()) {
            FaceLog.i("pictureSize:" + s.width + "x" + s.height);
        }
    }

    public void printSupportPreviewSize(Camera.Parameters params) {
        for (Camera.Size s : params.getSupportedPreviewSizes()) {
            FaceLog.i("previewSize:" + s.width + "x" + s.height);
        }
    }

    public void printSupportFocusMode(Camera.Parameters params) {
        for (String mode : params.getSupportedFocusModes()) {
            FaceLog.i("focusMode:" + mode);
        }
    }
}
