/*
 * Holds the display and timing settings for a freight route overlay. These cover marker and
 * route-line textures, line width, map margins, camera auto-adjust rules, waypoint appearance and
 * the intervals for refreshing and uploading the driver's position. The constructor sets defaults
 * for most fields and loads the bundled image assets, and the chained setters then overwrite
 * single values and return the same instance so calls can be joined in one expression. Descriptor
 * and adapter setters ignore null, and several numeric setters clamp or reject out-of-range
 * values, so getters return either a default or a value that passed those checks. recycle releases
 * the bitmap descriptors when the options are done with, and clone builds a copy whose descriptors
 * are clones of this instance's.
 */
package com.amap.logistics.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;

/**
 * 货运路线规划配置参数
 */
public class RouteOverlayOptions implements Cloneable {

    /**
     * Icons for the start, end and car markers plus the default route texture; all are loaded from
     * assets in the constructor and can later be replaced only with non-null values.
     */
    private BitmapDescriptor startPointDescriptor, endPointDescriptor, carDescriptor, defaultRouteDescriptor, extraDescriptor;
    /**
     * One route-line texture per traffic state (smooth, slow, jam, very jam, unknown); by default
     * the unknown state loads the same asset as the default route texture.
     */
    private BitmapDescriptor smoothTrafficDescriptor, slowTrafficDescriptor, jamTrafficDescriptor,
            veryJamTrafficDescriptor, unknownTrafficDescriptor;
    /**
     * The same five traffic states in an unselected style; these are separate fields with their
     * own setters, so replacing a selected texture leaves its unselected partner unchanged.
     */
    private BitmapDescriptor smoothTrafficUnSelectDescriptor, slowTrafficUnSelectDescriptor, jamTrafficUnSelectDescriptor,
            veryJamTrafficUnSelectDescriptor, unknownTrafficUnSelectDescriptor;
    /**
     * Texture for the already-travelled part of the route; it is loaded and returned regardless of
     * the drawPassedTrace flag, which is stored separately.
     */
    private BitmapDescriptor passedTraceDescriptor;
    /**
     * Start, end and normal waypoint icons, all placed with the shared
     * wayPointAnchorX/wayPointAnchorY values.
     */
    private BitmapDescriptor startWayPointDescriptor;
    private BitmapDescriptor endWayPointDescriptor;
    private BitmapDescriptor normalWayPointDescriptor;
    /**
     * Default width 40; routeLineWidth only accepts values above zero, so the stored width always
     * stays positive.
     */
    private float lineWidth = 40f;
    private AMap.InfoWindowAdapter infoWindowAdapter;
    /**
     * Intervals in milliseconds, as the 3000ms floor in the setters shows. Position refresh and
     * upload default to 10000 and trace upload to 5000, while the auto-adjust interval gets 10000
     * in the constructor. Every setter for these raises smaller values to minUpdateInterval.
     */
    private int intervalRefreshDriverPosition = 10000, intervalUploadDriverPosition = 10000,
            intervalDriverTraceUpload = 5000, intervalForAutoAdjustMapViewState;
    /**
     * Off by default; isDrawPassedTrace reports it and clone copies it.
     */
    private boolean drawPassedTrace = false;
    /**
     * Margins default to 100 on every side; margin() stores whatever it is given without range
     * checks.
     */
    private int marginLeft = 100, marginRight = 100, marginTop = 100, marginBottom = 100;
    /**
     * -1 is the default and, per the setter's doc, means not set.
     */
    private int ignoreCarAnimationDistance = -1;
    /**
     * Shared floor for all four interval setters, e.g. intervalForUploadDriverPosition(1000)
     * stores 3000 while 15000 is stored as is.
     */
    private final int minUpdateInterval = 3000;
    private boolean wayPointVisible;
    /**
     * Anchor defaults to the icon centre (0.5, 0.5); the setter does not clamp these values.
     */
    private float wayPointAnchorX = 0.5f, wayPointAnchorY = 0.5f;
    /**
     * Set to 17 in the constructor; its setter keeps any new value within 3 to 20.
     */
    private float maxZoomLevelForAutoAdjustMapViewState;
    private boolean forceAdjustMapViewStateWhenRouteUpdate;
    private boolean driveRoutePolylineDisplayAboveMapLabel;
    private boolean autoAdjustMapViewStateEnable;
    /**
     * Set to 100 in the constructor; its setter keeps any new value between 50 and 1000.
     */
    private float distanceForArrivedWayPoint;
    private boolean driverTraceUploadEnable;
    private boolean drawOrderHistoryTrack;

