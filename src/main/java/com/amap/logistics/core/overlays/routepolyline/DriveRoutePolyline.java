/*
 * Draws a driving route on an AMap as three kinds of polylines: a passed-trace line, a main route
 * line with traffic textures, and optional alternative route lines. The owner calls
 * updatePolylines repeatedly with the current route points and car position. Each call turns the
 * car position into a fractional point index and uses it to hide the part of the lines the car has
 * already covered. Once setRoutes or markRoutesReady has run, the main line is no longer drawn,
 * and progress is applied to the per-route segments instead. When interactionDisabled is set, only
 * the passed-trace line is managed.
 */
package com.amap.logistics.core.overlays.routepolyline;

import android.text.TextUtils;
import android.util.Pair;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.logistics.core.routeinfo.RoutePathInfo;
import com.amap.logistics.core.routeinfo.RouteSegment;
import com.amap.logistics.log.Logger;
import com.amap.logistics.utils.LogisticsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 驾车路线 绘制类
 *
 */
public final class DriveRoutePolyline implements AMap.OnPolylineClickListener {

    /**
     * Drawn only while no multi-route set is active. Its shown range starts at the car's progress
     * index, so the part already driven is hidden.
     */
    private Polyline mainPolyline = null; //主路线
    /**
     * Holds any history points followed by the current route points, so it is trimmed with
     * setShownRatio rather than a range over the route alone.
     */
    private Polyline historyPolyline = null; //已经走过的路线

    /**
     * One entry per non-null RoutePathInfo passed to setRoutes. Both setRoutes and clear empty it
     * before reuse.
     */
    private List<RoutePolylineSegment> segments = new ArrayList<RoutePolylineSegment>(); //多段路线

    private RoutePolylineCallback listener;
    /**
     * 是否设置过多段路线,true代表设置过，
     */
    private boolean routesReady = false;

    private AMap map;
    private RoutePolylineStyle style;

    /**
     * Shared template for the passed-trace line: butt caps, zIndexLow so it sits under the route
     * lines, and the passed texture. It stays null when style is null, and then no passed line is
     * ever drawn.
     */
    private PolylineOptions baseOptions = null;
    /**
     * Traffic segments used for the last full main-line draw. isRouteChanged compares against this
     * list, and clear resets it to null.
     */
    private List<RouteSegment> lastRoutes = null;

    private boolean logSwitch = false;
    /**
     * When true, the main line and segments are never drawn, hidden or selected, and no click
     * listener is registered.
     */
    private boolean interactionDisabled = false;

    /**
     * 驾车路线 构造
     */
    public DriveRoutePolyline(
            AMap aMap,
            RoutePolylineStyle style,
            boolean isLogging,
            boolean interactionDisabled) {
        logSwitch = isLogging;
        this.map = aMap;
        this.style = style;
        listener = null;
        // Clicks are only delivered after this registration. unregisterClickListener detaches the
        // listener again.
        if (!interactionDisabled) {
            registerClickListener();
        }
        initOptions();
        this.interactionDisabled = interactionDisabled;
    }

    private void registerClickListener() {
        if (map != null) {
            map.addOnPolylineClickListener(this);
        }
    }

    private void initOptions() {
        if (style == null) {
            return;
        }
        baseOptions = new PolylineOptions()
                .lineCapType(PolylineOptions.LineCapType.LineCapButt)
                .zIndex(style.getZIndexLow())
                .width(style.getLineWidth())
                .setCustomTexture(style.getPassedTexture());
    }

