// Stand-in for the map vendor's navigation SDK (closed, native engine; not served by any registry): a
// plain engine that plans straight legs through the given points and follows the position fed to it.
package com.amap.api.navi.model;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class RouteOverlayOptions {
    private Bitmap arrowOnTrafficRoute;
    private Bitmap passRoute;
    private Bitmap normalRoute;
    private Bitmap unknownTraffic;
    private Bitmap smoothTraffic;
    private Bitmap slowTraffic;
    private Bitmap jamTraffic;
    private Bitmap veryJamTraffic;
    private float lineWidth;
    private Rect rect;

    public void setArrowOnTrafficRoute(Bitmap bitmap) {
        arrowOnTrafficRoute = bitmap;
    }

    public void setPassRoute(Bitmap bitmap) {
        passRoute = bitmap;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }
    public void setNormalRoute(Bitmap bitmap) {
        normalRoute = bitmap;
    }

    public void setUnknownTraffic(Bitmap bitmap) {
        unknownTraffic = bitmap;
    }

    public void setSmoothTraffic(Bitmap bitmap) {
        smoothTraffic = bitmap;
    }

    public void setSlowTraffic(Bitmap bitmap) {
        slowTraffic = bitmap;
    }

    public void setJamTraffic(Bitmap bitmap) {
        jamTraffic = bitmap;
    }

    public void setVeryJamTraffic(Bitmap bitmap) {
        veryJamTraffic = bitmap;
    }
}
