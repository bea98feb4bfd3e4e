/*
 * Returns the straight-line distance between two integer points as a double, e.g. (0,0) to (3,4)
 * gives 5.
 */
package com.alipay.mobile.security.faceauth.util;

import android.graphics.Point;

public class MathUtil {

    public static double distance(Point a, Point b) {
        double dx = a.x - b.x;
        double dy = a.y - b.y;
        return Math.sqrt(dx * dx + dy * dy);
    }
}
