// Stand-in for the AMap 2D map SDK's CameraUpdate (closed map SDK): a change of centre and/or zoom.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public class CameraUpdate {
    private final LatLng mTarget;
    private final Float mZoom;
    private final float mZoomBy;

    CameraUpdate(LatLng target, Float zoom, float zoomBy) {
        mTarget = target;
        mZoom = zoom;
        mZoomBy = zoomBy;
    }

    CameraPosition apply(CameraPosition from) {
        float zoom = mZoom != null ? mZoom : from.zoom + mZoomBy;
        return new CameraPosition(mTarget != null ? mTarget : from.target, zoom);
    }
}