    /**
     * Plain values are assigned before the asset loading, so they hold even when loading an asset
     * fails.
     */
    public RouteOverlayOptions() {
        wayPointVisible = true;
        maxZoomLevelForAutoAdjustMapViewState = 17;
        forceAdjustMapViewStateWhenRouteUpdate = true;
        driveRoutePolylineDisplayAboveMapLabel = false;
        autoAdjustMapViewStateEnable = true;
        distanceForArrivedWayPoint = 100;
        driverTraceUploadEnable = true;
        intervalForAutoAdjustMapViewState = 10000;
        drawOrderHistoryTrack = false;
        // The loads run in order inside one try block. If a fromAsset call throws, the stack trace
        // is printed and descriptors assigned before it keep their images. Every later descriptor
        // then stays null, so any descriptor getter may return null.
        try {
            startPointDescriptor = BitmapDescriptorFactory.fromAsset("amap_logistics_icon_start.png");
            endPointDescriptor = BitmapDescriptorFactory.fromAsset("amap_logistics_icon_end.png");
            carDescriptor = BitmapDescriptorFactory.fromAsset("amap_logistics_icon_car.png");
            defaultRouteDescriptor = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_default.png");

            // traffic
            unknownTrafficDescriptor = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_default.png");
            smoothTrafficDescriptor = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_green.png");
            slowTrafficDescriptor = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_slow.png");
            jamTrafficDescriptor = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_bad.png");
            veryJamTrafficDescriptor = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_serious.png");

            // traffic unselect
            unknownTrafficUnSelectDescriptor = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_default_unselected.png");
            smoothTrafficUnSelectDescriptor = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_green_unselected.png");
            slowTrafficUnSelectDescriptor = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_slow_unselected.png");
            jamTrafficUnSelectDescriptor = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_bad_unselected.png");
            veryJamTrafficUnSelectDescriptor = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_serious_unselected.png");

            passedTraceDescriptor = BitmapDescriptorFactory.fromAsset("amap_logistics_linetexture_passed.png");

            startWayPointDescriptor = BitmapDescriptorFactory.fromAsset("amap_logistics_icon_kstart.png");
            endWayPointDescriptor = BitmapDescriptorFactory.fromAsset("amap_logistics_icon_kend.png");
            normalWayPointDescriptor = BitmapDescriptorFactory.fromAsset("amap_logistics_icon_waypoint.png");
        } catch (Exception e) {
            // The failure is only printed, not rethrown, so construction always succeeds and
            // callers never see the exception.
            e.printStackTrace();
        }
    }

    /**
     * A null argument is ignored and the current icon kept, so an icon cannot be cleared back to
     * null; each descriptor setter below follows the same rule and returns this for chaining.
     */
    public RouteOverlayOptions carIcon(BitmapDescriptor descriptor) {
        if (null != descriptor) {
            carDescriptor = descriptor;
        }
        return this;
    }

    public RouteOverlayOptions startPointIcon(BitmapDescriptor descriptor) {
        if (null != descriptor) {
            startPointDescriptor = descriptor;
        }
        return this;
    }

    public RouteOverlayOptions endPointIcon(BitmapDescriptor descriptor) {
        if (null != descriptor) {
            endPointDescriptor = descriptor;
        }
        return this;
    }

    public RouteOverlayOptions defaultRouteRes(BitmapDescriptor descriptor) {
        if (null != descriptor) {
            defaultRouteDescriptor = descriptor;
        }
        return this;
    }

