package com.alibaba.security.biometrics.face.auth.util;

import android.content.Context;

/**
 * Sizes and the camera's orientation for the face screens.
 */
public class DisplayUtil {
    /** K_BACK_CAMERA_CFG of the request: non-empty means the back camera is used. */
    private static String backCameraConfig;

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setBackCameraConfig(String config) {
        backCameraConfig = config;
    }

    public static boolean useBackCamera() {
        return backCameraConfig != null && backCameraConfig.length() > 0;
    }

    /** Rotation of the preview image to upright, in degrees: 90 for the back camera, 270 for the front. */
    public static int getRotationAngle() {
        return useBackCamera() ? 90 : 270;
    }
}
