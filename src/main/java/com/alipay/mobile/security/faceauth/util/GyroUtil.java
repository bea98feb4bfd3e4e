package com.alipay.mobile.security.faceauth.util;

public class GyroUtil {

    /**
     * The angle in degrees, 0 to 360, of the gravity vector (a, b) away from the first axis. A
     * phone held upright has gravity along y, so (y, z) and (y, x) give angles near 0 or 360.
     */
    public static double getDeviceAngle(float a, float b) {
        double angle = Math.toDegrees(Math.atan2(b, a));
        return angle < 0 ? angle + 360 : angle;
    }
}