    /**
     * Setting a selected traffic texture does not touch the matching unselected texture, which
     * must be set through its own UnSelect setter.
     */
    public RouteOverlayOptions smoothTrafficRes(BitmapDescriptor descriptor) {
        if (null != descriptor) {
            smoothTrafficDescriptor = descriptor;
        }
        return this;
    }

    public RouteOverlayOptions slowTrafficRes(BitmapDescriptor descriptor) {
        if (null != descriptor) {
            slowTrafficDescriptor = descriptor;
        }
        return this;
    }

    public RouteOverlayOptions jamTrafficRes(BitmapDescriptor descriptor) {
        if (null != descriptor) {
            jamTrafficDescriptor = descriptor;
        }
        return this;
    }


    public RouteOverlayOptions veryJamTrafficRes(BitmapDescriptor descriptor) {
        if (null != descriptor) {
            veryJamTrafficDescriptor = descriptor;
        }
        return this;
    }

    public RouteOverlayOptions unknownTrafficRes(BitmapDescriptor descriptor) {
        if (null != descriptor) {
            unknownTrafficDescriptor = descriptor;
        }
        return this;
    }

    /**
     * Unselected counterpart of smoothTrafficRes; null is ignored here as well.
     */
    public RouteOverlayOptions smoothTrafficUnSelectRes(BitmapDescriptor descriptor) {
        if (null != descriptor) {
            smoothTrafficUnSelectDescriptor = descriptor;
        }
        return this;
    }

    public RouteOverlayOptions slowTrafficUnSelectRes(BitmapDescriptor descriptor) {
        if (null != descriptor) {
            slowTrafficUnSelectDescriptor = descriptor;
        }
        return this;
    }

    public RouteOverlayOptions jamTrafficUnSelectRes(BitmapDescriptor descriptor) {
        if (null != descriptor) {
            jamTrafficUnSelectDescriptor = descriptor;
        }
        return this;
    }


    public RouteOverlayOptions veryJamTrafficUnSelectRes(BitmapDescriptor descriptor) {
        if (null != descriptor) {
            veryJamTrafficUnSelectDescriptor = descriptor;
        }
        return this;
    }

    public RouteOverlayOptions unknownTrafficUnSelectRes(BitmapDescriptor descriptor) {
        if (null != descriptor) {
            unknownTrafficUnSelectDescriptor = descriptor;
        }
        return this;
    }

    /**
     * Sets the texture only; whether the passed trace is drawn is decided by drawPassedTrace.
     */
    public RouteOverlayOptions passedTraceRes(BitmapDescriptor descriptor) {
        if (null != descriptor) {
            passedTraceDescriptor = descriptor;
        }
        return this;
    }

    /**
     * A null adapter is ignored, so once an adapter is set this method cannot remove it;
     * getInfoWindowAdapter returns null until one is set.
     */
    public RouteOverlayOptions infoWindowAdapter(AMap.InfoWindowAdapter infoWindowAdapter) {
        if (null != infoWindowAdapter) {
            this.infoWindowAdapter = infoWindowAdapter;
        }
        return this;
    }

    /**
     * Zero or negative widths are ignored, e.g. routeLineWidth(0) keeps the current width while
     * routeLineWidth(12.5f) stores 12.5.
     */
    public RouteOverlayOptions routeLineWidth(float lineWidth) {
        if (lineWidth > 0) {
            this.lineWidth = lineWidth;
        }
        return this;
    }

    public RouteOverlayOptions drawPassedTrace(boolean draw) {
        this.drawPassedTrace = draw;
        return this;
    }

    /**
     * Values under 3000 are raised, e.g. 2000 stores 3000 and 20000 stores 20000; there is no
     * upper bound.
     */
    public RouteOverlayOptions intervalForRefreshDriverPosition(int time) {
        // 最小3000ms，当前默认10s更新一次
        this.intervalRefreshDriverPosition = Math.max(minUpdateInterval, time);
        return this;
    }

