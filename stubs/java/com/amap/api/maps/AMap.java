// Stand-in for the map vendor's 3D map SDK (closed, native GL; not served by any registry): a plain
// in-memory map that keeps what the app puts on it, so the project's code runs without a map engine.
package com.amap.api.maps;

import android.location.Location;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps markers, polylines, listeners and the camera in memory and draws nothing; MapView forwards
 * touches through dispatchTouch, but polyline click listeners are never called.
 */
public final class AMap {
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final List<OnMapTouchListener> touchListeners = new CopyOnWriteArrayList<>();
    private final List<OnPolylineClickListener> polylineClickListeners = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.9, 116.4), 10, 0, 0);
    private OnMyLocationChangeListener myLocationChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private int nextId;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, "Marker" + (nextId++), options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, "Polyline" + (nextId++), options);
        polylines.add(polyline);
        return polyline;
    }

    /** What is on the map now. */
    public List<Marker> getMapScreenMarkers() {
        // Returns every added marker, on screen or not, unlike the SDK, which returns only the
        // markers in view.
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps at once, with no animation, unlike the SDK.
        moveCamera(update);
    }

    public void moveCamera(CameraUpdate update) {
        if (update != null && update.position != null) {
            cameraPosition = update.position;
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** The zoom and centre that show the bounds given by its corners. */
    public Pair<Float, LatLng> calculateZoomToSpanLevel(int left, int right, int top, int bottom, LatLng southwest, LatLng northeast) {
        // All four padding arguments and the view size are ignored, since newLatLngBounds never
        // reads its padding.
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(
                new com.amap.api.maps.model.LatLngBounds(southwest, northeast), Math.max(left, right));
        return Pair.create(update.position.zoom, update.position.target);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    /** Hands a fix of the device's position to the listener, as the location layer does. */
    public void notifyMyLocation(Location location) {
        if (myLocationEnabled && myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public void addOnMapTouchListener(OnMapTouchListener listener) {
        touchListeners.add(listener);
    }

    public void removeOnMapTouchListener(OnMapTouchListener listener) {
        touchListeners.remove(listener);
    }

    public void addOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListeners.add(listener);
    }

    public void removeOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListeners.remove(listener);
    }

    void dispatchTouch(MotionEvent event) {
        for (OnMapTouchListener listener : touchListeners) {
            listener.onTouch(event);
        }
    }
}
