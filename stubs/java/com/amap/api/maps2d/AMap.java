// Stand-in for the AMap 2D map SDK's AMap (closed map SDK): the camera (centre and zoom, 3 to 19),
// markers, the location layer fed by a LocationSource, and the listeners. Camera changes are told to
// the camera listener at once; an animated change lands after its duration.
package com.amap.api.maps2d;

import android.location.Location;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<Marker>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private OnCameraChangeListener mCameraListener;
    private OnMapClickListener mMapClickListener;
    private OnMarkerClickListener mMarkerClickListener;
    private LocationSource mLocationSource;
    private MyLocationStyle mMyLocationStyle = new MyLocationStyle();
    private Location mMyLocation;
    private boolean mMyLocationEnabled;
    private boolean mTrafficEnabled;

    AMap(MapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition p = update.apply(mCamera);
        mCamera = new CameraPosition(p.target, Math.max(3f, Math.min(19f, p.zoom)));
        mView.invalidate();
        if (mCameraListener != null) {
            mCameraListener.onCameraChange(mCamera);
            mCameraListener.onCameraChangeFinish(mCamera);
        }
    }

    /**
     * The change lands in one step after the delay, with no frames in between, and a later move or
     * animation does not cancel it. onCancel is never called here, while the SDK animates the
     * camera smoothly and reports a cancelled animation through onCancel.
     */
    public void animateCamera(final CameraUpdate update, long durationMs, final CancelableCallback callback) {
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                moveCamera(update);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }, durationMs);
    }

    public Projection getProjection() {
        return new Projection(mCamera, mView.mapWidth(), mView.mapHeight());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, new Runnable() {
            @Override
            public void run() {
                mView.invalidate();
            }
        });
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    List<Marker> getMarkers() {
        return mMarkers;
    }

    /** The markers whose position is on the screen, shown or hidden. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> list = new ArrayList<Marker>();
        for (Marker m : mMarkers) {
            if (getProjection().getVisibleRegion().latLngBounds.contains(m.getPosition())) {
                list.add(m);
            }
        }
        return list;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    MyLocationStyle getMyLocationStyle() {
        return mMyLocationStyle;
    }

    Location getMyLocation() {
        return mMyLocationEnabled ? mMyLocation : null;
    }

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == mMyLocationEnabled) {
            return;
        }
        mMyLocationEnabled = enabled;
        if (mLocationSource == null) {
            return;
        }
        if (enabled) {
            mLocationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    mMyLocation = location;
                    mView.invalidate();
                }
            });
        } else {
            mLocationSource.deactivate();
        }
    }

    /**
     * This only keeps the flag. No traffic layer is drawn, unlike in the SDK.
     */
    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return mTrafficEnabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void invalidate() {
        mView.invalidate();
    }

    /** A tap on the map: the top shown marker under it, else the map. */
    void tap(int x, int y) {
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            Marker m = mMarkers.get(i);
            if (m.isVisible() && mView.markerRect(m).contains(x, y)) {
                if (mMarkerClickListener != null) {
                    // The listener's result is ignored, so returning false brings none of the
                    // SDK's default handling, such as moving to the marker and showing its info
                    // window.
                    mMarkerClickListener.onMarkerClick(m);
                }
                return;
            }
        }
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(getProjection().fromScreenLocation(new android.graphics.Point(x, y)));
        }
    }
}