    /**
     * Same 3000 floor as the refresh interval, e.g. 500 stores 3000.
     */
    public RouteOverlayOptions intervalForUploadDriverPosition(int time) {
        this.intervalUploadDriverPosition = Math.max(minUpdateInterval, time);
        return this;
    }

    /**
     * Same 3000 floor, so the 5000 default can be lowered only to 3000.
     */
    public RouteOverlayOptions intervalForDriverTraceUpload(int time) {
        this.intervalDriverTraceUpload = Math.max(minUpdateInterval, time);
        return this;
    }

    /**
     * The argument order is left, right, top, bottom; all four values, including negatives, are
     * stored without checks.
     */
    public RouteOverlayOptions margin(int left, int right, int top, int bottom) {
        marginLeft = left;
        marginRight = right;
        marginTop = top;
        marginBottom = bottom;
        return this;
    }

    /**
     * 多少米忽略动画， 直接将车辆移动到最终点
     * -1 不设置
     */
    public RouteOverlayOptions ignoreCarAnimationDistance(int distance) {
        // Any int is stored unchanged, including other negatives, and the getter returns it as
        // given.
        this.ignoreCarAnimationDistance = distance;
        return this;
    }

    public RouteOverlayOptions setStartWayPointDescriptor(BitmapDescriptor descriptor) {
        if (null != descriptor) {
            startWayPointDescriptor = descriptor;
        }
        return this;
    }

    public RouteOverlayOptions setEndWayPointDescriptor(BitmapDescriptor descriptor) {
        if (null != descriptor) {
            endWayPointDescriptor = descriptor;
        }
        return this;
    }

    public RouteOverlayOptions setNormalWayPointDescriptor(BitmapDescriptor descriptor) {
        if (null != descriptor) {
            normalWayPointDescriptor = descriptor;
        }
        return this;
    }

    /**
     * Stored as given; the constructor sets true, so waypoints are shown unless this is called
     * with false.
     */
    public RouteOverlayOptions setWayPointVisible(boolean visible) {
        this.wayPointVisible = visible;
        return this;
    }

    public boolean isWayPointVisible() {
        return wayPointVisible;
    }

    /**
     * The value is clamped to [3, 20], e.g. 25 becomes 20, 1 becomes 3 and 15.5 stays 15.5.
     */
    public RouteOverlayOptions maxZoomLevelForAutoAdjustMapViewState(float maxZoomLevel) {
        // 限制在3到20之间
        this.maxZoomLevelForAutoAdjustMapViewState = Math.max(3.0f, Math.min(maxZoomLevel, 20.0f));
        return this;
    }

    public float getMaxZoomLevelForAutoAdjustMapViewState() {
        return maxZoomLevelForAutoAdjustMapViewState;
    }

    /**
     * Both anchors are stored without checks; unlike the zoom and distance setters, no range is
     * enforced.
     */
    public RouteOverlayOptions setWayPointAnchor(float anchorX, float anchorY) {
        this.wayPointAnchorX = anchorX;
        this.wayPointAnchorY = anchorY;
        return this;
    }

    public float getWayPointAnchorX() {
        return wayPointAnchorX;
    }

    public float getWayPointAnchorY() {
        return wayPointAnchorY;
    }

    public BitmapDescriptor getNormalWayPointDescriptor() {
        return normalWayPointDescriptor;
    }

    /**
     * The constructor sets this to true.
     */
    public RouteOverlayOptions forceAdjustMapViewStateWhenRouteUpdate(boolean forceAdjust) {
        this.forceAdjustMapViewStateWhenRouteUpdate = forceAdjust;
        return this;
    }

    public boolean isForceAdjustMapViewStateWhenRouteUpdate() {
        return forceAdjustMapViewStateWhenRouteUpdate;
    }

    /**
     * The constructor sets this to true; the interval below is kept separately and is not affected
     * by this flag here.
     */
    public RouteOverlayOptions setAutoAdjustMapViewStateEnable(boolean value) {
        this.autoAdjustMapViewStateEnable = value;
        return this;
    }