    /**
     * 更新驾车路线 已经走过的线 and 路线
     *
     */
    public synchronized void updatePolylines(
            CopyOnWriteArrayList<LatLng> segmentList,
            LatLng aMapLoc,
            List<RouteSegment> trafficSegArr,
            int segIndex,
            boolean drawPassedTraceLine,
            List<LatLng> historyPointList,
            boolean followMode,
            boolean needAddHistoryPolyline,
            boolean isVisiable) {
        // No points or no map means nothing is drawn or updated.
        if (segmentList == null || map == null) {
            return;
        }
        try {
            int segmentListSize = segmentList.size();
            // segIndex equal to the list size still passes this check. getProgressIndex then falls
            // back to the last index.
            if (segIndex > segmentListSize) {
                return;
            }
            boolean locIsAvailable = isVisiable && aMapLoc != null;
            // Without a visible car location, the progress is 0, which shows the whole route.
            float shortDisIndex = !locIsAvailable ? 0 : getProgressIndex(segmentList, segIndex, aMapLoc);
            // The passed line is rebuilt only when both flags are set. History points go before
            // the route points so the line runs from the start of the trip.
            if (needAddHistoryPolyline && drawPassedTraceLine) {
                if (historyPointList == null || historyPointList.size() == 0) {
                    redrawPassedPolyline(segmentList);
                } else {
                    Logger.log(logSwitch, "", "添加历史轨迹");
                    List<LatLng> pointList = new ArrayList<LatLng>();
                    pointList.addAll(historyPointList);
                    pointList.addAll(segmentList);
                    redrawPassedPolyline(pointList);
                }
            }

            // Worked example: a route of 100 points with progress 20.5 gives rightIndex 79.5. A
            // history line of 150 points then gives 150 - 79.5 + 1 = 71.5, truncated to 71. That
            // shows the passed line up to about the car's position in the combined list. A value
            // of -1 means no ratio is applied.
            int showRatio = -1;
            if (drawPassedTraceLine && historyPolyline != null) {
                float rightIndex = segmentListSize - shortDisIndex;
                List<LatLng> historyPolylinePointList = historyPolyline.getPoints();
                if (!LogisticsUtils.isEmpty(historyPolylinePointList)) {
                    int historySize = historyPolylinePointList.size();
                    if (historySize > 0) {
                        showRatio = (int) (historySize - rightIndex + 1); // 右半段
                    }
                }
            }
            // Single-route mode: a full redraw returns early, so follow-mode trimming waits for
            // the next call. Otherwise only the texture indexes are refreshed, and only when the
            // traffic differs.
            if (!routesReady && !interactionDisabled) {
                if (needAddHistoryPolyline) {
                    // Outside follow mode the main line is drawn whole from index 0.
                    float main_show_ratio = !followMode ? 0 : shortDisIndex;
                    drawMainPolyline(segmentList, trafficSegArr, main_show_ratio, showRatio);
                    // lastRoutes is updated only here, so later texture refreshes are compared
                    // against the last full draw.
                    lastRoutes = trafficSegArr;
                    return;
                } else {
                    //计算当前的路况和上一次的路况是否相同，不同的话需要重新绘制
                    if (isRouteChanged(trafficSegArr)) {
                        setTextureIndexes(trafficSegArr, segmentListSize);
                    }
                }
            }
            if (!followMode) {
                return;
            }
            // 条件过滤
            if (shortDisIndex >= segmentListSize || !isVisiable) {
                return;
            }

            // 先画右半段
            if (historyPolyline != null && showRatio > 0) {
                historyPolyline.setShownRatio(showRatio);
            }

            // The passed line is updated before this exit, so it keeps tracking progress even with
            // interaction disabled.
            if (interactionDisabled) {
                return;
            }
            // 画完右半段，再画左半段
            if (mainPolyline != null) {
                // Hides the points before the car. The fractional start trims inside the current
                // segment.
                mainPolyline.setShownRange(shortDisIndex, segmentListSize - 1);
            }

            if (segments != null) {
                updateSegments(aMapLoc, isVisiable);
            }
        } catch (Throwable e) {
            Logger.log(logSwitch, "", "DriveRoutePolyline", "updatePolylines", "", e);
        }
    }

