/*
 * Draws a delivery route on an AMap: start and end markers, a route polyline, waypoint markers and
 * an animated car marker, while keeping the camera fitted to the relevant region. updateData is
 * the entry point. It stores the RouteInfo, hands steps and points to the polyline and car
 * overlays, picks a FocusTarget, then posts work to a private HandlerThread. Message 0 draws route
 * steps and restarts the trace loop. Message 1 fits the camera and reposts itself after
 * adjustIntervalMs, and message 2 refreshes the passed trace and reposts after 120 ms. Touches
 * suspend fitting while a finger is down, and destroy quits the looper and releases the overlays
 * and markers.
 */
package com.amap.logistics.core.overlays;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Pair;
import android.view.MotionEvent;

import com.amap.api.col._3nsl.nn;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.logistics.core.FocusTarget;
import com.amap.logistics.core.mapregion.RegionFactory;
import com.amap.logistics.core.mapregion.RegionFlags;
import com.amap.logistics.core.overlays.carmarker.CarMarkerOverlay;
import com.amap.logistics.core.overlays.routepolyline.RoutePolylineWrapper;
import com.amap.logistics.core.overlays.waypoint.WayPointOverlay;
import com.amap.logistics.core.routeinfo.RouteInfo;
import com.amap.logistics.core.routeinfo.RoutePathInfo;
import com.amap.logistics.core.routeinfo.RouteSegment;
import com.amap.logistics.core.waypoint.WayPoint;
import com.amap.logistics.enums.OrderState;
import com.amap.logistics.log.Logger;
import com.amap.logistics.model.RouteOverlayOptions;
import com.amap.logistics.utils.LogisticsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RouteOverlay implements AMap.OnMapTouchListener {
    private RouteOverlayOptions options;
    boolean pendingUpdate = false;
    boolean pendingRemoval = false;
    boolean pendingRefresh = false;
    protected AMap aMap;
    private boolean showMarkers = true;
    private boolean realTime = false;

    private boolean uploadMode;

    private Marker startMarker;
    private LatLng startPoint;
    private Marker endMarker;
    private LatLng endPoint;
    private RoutePolylineWrapper polylineOverlay;
    /**
     * Guide points from the latest RouteInfo. The list is created lazily, cleared on reset and
     * exposed through getRemainingPoints.
     */
    private List<LatLng> remainingPoints;
    private WayPointOverlay waypointOverlay;
    private CarMarkerOverlay carOverlay;
    protected boolean drawPassedTrace = false;
    private boolean followCamera = true;
    private LatLng lastCarPosition;
    /**
     * A copy-on-write list, because the handler thread reads it in refreshPassedTrace and
     * calculateBounds while updateData replaces its contents.
     */
    private CopyOnWriteArrayList<LatLng> routePoints;
    private HandlerThread handlerThread;
    private Handler handler;
    private boolean showTraffic = false;
    private boolean keepRoute = false;
    /**
     * Set through setRouteDirty and cleared by updateData and the removal methods;
     * refreshPassedTrace redraws only while it is true.
     */
    private boolean routeDirty = false;
    /**
     * Lets only the first non-reset update trigger an immediate camera fit.
     */
    private boolean firstUpdate = true;
    /**
     * When true, each step drawing is followed by a forced fit (arg1 1) that runs even with
     * autoAdjust off.
     */
    private boolean forceAdjust = true;
    private boolean autoAdjust = true;
    /**
     * True between ACTION_DOWN and ACTION_UP; refitCamera never moves the camera while it is set.
     */
    private boolean userTouching = false;
    /**
     * Order state code. refitCamera fits only when it is above 0, and RegionFactory uses it to
     * choose what to frame.
     */
    private int routeState;
    /**
     * Filled from RouteInfo.getLightCount() and passed to RegionFactory as its routeMode.
     */
    private int routeMode;
    private int regionMode;
    /**
     * Delay in ms between periodic fits, and the delay after a touch ends; taken from options when
     * they are given.
     */
    private int adjustIntervalMs = 10000;
    /**
     * Padding for calculateZoomToSpanLevel; options replace all four values unless their left
     * margin is -1.
     */
    private int marginLeft = 200;
    private int marginRight = 200;
    private int marginTop = 300;
    private int marginBottom = 100;
    private LatLng extraPoint;
    /**
     * Latest route accepted by updateData; drawRouteSteps reads it on the handler thread.
     */
    private RouteInfo currentRoute = null;

    /**
     * upload picks the upload interval over the refresh interval for the car marker and changes
     * which region RegionFactory frames.
     */
    public RouteOverlay(AMap aMap, RouteOverlayOptions options, LatLng startPoint, LatLng endPoint, boolean upload, boolean realTime, boolean show) {
        this.aMap = aMap;
        this.options = options;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.uploadMode = upload;
        this.realTime = realTime;
        this.showMarkers = show;
        initOverlays(upload);
        initHandler();
    }

    /**
     * Every job runs on the dedicated thread, and any throwable is printed and swallowed so the
     * looper keeps running.
     */
    private void initHandler() {
        this.handlerThread = new HandlerThread("RouteOverlay");
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper()) {
            public final void handleMessage(Message message) {
                try {
                    switch (message.what) {
                        case 0:
                            drawRouteSteps();
                            break;
                        case 1:
                            refitCamera(message.arg1);
                            break;
                        case 2:
                            refreshPassedTrace(false);
                            break;
                        default:
                            break;
                    }

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        };
    }

    /**
     * Without options, only the touch listener and the empty point list are set up: no polyline,
     * car, waypoint overlay or markers exist, and updateData then returns early.
     */
    private void initOverlays(boolean upload) {
        this.routePoints = new CopyOnWriteArrayList();
        if (this.aMap != null)
            this.aMap.addOnMapTouchListener(this);
        if (this.options != null) {
            this.autoAdjust = this.options.isAutoAdjustMapViewStateEnable();
            this.adjustIntervalMs = this.options.getIntervalForAutoAdjustMapViewState();
            this.polylineOverlay = new RoutePolylineWrapper(this.aMap, this.options, this, upload, this.realTime);
            this.waypointOverlay = new WayPointOverlay(this.aMap, this.options);
            // The passed trace is drawn if either passed-trace or order-history drawing is
            // enabled.
            this.drawPassedTrace = ((this.options.isDrawPassedTrace()) || (this.options.isDrawOrderHistoryTrack()));
            this.carOverlay = new CarMarkerOverlay(this.aMap, this, this.options);
            // A distance of 0 or less leaves the car overlay's own ignore distance unchanged.
            if (this.options.getIgnoreCarAnimationDistance() > 0)
                setCarAnimationIgnoreDistance(this.options.getIgnoreCarAnimationDistance());
            if (upload)
                this.carOverlay.setRefreshInterval(this.options.getIntervalUploadDriverPosition());
            else
                this.carOverlay.setRefreshInterval(this.options.getIntervalRefreshDriverPosition());
            if (this.options.getMarginLeft() != -1)
                setMargin(this.options.getMarginLeft(),
                        this.options.getMarginRight(), this.options.getMarginTop(),
                        this.options.getMarginBottom());
            this.forceAdjust = this.options.isForceAdjustMapViewStateWhenRouteUpdate();
            addStartMarker();
            addEndMarker();
        }
    }

    /**
     * Nothing is added when markers are hidden or the point is null. A missing or unusable
     * descriptor falls back to the bundled start icon asset.
     */
    private void addStartMarker() {
        if ((this.showMarkers) && (this.startPoint != null)) {
            BitmapDescriptor startPointDescriptor = null;
            if (this.options != null)
                startPointDescriptor = this.options.getStartPointDescriptor();
            if (!LogisticsUtils.isUsable(startPointDescriptor))
                startPointDescriptor = BitmapDescriptorFactory.fromAsset("amap_logistics_icon_start.png");
            this.startMarker = this.aMap.addMarker(new MarkerOptions().position(this.startPoint).title("start").snippet("start point").icon(startPointDescriptor));
        }
    }

    /**
     * Same rules as addStartMarker, using the end icon asset.
     */
    private void addEndMarker() {
        if ((this.showMarkers) && (this.endPoint != null)) {
            BitmapDescriptor endPointDescriptor = null;
            if (this.options != null)
                endPointDescriptor = this.options.getEndPointDescriptor();
            if (!LogisticsUtils.isUsable(endPointDescriptor))
                endPointDescriptor = BitmapDescriptorFactory.fromAsset("amap_logistics_icon_end.png");
            this.endMarker = this.aMap.addMarker(new MarkerOptions().position(this.endPoint).title("end").snippet("end point").icon(endPointDescriptor));
        }
    }

    /**
     * Always treats the call as a reset that keeps focus; centerFocus is passed on as updateData's
     * centerFocus.
     */
    public final synchronized void updateRoute(RouteInfo routeInfo, boolean centerFocus) {
      updateRouteDefault(routeInfo, centerFocus);
    }

    /**
     * Example: in upload mode with options, the animation length is
     * getIntervalUploadDriverPosition(). Without options it is 10000 ms, and updateData clamps it
     * in either case.
     */
    private synchronized void updateRouteDefault(RouteInfo routeInfo, boolean isResetCar) {
        int interval;
        if (this.options != null) {
            if (this.uploadMode)
                interval = this.options.getIntervalUploadDriverPosition();
            else
                interval = this.options.getIntervalRefreshDriverPosition();
        } else
            interval = 10000;
        updateData(routeInfo, true, isResetCar, interval, true);
    }

    /**
     * Returns silently if the route, its location or either overlay is missing. Throwables are
     * printed and reported instead of being thrown.
     */
    public final synchronized void updateData(RouteInfo routeInfo, boolean isReset, boolean centerFocus, int animDuration, boolean keepFocus) {
        try {
            if ((routeInfo == null) || (routeInfo.getLocation() == null))
                return;
            if ((polylineOverlay == null) || (this.carOverlay == null)) {
                return;
            }
            currentRoute = routeInfo;
            routeDirty = false;
            List<RouteSegment> steps = routeInfo.getSteps();
            if ((steps != null) && (steps.size() > 0) && (polylineOverlay != null))
                polylineOverlay.setRoutes(steps);
            List<LatLng> points = routeInfo.getPoints();
            int state = routeInfo.getStatus();
            this.routeState = state;
            this.routeMode = routeInfo.getLightCount();
            // With the clamp below, 2000 becomes 3000 and 15000 becomes 10000.
            if (this.carOverlay != null) {
                // animation interval clamped to 3..10 seconds
                int newDuration = Math.max(3000, Math.min(animDuration, 10000));
                this.carOverlay.setRefreshInterval(newDuration);
            }
            // With points present and a state other than pickup or deliver, the route and
            // waypoints are cleared and the car is placed at the reported location. No focus is
            // computed and nothing is posted to the handler.
            if ((points != null) && (routeInfo.getLocation() != null) && (state != OrderState.ORDER_STATE_PICKUP) && (state != OrderState.ORDER_STATE_DELIVER)) {
                resetRoute();
                clearWaypoints();
                carOverlay.setRoutePoints(points);
                carOverlay.updatePosition(routeInfo.getLocation(), true);
                return;
            }
            // A reset with at least two new points stops the car animation before the old route is
            // cleared.
            if ((points != null) && (points.size() > 1) && (isReset)) {
                if (this.carOverlay != null)
                    this.carOverlay.stopAnimation();
                resetRoute();
            }
            List<LatLng> guide = routeInfo.getGuidePoints();
            // A null guide list keeps the previous remaining points; an empty one clears them.
            if (guide != null) {
                if (this.remainingPoints == null)
                    this.remainingPoints = new ArrayList();
                this.remainingPoints.clear();
                this.remainingPoints.addAll(guide);
            }
            if (polylineOverlay != null)
                polylineOverlay.resume();
            FocusTarget target = null;
            int routeIndex = currentRoute.getRouteIndex();
            // A selected route with a known index focuses on that index. Its bearing comes from
            // the stored routePoints, which still hold the previous update's points because they
            // are replaced further down.
            if ((currentRoute.isSelected()) && (routeIndex != -1)) {
                target = new FocusTarget(currentRoute.getRouteIndex(), currentRoute.getLocation(), true);
                if (!LogisticsUtils.isEmpty(routePoints) && routeIndex + 1 < routePoints.size())
                    target.setBearing(LogisticsUtils.calculateBearing(routePoints.get(routeIndex), routePoints.get(routeIndex + 1)));
            } else if ((points != null) && (points.size() > 1)) {
                target = LogisticsUtils.buildTarget(points, routeInfo, isReset, centerFocus);
                if (target != null && target.getIndex() + 1 < points.size())
                    target.setBearing(LogisticsUtils.calculateBearing(points.get(target.getIndex()), points.get(target.getIndex() + 1)));
            } else {
                target = LogisticsUtils.buildTarget(this.routePoints, routeInfo, isReset, centerFocus);
                keepFocus = true;
            }
            // No target ends the update here unless keepRoute is set.
            if ((target == null) && (!keepRoute))
                return;
            // Before the car has a point overlay and with no new points, the car is only
            // positioned and nothing is scheduled. It goes to the target if there is one,
            // otherwise to the last known position.
            if (this.carOverlay.getPointOverlay() == null) {
                if ((points == null) || (points.size() == 0)) {
                    if (target != null)
                        lastCarPosition = target.getPosition();
                    carOverlay.updatePosition(lastCarPosition, keepFocus);
                    return;
                }
            }
            // The points are copied into the same list object, so holders of getRoutePoints() see
            // the new route.
            if (points != null) {
                routePoints.clear();
                routePoints.addAll(points);
            }
            if (target != null) {
                // A followed target animates along the route only when the car is already
                // animating or this is a reset. Otherwise the car jumps to the target, and
                // centerFocus first passes false to the polyline's setVisible.
                if ((target.isFollowed()) && ((carOverlay.isAnimating()) || (isReset))) {
                    carOverlay.updateWithFocus(routePoints, target, isReset, state, keepFocus);
                } else {
                    if (centerFocus) {
                        removeRoutePolyline(false);
                        keepFocus = true;
                    }
                    carOverlay.updatePosition(target.getPosition(), keepFocus);
                }
            } else if (this.keepRoute)
                carOverlay.updatePosition(routeInfo.getLocation(), true);
            // A reset drops any pending trace refresh and draws steps at once, which restarts the
            // 120 ms trace loop. Without a reset, only the very first update schedules an
            // immediate fit.
            if ((isReset) && (handler != null)) {
                handler.removeMessages(2);
                sendMessage(0, 0L, 0);
            } else if (firstUpdate) {
                sendMessage(1, 0L, 0);
                firstUpdate = false;
            }
            return;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            nn.c(throwable,
                    getClass().getSimpleName(), "updateData");
        }
    }

    /**
     * A null or empty list is ignored, so the polyline keeps its current steps.
     */
    public final void updateSteps(List<RouteSegment> routeNode) {
        if ((routeNode != null) && (routeNode.size() > 0) && (this.polylineOverlay != null))
            this.polylineOverlay.setRoutes(routeNode);
    }

    /**
     * Resets the car overlay and drops the remaining points. clearRoutePolyline then also empties
     * the car's route points.
     */
    private void resetRoute() {
        if (this.carOverlay != null)
            this.carOverlay.reset();
        if (this.remainingPoints != null)
            this.remainingPoints.clear();
        clearRoutePolyline();
    }

    private void clearWaypoints() {
        if (this.waypointOverlay != null)
            this.waypointOverlay.clearMarkers();
    }

    /**
     * routeDirty is cleared first, so the trace loop stops redrawing while the overlays are
     * cleared.
     */
    public final void removeFromMap() {
        try {
            routeDirty = false;
            if (polylineOverlay != null)
                polylineOverlay.refresh();
            if (carOverlay != null)
                carOverlay.clear();
            if (polylineOverlay != null)
                polylineOverlay.clearWalkRoute();
            return;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            nn.c(throwable,
                    getClass().getSimpleName(), "removeFromMap");
        }
    }

    /**
     * Creates the marker on first use and then moves it. Failures are printed and ignored, and the
     * stored point is kept.
     */
    public final void setStartPoint(LatLng startPoint) {
        try {
            this.startPoint = startPoint;
            if (this.startMarker == null)
                addStartMarker();
            if ((startPoint != null) && (Logger.enabled))
                Logger.log("RouteOverlay setStartPoint " + startPoint.toString(), this.uploadMode);
            this.startMarker.setPosition(this.startPoint);
            return;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Mirrors setStartPoint for the end marker.
     */
    public final void setEndPoint(LatLng endPoint) {
        try {
            this.endPoint = endPoint;
            if (this.endMarker == null)
                addEndMarker();
            if ((endPoint != null) && (Logger.enabled))
                Logger.log("RouteOverlay setEndPoint " + endPoint.toString(), this.uploadMode);
            this.endMarker.setPosition(this.endPoint);
            return;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public final BasePointOverlay getCarPointOverlay() {
        BasePointOverlay pointOverlay = null;
        if (this.carOverlay != null)
            pointOverlay = this.carOverlay.getPointOverlay();
        return pointOverlay;
    }

    public final Marker getStartMarker() {
        return this.startMarker;
    }

    public final Marker getEndMarker() {
        return this.endMarker;
    }

    private void setMargin(int left, int right, int top, int bottom) {
        if (Logger.enabled)
            Logger.log("RouteOveraly  setMargin left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom, this.uploadMode);
        this.marginLeft = left;
        this.marginRight = right;
        this.marginTop = top;
        this.marginBottom = bottom;
    }

    public final void setAutoAdjustMapViewState(boolean enable) {
            this.autoAdjust = enable;
    }

    private void clearPolylineOverlay() {
        if (this.polylineOverlay != null)
            this.polylineOverlay.clearWalkRoute();
    }

    public final void clearRoutePolyline() {
        removeRoutePolyline(true);
    }

    /**
     * erase goes straight to the polyline's setVisible, and the car's route points are emptied
     * whenever a polyline exists. Clearing routeDirty keeps the trace loop from redrawing.
     */
    private void removeRoutePolyline(boolean erase) {
        try {
            this.routeDirty = false;
            if (this.polylineOverlay != null) {
                this.polylineOverlay.setVisible(erase);
                this.carOverlay.setRoutePoints(new ArrayList());
            }
        } catch (Throwable throwable) {
            nn.c(throwable, getClass().getSimpleName(), "removeRoutePolyline");
        }
    }

    /**
     * Clears the polylines and waypoints, then removes the car's point overlay from the map;
     * failures are printed.
     */
    public final void clearOverlays() {
        try {
            clearRoutePolyline();
            clearPolylineOverlay();
            clearWaypoints();
            if (this.carOverlay != null)
                this.carOverlay.getPointOverlay().remove();
            return;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void setCarAnimationIgnoreDistance(int distance) {
            this.carOverlay.setIgnoreDistance(distance);
    }

    public final CarMarkerOverlay getCarOverlay() {
            return this.carOverlay;
    }

    public final CopyOnWriteArrayList<LatLng> getRoutePoints() {
            return this.routePoints;
    }

    public final List<LatLng> getRemainingPoints() {
            return this.remainingPoints;
    }

    public final boolean getDrawPassedTrace() {
            return this.drawPassedTrace;
    }

    public final boolean isFollowCamera() {
            return this.followCamera;
    }

    public final void setRouteDirty(boolean routeDirty) {
            this.routeDirty = routeDirty;
    }

    /**
     * Lifting the finger schedules one fit after adjustIntervalMs and replaces any pending fit.
     * Other actions besides down and up leave userTouching unchanged.
     */
    public final void onTouch(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                if (this.autoAdjust) {
                    this.sendMessage(1, this.adjustIntervalMs, 0);
                }

                this.userTouching = false;
                break;
            case MotionEvent.ACTION_DOWN:
                this.userTouching = true;
            default:
        }
    }

    /**
     * Replaces all waypoint markers instead of appending to them.
     */
    public final void setWaypoints(List<WayPoint> wayPoints, boolean visible)
    {
        if (this.waypointOverlay != null)
        {
            this.waypointOverlay.clearMarkers();
            this.waypointOverlay.addWayPoints(wayPoints, visible);
        }
    }

    /**
     * Replaces the waypoints with visible passed as false.
     */
    public final void resetWaypoints(List<WayPoint> wayPoints)
    {
        setWaypoints(wayPoints, false);
    }

    /**
     * Fits only when no touch is active, routeState is above 0, and either autoAdjust is on or
     * forced is positive. If the polyline reports isOverridden, its margins are updated instead of
     * zooming. The method reposts itself in every case, so the loop lasts until destroy nulls the
     * handler.
     */
    private void refitCamera(int forced)
    {
        if ((!this.userTouching) && (this.routeState > 0) && ((this.autoAdjust) || (forced > 0)))
            if ((this.polylineOverlay == null) || (!this.polylineOverlay.isOverridden()))
            {
                if (this.carOverlay != null)
                    zoomToSpan();
            }
            else
                this.polylineOverlay.updateMargins();
        sendMessage(1, this.adjustIntervalMs, 0);
    }

    /**
     * Redraws only while routeDirty is set and points exist, but always reposts itself for 120 ms
     * later.
     */
    private void refreshPassedTrace(boolean needAddHistoryPolyline)
    {
        if ((this.routeDirty) && (this.polylineOverlay != null) && (this.routePoints.size() > 0))
        {
            this.polylineOverlay.updateRoute(needAddHistoryPolyline);
        }
        sendMessage(2, 120L, 0);
    }

    /**
     * Hands route segments to the polyline only when showTraffic is on and segments exist. The
     * trace loop restarts with the history flag in every case except when segments exist but the
     * route has no location.
     */
    private void drawRouteSteps()
    {
        if (currentRoute == null)
            return;
        List<RoutePathInfo> segments = this.currentRoute.getSegments();
        if ((this.showTraffic) && (segments != null) && (segments.size() > 0))
        {
            this.polylineOverlay.setSegments(segments);
            if (this.currentRoute.getLocation() != null)
                refreshPassedTrace(true);
        }
        else
            refreshPassedTrace(true);

        if (this.forceAdjust)
            sendMessage(1, 0L, 1);
    }

    /**
     * Removing queued messages with the same code first keeps at most one pending message per
     * code, and the new delay replaces the old one. After destroy nulls the handler, the method
     * does nothing.
     */
    private void sendMessage(int what, long delayMillis, int arg1)
    {
        if (this.handler == null)
            return;
        this.handler.removeMessages(what);
        Message message = this.handler.obtainMessage();
        message.what = what;
        message.arg1 = arg1;
        this.handler.sendMessageDelayed(message, delayMillis);
    }

    public final void setRouteState(int routeState)
    {
        this.routeState = routeState;
    }

    /**
     * Builds bounds from the RegionFactory flags and asks the map for a zoom level and target
     * point that fit them inside the margins. It caps the zoom at the options' maximum, or 17
     * without options, and animates to a north-up, untilted camera. Example: a level of 18.5 with
     * a cap of 17 animates to zoom 17.
     */
    public final void zoomToSpan()
    {
        if (this.aMap == null)
            return;
        try
        {
            LatLngBounds bounds = calculateBounds();
            if (Logger.enabled)
                Logger.log(new StringBuilder().append("RouteOveraly  animate left:").append(this.marginLeft).append(" right:").append(this.marginRight).append(" top:").append(this.marginTop).append(" bottom:").append(this.marginBottom).append(" Bounds:").append(bounds).toString(), this.uploadMode);
            if (bounds == null)
                return;
            Pair pair = this.aMap.calculateZoomToSpanLevel(this.marginLeft, this.marginRight, this.marginTop, this.marginBottom, bounds.southwest, bounds.northeast);
            float zoom;
            if (pair != null)
            {
                if (this.options != null)
                    zoom = this.options.getMaxZoomLevelForAutoAdjustMapViewState();
                else
                    zoom = 17.0f;
                zoom = Math.min(((Float)pair.first).floatValue(), zoom);
                this.aMap.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().target((LatLng)pair.second).zoom(zoom).bearing(0.0F).tilt(0.0F).build()));
            }
        }
        catch (Throwable throwable)
        {
            nn.c(throwable, getClass().getSimpleName(), "zoomToSpan");
        }
    }

    /**
     * Returns null when RegionFactory has no region for the state, and zoomToSpan then skips the
     * camera move.
     */
    private LatLngBounds calculateBounds()
    {
        RegionFlags flags = RegionFactory.create(uploadMode, routeState, regionMode, routeMode);
        int firstIndex=0;
        if (flags != null)
        {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            if (flags.startMarker)
            {
                Marker startMarker = this.startMarker;
                LatLng position = startMarker == null ? null : startMarker.getPosition();
                builder.include(position);;
            }
            if (flags.endMarker)
            {
                Marker endMarker = this.endMarker;
                LatLng position = endMarker == null ? null : endMarker.getPosition();
                builder.include(position);;
            }
            if (flags.carPosition)
                if (this.carOverlay != null)
                {
                    LatLng position = this.carOverlay.getPosition();
                    builder.include(position);
                }
            if (flags.routePoints)
            {
                if (this.routePoints != null && this.routePoints.size()>0)
                {
                    // only the part of the route still ahead of the car
                    if (this.carOverlay != null)
                        firstIndex = this.carOverlay.getCurrentIndex() + 1;
                    // Example: with 10 route points and the car at index 3, points 4 through 9 are
                    // included. Without a car overlay, every point from index 0 is included.
                    for (int j = firstIndex; j < this.routePoints.size(); j++)
                    {
                        LatLng position = this.routePoints.get(j);
                        builder.include(position);
                    }
                }
            }
            if (flags.extraPoint)
            {
                LatLng position = this.extraPoint;
                if (position != null)
                    builder.include(position);
            }
            return builder.build();
        }
        return null;
    }

    /**
     * Shows or hides the car's point overlay and the car overlay together.
     */
    private void setVisible(boolean visible)
    {
        BasePointOverlay overlay = getCarPointOverlay();
        if (overlay!= null)
            overlay.setVisible(visible);
        if (this.carOverlay != null)
            this.carOverlay.setVisible(visible);
    }

    /**
     * Order matters. removeFromMap runs while the overlays still exist, then the looper quits and
     * the handler is nulled so the periodic jobs stop posting, and only after that are the
     * overlays, markers and lists released. A throwable is printed and reported, and the remaining
     * steps are skipped.
     */
    public final void destroy()
    {
        try
        {
            removeFromMap();
            if (this.handlerThread!= null)
            {
                this.handlerThread.getLooper().quit();
                this.handler = null;
            }
            if (this.aMap != null)
                this.aMap.removeOnMapTouchListener(this);
            if (this.polylineOverlay != null)
            {
                this.polylineOverlay.reset();
                this.polylineOverlay = null;
            }
            if (this.carOverlay != null)
            {
                this.carOverlay.destroy();
                this.carOverlay = null;
            }
            if (this.startMarker != null)
            {
                this.startMarker.remove();
                this.startMarker = null;
            }
            if (this.endMarker != null)
            {
                this.endMarker.remove();
                this.endMarker = null;
            }
            if (this.routePoints != null)
                this.routePoints.clear();
            if (this.remainingPoints != null)
                this.remainingPoints.clear();
            if (this.waypointOverlay != null)
                this.waypointOverlay.release();
            return;
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
            nn.c(throwable, getClass().getSimpleName(), "destroy");
        }
    }

    /**
     * Restores autoAdjust from options, not the value it had before pause, and fits the camera at
     * once; options must be non-null.
     */
    public final void resume()
    {
        setVisible(true);
        setAutoAdjustMapViewState(this.options.isAutoAdjustMapViewStateEnable());
        zoomToSpan();
    }

    /**
     * Hides the car and turns off periodic fitting. The refit loop keeps reposting but only moves
     * the camera when forced.
     */
    public final void pause()
    {
        setVisible(false);
        setAutoAdjustMapViewState(false);
    }
}
