// Stand-in for the map vendor's navigation SDK (closed, native engine; not served by any registry): a
// plain engine that plans straight legs through the given points and follows the position fed to it.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

public class AMapNaviView extends FrameLayout {
    private final MapView mapView;
    private AMapNaviViewListener listener;
    private AMapNaviViewOptions options = new AMapNaviViewOptions();
    private int naviMode;
    private int showMode = 1;

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only a plain map is shown; the real view also draws the route, the car and its
        // navigation panels.
        mapView = new MapView(context);
        addView(mapView);
    }

    public AMap getMap() {
        return mapView.getMap();
    }

    public void onCreate(Bundle state) {
        mapView.onCreate(state);
        if (listener != null) {
            listener.onNaviViewLoaded();
        }
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onDestroy() {
        mapView.onDestroy();
    }

    public void onSaveInstanceState(Bundle state) {
        mapView.onSaveInstanceState(state);
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        this.options = options;
    }

    public AMapNaviViewOptions getViewOptions() {
        return options;
    }

    public void setNaviMode(int mode) {
        naviMode = mode;
        if (listener != null) {
            listener.onNaviMapMode(mode);
        }
    }

    public int getNaviMode() {
        return naviMode;
    }

    public void setShowMode(int mode) {
        showMode = mode;
        if (listener != null) {
            listener.onNaviViewShowMode(mode);
        }
    }

    public int getShowMode() {
        return showMode;
    }

    /**
     * This setter and the ones below have empty bodies. The real view shows or hides these
     * overlays, and it takes the lazy views to show its lane, turn, zoom and traffic data.
     */
    public void setCarOverlayVisible(boolean visible) {
    }

    public void setTrafficLightsVisible(boolean visible) {
    }

    public void setRouteMarkerVisible(boolean start, boolean end, boolean camera) {
    }

    public void setLazyDriveWayView(View view) {
    }

    public void setLazyNextTurnTipView(View view) {
    }

    public void setLazyOverviewButtonView(View view) {
    }

    public void setLazyTrafficButtonView(View view) {
    }

    public void setLazyTrafficProgressBarView(View view) {
    }

    public void setLazyZoomButtonView(View view) {
    }

    public void setLazyZoomInIntersectionView(View view) {
    }
}