    /**
     * Uses the same 3000 floor as the driver-position intervals, e.g. 1000 stores 3000.
     */
    public RouteOverlayOptions intervalForAutoAdjustMapViewState(int value) {
        this.intervalForAutoAdjustMapViewState = Math.max(minUpdateInterval, value);
        return this;
    }

    public boolean isAutoAdjustMapViewStateEnable() {
        return autoAdjustMapViewStateEnable;
    }

    /**
     * The constructor sets this to false.
     */
    public RouteOverlayOptions setDriveRoutePolylineDisplayAboveMapLabel(boolean value) {
        this.driveRoutePolylineDisplayAboveMapLabel = value;
        return this;
    }

    public boolean isDriveRoutePolylineDisplayAboveMapLabel() {
        return driveRoutePolylineDisplayAboveMapLabel;
    }

    public BitmapDescriptor getStartWayPointDescriptor() {
        return startWayPointDescriptor;
    }

    public BitmapDescriptor getEndWayPointDescriptor() {
        return endWayPointDescriptor;
    }

    public BitmapDescriptor getStartPointDescriptor() {
        return startPointDescriptor;
    }

    public BitmapDescriptor getEndPointDescriptor() {
        return endPointDescriptor;
    }

    public BitmapDescriptor getCarDescriptor() {
        return carDescriptor;
    }

    public BitmapDescriptor getDefaultRouteDescriptor() {
        return defaultRouteDescriptor;
    }

    public BitmapDescriptor getSmoothUnSelectDescriptor() {
        return smoothTrafficUnSelectDescriptor;
    }

    public BitmapDescriptor getSlowUnSelectDescriptor() {
        return slowTrafficUnSelectDescriptor;
    }

    public BitmapDescriptor getJamUnSelectDescriptor() {
        return jamTrafficUnSelectDescriptor;
    }

    public BitmapDescriptor getVeryJamUnSelectDescriptor() {
        return veryJamTrafficUnSelectDescriptor;
    }

    public BitmapDescriptor getUnknownUnSelectDescriptor() {
        return unknownTrafficUnSelectDescriptor;
    }

    public BitmapDescriptor getSmoothDescriptor() {
        return smoothTrafficDescriptor;
    }

    public BitmapDescriptor getSlowDescriptor() {
        return slowTrafficDescriptor;
    }

    public BitmapDescriptor getJamDescriptor() {
        return jamTrafficDescriptor;
    }

    public BitmapDescriptor getVeryJamDescriptor() {
        return veryJamTrafficDescriptor;
    }

    public BitmapDescriptor getUnknownDescriptor() {
        return unknownTrafficDescriptor;
    }

