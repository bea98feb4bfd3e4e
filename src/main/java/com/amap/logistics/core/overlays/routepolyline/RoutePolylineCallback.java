package com.amap.logistics.core.overlays.routepolyline;

/**
 * 路线绘制回调
 *
 */
public interface RoutePolylineCallback {
}
