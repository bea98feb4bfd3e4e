package com.amap.logistics.driver.waypoint;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.logistics.core.waypoint.WayPoint;
import com.amap.logistics.model.WayPointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The way points of the driver's order, in order, and how far along the route each one is.
 */
public final class WaypointManager {
    private final List<WayPoint> wayPoints = new ArrayList<>();

    public synchronized void setWayPoints(List<WayPointInfo> infos) {
        wayPoints.clear();
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                wayPoints.add(new WayPoint(infos.get(i), i));
            }
        }
    }

    public synchronized void setPois(List<Poi> pois) {
        wayPoints.clear();
        if (pois != null) {
            for (int i = 0; i < pois.size(); i++) {
                WayPoint point = new WayPoint(0, null, pois.get(i).getCoordinate(), i);
                point.setTitle(pois.get(i).getName());
                wayPoints.add(point);
            }
        }
    }

    public synchronized List<WayPoint> getWayPoints() {
        return new ArrayList<>(wayPoints);
    }

    /** The way points still ahead: not yet arrived at. */
    public synchronized List<WayPoint> getRouteWayPoints() {
        List<WayPoint> ahead = new ArrayList<>();
        for (WayPoint point : wayPoints) {
            if (!point.isArrived()) {
                ahead.add(point);
            }
        }
        return ahead;
    }

    public synchronized int getWayPointCount() {
        return wayPoints.size();
    }

    /** The next way point ahead, marked arrived; null when none is left. */
    public synchronized WayPoint arriveNext() {
        for (WayPoint point : wayPoints) {
            if (!point.isArrived()) {
                point.markArrived();
                return point;
            }
        }
        return null;
    }

    /** Ties each way point still ahead to its index in the route's points. */
    public synchronized void applyRoute(AMapNaviPath path, int[] indexes) {
        List<WayPoint> ahead = getRouteWayPoints();
        for (int i = 0; indexes != null && i < ahead.size() && i < indexes.length; i++) {
            ahead.get(i).setPointIndex(indexes[i]);
            ahead.get(i).setSequence(i + 1);
        }
    }

    /** The next way point ahead gets the remaining time and distance; later ones keep theirs. */
    public synchronized void updateProgress(AMapNavi navi, int time, int distance, int leftTime) {
        List<WayPoint> ahead = getRouteWayPoints();
        if (!ahead.isEmpty()) {
            ahead.get(0).setRemainingTime(leftTime);
            ahead.get(0).setRemainingDistance(distance);
        }
    }
}