    public BitmapDescriptor getPassedTraceDescriptor() {
        return passedTraceDescriptor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public AMap.InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /**
     * Because of the field defaults, the constructor and the setter floors, this and the other
     * interval getters never return less than 3000.
     */
    public int getIntervalRefreshDriverPosition() {
        return intervalRefreshDriverPosition;
    }

    public int getIntervalUploadDriverPosition() {
        return intervalUploadDriverPosition;
    }

    public int getIntervalForAutoAdjustMapViewState() {
        return intervalForAutoAdjustMapViewState;
    }

    public int getIntervalForDriverTraceUpload() {
        return intervalDriverTraceUpload;
    }


    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    /**
     * Returns -1 unless ignoreCarAnimationDistance was called.
     */
    public int getIgnoreCarAnimationDistance() {
        return ignoreCarAnimationDistance;
    }

    public boolean isDrawPassedTrace() {
        return drawPassedTrace;
    }

    /**
     * 经过路线点的距离阈值
     */
    public float getDistanceForArrivedWayPoint() {
        return distanceForArrivedWayPoint;
    }

    /**
     * 经过路线点的距离阈值
     */
    public RouteOverlayOptions setDistanceForArrivedWayPoint(float distance) {
        //最小50',最大1000'
        if (distance < 50) {
            // Values below 50 are raised to 50 first, then anything above 1000 is cut to 1000,
            // e.g. 30 stores 50, 400 stores 400 and 5000 stores 1000.
            distance = 50;
        }
        this.distanceForArrivedWayPoint = distance > 1000 ? 1000 : distance;
        return this;
    }

    /**
     * The constructor sets this to true.
     */
    public RouteOverlayOptions setDriverTraceUploadEnable(boolean enable) {
        driverTraceUploadEnable = enable;
        return this;
    }

    public boolean isDriverTraceUploadEnable() {
        return driverTraceUploadEnable;
    }

    /**
     * Calls recycle on every non-null descriptor field, including descriptors supplied through the
     * setters, so a descriptor shared with other code is recycled for that code too. The fields
     * are not set to null, so getters keep returning the recycled descriptors; treat the instance
     * as finished after this call.
     */
    public void recycle() {
        recycleDescriptor(startPointDescriptor);
        recycleDescriptor(endPointDescriptor);
        recycleDescriptor(carDescriptor);
        recycleDescriptor(defaultRouteDescriptor);
        recycleDescriptor(extraDescriptor);
        recycleDescriptor(smoothTrafficDescriptor);
        recycleDescriptor(slowTrafficDescriptor);
        recycleDescriptor(jamTrafficDescriptor);
        recycleDescriptor(veryJamTrafficDescriptor);
        recycleDescriptor(unknownTrafficDescriptor);
        recycleDescriptor(passedTraceDescriptor);
        recycleDescriptor(startWayPointDescriptor);
        recycleDescriptor(endWayPointDescriptor);
        recycleDescriptor(normalWayPointDescriptor);
        recycleDescriptor(smoothTrafficUnSelectDescriptor);
        recycleDescriptor(slowTrafficUnSelectDescriptor);
        recycleDescriptor(jamTrafficUnSelectDescriptor);
        recycleDescriptor(veryJamTrafficUnSelectDescriptor);
        recycleDescriptor(unknownTrafficUnSelectDescriptor);
    }

    /**
     * The null check lets recycle run even when the constructor's asset loading stopped early and
     * left descriptors null.
     */
    private static void recycleDescriptor(BitmapDescriptor descriptor) {
        if (descriptor != null) {
            descriptor.recycle();
        }
    }

    public boolean isDrawOrderHistoryTrack() {
        return drawOrderHistoryTrack;
    }

    /**
     * The constructor sets this to false; clone copies it.
     */
    public RouteOverlayOptions setDrawOrderHistoryTrack(boolean enable) {
        this.drawOrderHistoryTrack = enable;
        return this;
    }

    @Override
    public RouteOverlayOptions clone() {
        // Builds the copy through the constructor rather than super.clone. It then overwrites each
        // descriptor with a clone of this instance's descriptor, or with null where this one is
        // null, and copies the other settings field by field.
        try {
            // Starts from a new instance, so the constructor loads the default assets again.
            RouteOverlayOptions routeOverlayOptions = new RouteOverlayOptions();
            // These assignments replace the default descriptors the constructor just loaded, so
            // the copy shows this instance's icons, custom ones included.
            routeOverlayOptions.startPointDescriptor = null == startPointDescriptor ? null : startPointDescriptor.clone();
            routeOverlayOptions.endPointDescriptor = null == endPointDescriptor ? null : endPointDescriptor.clone();
            routeOverlayOptions.carDescriptor = null == carDescriptor ? null : carDescriptor.clone();
            routeOverlayOptions.defaultRouteDescriptor = null == defaultRouteDescriptor ? null : defaultRouteDescriptor.clone();
            routeOverlayOptions.unknownTrafficDescriptor = null == unknownTrafficDescriptor ? null : unknownTrafficDescriptor.clone();
            routeOverlayOptions.smoothTrafficDescriptor = null == smoothTrafficDescriptor ? null : smoothTrafficDescriptor.clone();
            routeOverlayOptions.slowTrafficDescriptor = null == slowTrafficDescriptor ? null : slowTrafficDescriptor.clone();
            routeOverlayOptions.jamTrafficDescriptor = null == jamTrafficDescriptor ? null : jamTrafficDescriptor.clone();
            routeOverlayOptions.veryJamTrafficDescriptor = null == veryJamTrafficDescriptor ? null : veryJamTrafficDescriptor.clone();
            routeOverlayOptions.unknownTrafficUnSelectDescriptor = null == unknownTrafficUnSelectDescriptor ? null : unknownTrafficUnSelectDescriptor.clone();
            routeOverlayOptions.smoothTrafficUnSelectDescriptor = null == smoothTrafficUnSelectDescriptor ? null : smoothTrafficUnSelectDescriptor.clone();
            routeOverlayOptions.slowTrafficUnSelectDescriptor = null == slowTrafficUnSelectDescriptor ? null : slowTrafficUnSelectDescriptor.clone();
            routeOverlayOptions.jamTrafficUnSelectDescriptor = null == jamTrafficUnSelectDescriptor ? null : jamTrafficUnSelectDescriptor.clone();
            routeOverlayOptions.veryJamTrafficUnSelectDescriptor = null == veryJamTrafficUnSelectDescriptor ? null : veryJamTrafficUnSelectDescriptor.clone();
            routeOverlayOptions.passedTraceDescriptor = null == passedTraceDescriptor ? null : passedTraceDescriptor.clone();
            routeOverlayOptions.startWayPointDescriptor = null == startWayPointDescriptor ? null : startWayPointDescriptor.clone();
            routeOverlayOptions.endWayPointDescriptor = null == endWayPointDescriptor ? null : endWayPointDescriptor.clone();
            routeOverlayOptions.normalWayPointDescriptor = null == normalWayPointDescriptor ? null : normalWayPointDescriptor.clone();
            routeOverlayOptions.lineWidth = this.lineWidth;
            routeOverlayOptions.drawPassedTrace = this.drawPassedTrace;
            routeOverlayOptions.drawOrderHistoryTrack = this.drawOrderHistoryTrack;
            // The adapter is copied by reference, so both instances use the same adapter object.
            routeOverlayOptions.infoWindowAdapter = this.infoWindowAdapter;
            routeOverlayOptions.intervalRefreshDriverPosition = this.intervalRefreshDriverPosition;
            routeOverlayOptions.intervalUploadDriverPosition = this.intervalUploadDriverPosition;
            routeOverlayOptions.intervalDriverTraceUpload = this.intervalDriverTraceUpload;
            routeOverlayOptions.intervalForAutoAdjustMapViewState = this.intervalForAutoAdjustMapViewState;
            routeOverlayOptions.marginLeft = this.marginLeft;
            routeOverlayOptions.marginRight = this.marginRight;
            routeOverlayOptions.marginTop = this.marginTop;
            routeOverlayOptions.marginBottom = this.marginBottom;
            routeOverlayOptions.ignoreCarAnimationDistance = this.ignoreCarAnimationDistance;
            routeOverlayOptions.wayPointVisible = this.wayPointVisible;
            routeOverlayOptions.wayPointAnchorX = this.wayPointAnchorX;
            routeOverlayOptions.wayPointAnchorY = this.wayPointAnchorY;
            routeOverlayOptions.maxZoomLevelForAutoAdjustMapViewState = this.maxZoomLevelForAutoAdjustMapViewState;
            routeOverlayOptions.forceAdjustMapViewStateWhenRouteUpdate = this.forceAdjustMapViewStateWhenRouteUpdate;
            routeOverlayOptions.driveRoutePolylineDisplayAboveMapLabel = this.driveRoutePolylineDisplayAboveMapLabel;
            routeOverlayOptions.autoAdjustMapViewStateEnable = this.autoAdjustMapViewStateEnable;
            routeOverlayOptions.distanceForArrivedWayPoint = this.distanceForArrivedWayPoint;
            routeOverlayOptions.driverTraceUploadEnable = this.driverTraceUploadEnable;
            return routeOverlayOptions;
        } catch (Throwable e) {
            // Any Throwable, including one raised by a descriptor clone, is printed and makes
            // clone return null, so callers need a null check.
            e.printStackTrace();
            return null;
        }
    }


}
