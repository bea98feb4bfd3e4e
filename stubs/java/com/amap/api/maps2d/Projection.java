// Stand-in for the AMap 2D map SDK's Projection (closed map SDK): Web Mercator, 256 px tiles, the
// camera's centre in the middle of the map view.
package com.amap.api.maps2d;

import android.graphics.Point;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.VisibleRegion;

public class Projection {
    private final CameraPosition mCamera;
    private final int mWidth, mHeight;

    Projection(CameraPosition camera, int width, int height) {
        mCamera = camera;
        mWidth = width;
        mHeight = height;
    }

    private double size() {
        return 256 * Math.pow(2, mCamera.zoom);
    }

    private double worldX(double lng) {
        return (lng + 180) / 360 * size();
    }

    private double worldY(double lat) {
        double r = Math.toRadians(lat);
        return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * size();
    }

    public Point toScreenLocation(LatLng p) {
        return new Point((int) Math.round(worldX(p.longitude) - worldX(mCamera.target.longitude) + mWidth / 2.0),
                (int) Math.round(worldY(p.latitude) - worldY(mCamera.target.latitude) + mHeight / 2.0));
    }

    public LatLng fromScreenLocation(Point p) {
        double x = p.x - mWidth / 2.0 + worldX(mCamera.target.longitude);
        double y = p.y - mHeight / 2.0 + worldY(mCamera.target.latitude);
        double lng = x / size() * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size()))));
        return new LatLng(lat, lng);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng sw = fromScreenLocation(new Point(0, mHeight));
        LatLng ne = fromScreenLocation(new Point(mWidth, 0));
        return new VisibleRegion(new LatLngBounds(sw, ne));
    }
}