    /**
     * Each alternative route gets its own progress. The nearest point on that route to the car
     * gives the segment index, and that route's line is then trimmed from the resulting fractional
     * index.
     */
    private void updateSegments(LatLng aMapLoc, boolean isVisiable) {
        for (RoutePolylineSegment routePolylineSegment : segments) {
            if (routePolylineSegment == null) {
                continue;
            }
            List<LatLng> oriPoints = routePolylineSegment.getPoints();
            if (oriPoints == null) {
                continue;
            }

            // Works on cloned points, so the route info's own list is not touched.
            CopyOnWriteArrayList<LatLng> points = new CopyOnWriteArrayList<LatLng>();
            for (LatLng latLngTemp : oriPoints) {
                points.add(latLngTemp.clone());
            }

            Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, aMapLoc);
            if (pair == null) {
                continue;
            }
            int segIndex = pair.first;
            if (segIndex > points.size()){
                continue;
            }
            float shortDisIndex = 0;
            if (isVisiable && aMapLoc != null) {
                shortDisIndex = getProgressIndex(points, segIndex, aMapLoc);
            }
            Polyline polyline = routePolylineSegment.getPolyline();
            if (polyline != null) {
                polyline.setShownRange(shortDisIndex, points.size() - 1);

            }
        }
    }

    /**
     * Projects the location onto the segment from segIndex to segIndex + 1 using whichever axis
     * changes more. Example: points at longitudes 120.0 and 120.4 with equal latitude and a car at
     * 120.1 give 0.1 / 0.4 = 0.25, so segIndex 3 returns 3.25. A zero-length segment returns
     * segIndex, and a null location returns 0.
     */
    private static float getProgressIndex(
            CopyOnWriteArrayList<LatLng> pointList,
            int segIndex,
            LatLng aMapLoc) {
        if (aMapLoc != null) {
            float shortDisIndex = 0;
            if (pointList.size() > segIndex + 1) {
                LatLng latLng1 = pointList.get(segIndex);
                LatLng latLng2 = pointList.get(segIndex + 1);
                double xDis = Math.abs(latLng1.longitude - latLng2.longitude);
                double yDis = Math.abs(latLng1.latitude - latLng2.latitude);

                if (xDis == 0 && yDis == 0) {
                    shortDisIndex = segIndex;
                } else if (xDis >= yDis) {
                    // 经度之差较大或等于，计算经度
                    double ratio = Math.abs(latLng1.longitude - aMapLoc.longitude) / xDis;
                    shortDisIndex = (float) ratio + segIndex;
                } else {
                    // 纬度之差较大
                    double ratio = Math.abs(latLng1.latitude - aMapLoc.latitude) / yDis;
                    shortDisIndex = (float) ratio + segIndex;
                }
            } else {
                // There is no next point, so the result is the last index.
                shortDisIndex = pointList.size() - 1;
            }
            return shortDisIndex;
        }
        return 0;
    }

    /**
     * An empty or null traffic list leaves the current textures unchanged.
     */
    private void setTextureIndexes(List<RouteSegment> trafficSegArr, int segCnt) {
        if (trafficSegArr == null || trafficSegArr.size() == 0) {
            return;
        }
        List<Integer> textureIndexes = LogisticsUtils.getTextureIndexes(trafficSegArr, segCnt);
        if (mainPolyline != null) {
            mainPolyline.setCustemTextureIndex(textureIndexes);
        }
    }

    /**
     * 比较轨迹，是否一致
     *
     * @return true 不一致，false一致
     */
    private boolean isRouteChanged(List<RouteSegment> newArr) {
        // Returns true when the lists differ. Both null counts as equal, exactly one null or a
        // size mismatch counts as changed, and entries are compared in order with equals.
        if (newArr == null && lastRoutes == null) {
            return false;
        }
        if (newArr == null || lastRoutes == null) {
            return true;
        }

        int length = newArr.size();
        if (length != lastRoutes.size()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            RouteSegment curRouteSection = newArr.get(i);
            RouteSegment lastRouteSection = lastRoutes.get(i);
            // A null entry in the new list is treated as matching whatever is at that position.
            if (curRouteSection == null) {
                continue;
            }

            if (!curRouteSection.equals(lastRouteSection)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 绘制驾车路线 已经走过的线
     */
    private void redrawPassedPolyline(List<LatLng> listPoints) {
        // The old line is removed first, even when the new points are null, so the passed line can
        // end up without a replacement.
        if (historyPolyline != null) {
            historyPolyline.remove();
        }
        if (listPoints == null || map == null) {
            return;
        }
        if (baseOptions != null) {
            // baseOptions is reused for every redraw, so its points are overwritten each time.
            baseOptions.visible(true);
            baseOptions.setPoints(listPoints);
            this.historyPolyline = map.addPolyline(baseOptions);
        }
    }

    /**
     * 绘制驾车路线 没走过的线
     */
    private void drawMainPolyline(CopyOnWriteArrayList<LatLng> latLngs,
                                  List<RouteSegment> routes,
                                  float shortDisIndex,
                                  float showRatio) {
        // Replaces any existing main line. An empty point list leaves no main line on the map.
        if (mainPolyline != null) {
            mainPolyline.remove();
        }
        if (latLngs == null || latLngs.size() == 0) {
            return;
        }
        PolylineOptions options = createRouteOptions();
        if (options == null || style == null) {
            return;
        }
        //set custom texture list
        options.setCustomTextureList(style.getSelectedTextures());
        options.setPoints(latLngs);
        int size = latLngs.size();
        List<Integer> textureIndexes = LogisticsUtils.getTextureIndexes(routes, size);
        options.setCustomTextureIndex(textureIndexes);
        // Starts the line at the progress index and ends at the last point.
        options.setShownRange(shortDisIndex, size - 1);

        if (map != null) {
            mainPolyline = map.addPolyline(options);
            // A showRatio of -1 means no ratio was computed, so the passed line is left untouched.
            if (historyPolyline != null && showRatio >= 0) {
                historyPolyline.setShownRatio(showRatio);
            }
        }
    }


    /**
     * 设置多段路线
     */
    public synchronized boolean setRoutes(List<RoutePathInfo> routes) {
        // Null or empty input is rejected without touching the existing segments. Otherwise old
        // segment lines are removed before the new ones are created, since each segment draws
        // itself in its constructor.
        if (routes == null || routes.size() == 0) {
            return false;
        }
        //避免重复设置，先清除
        if (segments.size() > 0) {
            for (RoutePolylineSegment routePolylineSegment : segments) {
                routePolylineSegment.remove();
            }
            segments.clear();
        }

        for (RoutePathInfo routePathInfo : routes) {
            if (routePathInfo == null) {
                continue;
            }
            segments.add(new RoutePolylineSegment(routePathInfo, map, style));
        }
        // From now on, updatePolylines stops drawing the main line.
        routesReady = true;
        return true;
    }

    /**
     * 创建路线图层的PolylineOptions
     */
    private PolylineOptions createRouteOptions() {
        if (style == null) {
            return null;
        }
        return new PolylineOptions()
                .zIndex(style.getZIndexHigh())
                .width(style.getLineWidth())
                .setCustomTextureList(style.getSelectedTextures());
    }

    /**
     * 隐藏路线
     *
     * @param hideHistory true 时同时隐藏已经走过的路线
     */
    public void hide(boolean hideHistory) {
        // The passed line is hidden only on request. Main and segment lines are hidden unless
        // interaction is disabled.
        if (hideHistory && historyPolyline != null) {
            historyPolyline.setVisible(false);
        }
        if (interactionDisabled) {
            return;
        }
        if (mainPolyline != null) {
            mainPolyline.setVisible(false);
        }
        if (segments != null && segments.size() > 0) {
            for (RoutePolylineSegment routePolylineSegment : segments) {
                Polyline polyline = routePolylineSegment.getPolyline();
                if (polyline != null) {
                    polyline.setVisible(false);
                }
            }
        }
    }

    /**
     * 移除图层
     */
    public void clear(boolean removeHistory) {
        // The main line and segment lines are always removed; the passed line only when requested.
        // routesReady keeps its value, so an active multi-route state stays active after clearing.
        lastRoutes = null;
        if (removeHistory && historyPolyline != null) {
            historyPolyline.remove();
            historyPolyline = null;
        }

        if (mainPolyline != null) {
            mainPolyline.remove();
            mainPolyline = null;
        }
        if (segments != null && segments.size() > 0) {
            for (RoutePolylineSegment routePolylineSegment : segments) {
                Polyline polyline = routePolylineSegment.getPolyline();
                if (polyline != null) {
                    polyline.remove();
                }
            }
            segments.clear();
        }
        if (Logger.debugEnabled) {
            Logger.debug("DriverRoutePolyline   remove", logSwitch);
        }
    }


    /**
     * 移除点击监听
     */
    public void unregisterClickListener() {
        if (map != null) {
            map.removeOnPolylineClickListener(this);
        }
    }

    /**
     * 选中某条路线
     */
    private void selectSegment(String segInd) {
        // Selects the segment whose route id equals segInd and deselects all others. setSelected
        // ignores calls that don't change the state.
        if (interactionDisabled) {
            return;
        }
        if (segments != null && segments.size() > 0) {
            for (RoutePolylineSegment segment : segments) {
                if (!TextUtils.equals(segment.getRouteId(), segInd)) {
                    segment.setSelected(false);
                    continue;
                }
                segment.setSelected(true);
                if (listener == null) {
                    continue;
                }
            }
        }
    }

    @Override
    public void onPolylineClick(Polyline polyline) {
        if (segments != null && segments.size() > 0) {
            for (RoutePolylineSegment segment : segments) {
                // Matches the clicked line to a segment by polyline id.
                if (!polyline.getId().equals(segment.getPolylineId())) {
                    continue;
                }
                selectSegment(segment.getRouteId() + "");
            }
        }
    }

    /**
     * 按边距调整地图视野以显示路线
     */
    public void setMargins(int marginLeft, int marginTop, int marginRight, int marginBottom) {
        // Fits the camera to the points of all segments when any exist, and otherwise to the main
        // line's points. Nothing happens when there are no points.
        if (interactionDisabled) {
            return;
        }
        List<LatLng> points = new ArrayList<LatLng>();
        if (segments != null && segments.size() > 0) {
            for (RoutePolylineSegment segment : segments) {
                List<LatLng> latLngs = segment.getPoints();
                if (latLngs.size() > 0) {
                    points.addAll(latLngs);
                }
            }
        } else if (mainPolyline != null) {
            List<LatLng> latLngs = mainPolyline.getPoints();
            if (latLngs != null && latLngs.size() > 0) {
                points.addAll(latLngs);
            }
        }
        if (points.size() > 0) {
            LogisticsUtils.zoomToSpan(map, points, marginLeft, marginTop, marginRight, marginBottom);
        }
    }

    /**
     * 标记当前已经设置过多段路线
     */
    public void markRoutesReady() {
        // Marks the multi-route state as active without replacing the segments.
        routesReady = true;
    }
}
