// Stand-in for the map vendor's navigation SDK (closed, native engine; not served by any registry): a
// plain engine that plans straight legs through the given points and follows the position fed to it.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    /** Speed the plans assume, metres per second. */
    private static final double PLAN_SPEED = 10;
    /** A fix this close to a way point or the destination counts as arrived, metres. */
    private static final double ARRIVE_DISTANCE = 30;
    private static AMapNavi sInstance;

    private final List<MyNaviListener> listeners = new CopyOnWriteArrayList<>();
    private final NaviSetting naviSetting = new NaviSetting();
    private AMapNaviPath naviPath;
    private LatLng lastFix;
    private boolean navigating;
    private int nextWayPoint;
    private int nextPathId = 1;
    INaviInfoCallback pageCallback;

    public static synchronized AMapNavi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AMapNavi();
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        sInstance = null;
    }

    public void addAMapNaviListener(MyNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(MyNaviListener listener) {
        listeners.remove(listener);
    }

    public NaviSetting getNaviSetting() {
        return naviSetting;
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    public String getRouteSdkVersion() {
        return "1.0";
    }

    public String getRouteVersion() {
        return "1";
    }

    public boolean isNavigating() {
        return navigating;
    }

    /** Plans straight legs from the start (or the last fix) through the way points to the end. */
    public boolean calculateDriveRoute(NaviPoi from, NaviPoi to, List<NaviPoi> ways, int strategy) {
        // Plans synchronously and ignores strategy, so listeners and the page callback hear
        // success or failure before this returns. The real engine plans through its route service,
        // reports the result later and uses strategy to choose its route preferences.
        if (to == null || to.getCoordinate() == null) {
            fireFailure(new AMapCalcRouteResult(-1));
            return false;
        }
        List<LatLng> stops = new ArrayList<>();
        if (from != null && from.getCoordinate() != null) {
            stops.add(from.getCoordinate());
        } else if (lastFix != null) {
            stops.add(lastFix);
        }
        int[] wayIndexes = new int[ways == null ? 0 : ways.size()];
        if (ways != null) {
            for (int i = 0; i < ways.size(); i++) {
                stops.add(ways.get(i).getCoordinate());
                wayIndexes[i] = stops.size() - 1;
            }
        }
        stops.add(to.getCoordinate());
        if (stops.size() < 2) {
            stops.add(0, to.getCoordinate());
            for (int i = 0; i < wayIndexes.length; i++) {
                wayIndexes[i]++;
            }
        }
        List<AMapNaviStep> steps = new ArrayList<>();
        for (int i = 0; i + 1 < stops.size(); i++) {
            NaviLatLng a = new NaviLatLng(stops.get(i).latitude, stops.get(i).longitude);
            NaviLatLng b = new NaviLatLng(stops.get(i + 1).latitude, stops.get(i + 1).longitude);
            int length = (int) Math.round(distance(stops.get(i), stops.get(i + 1)));
            int time = (int) Math.round(length / PLAN_SPEED);
            AMapNaviLink link = new AMapNaviLink(Arrays.asList(a, b), length, 0, 1);
            steps.add(new AMapNaviStep(new ArrayList<>(Arrays.asList(link)), length, time));
        }
        naviPath = new AMapNaviPath(nextPathId++, steps, wayIndexes, naviSetting.getLabelId());
        nextWayPoint = 0;
        AMapCalcRouteResult result = new AMapCalcRouteResult(0, 1, new int[] {naviPath.getPathid()});
        for (MyNaviListener listener : listeners) {
            listener.onCalculateRouteSuccess(result);
            listener.onCalculateRouteSuccess(result.getRouteid());
        }
        if (pageCallback != null) {
            pageCallback.onCalculateRouteSuccess(result.getRouteid());
        }
        return true;
    }

    /** The route comes as data from a server: the stand-in plans it anew through the same points. */
    public boolean pushDriveRouteWithData(byte[] data, NaviPoi from, NaviPoi to, List<NaviPoi> ways, int strategy) {
        return data != null && data.length > 0 && calculateDriveRoute(from, to, ways, strategy);
    }

    /**
     * The type only reaches the callbacks. No emulated drive runs here, so the car moves only when
     * setExtraGPSData feeds fixes. The real engine's emulator type drives the route by itself.
     */
    public boolean startNavi(int type) {
        if (naviPath == null) {
            return false;
        }
        navigating = true;
        for (MyNaviListener listener : listeners) {
            listener.onStartNavi(type);
        }
        if (pageCallback != null) {
            pageCallback.onStartNavi(type);
        }
        return true;
    }

    public void stopNavi() {
        if (!navigating) {
            return;
        }
        navigating = false;
        for (MyNaviListener listener : listeners) {
            listener.onStopNavi();
        }
    }

    /** A position fix from outside (the device's GPS): while navigating it moves the car along the path. */
    public void setExtraGPSData(int type, Location location) {
        // The type argument is ignored: every fix is taken as lying in the same coordinates as the
        // planned path.
        lastFix = new LatLng(location.getLatitude(), location.getLongitude());
        if (!navigating || naviPath == null) {
            return;
        }
        List<AMapNaviStep> steps = naviPath.getSteps();
        int bestStep = 0;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < steps.size(); i++) {
            List<NaviLatLng> coords = steps.get(i).getLinks().get(0).getCoords();
            double d = distanceToSegment(lastFix, coords.get(0), coords.get(1));
            if (d < bestDistance) {
                bestDistance = d;
                bestStep = i;
            }
        }
        List<NaviLatLng> coords = steps.get(bestStep).getLinks().get(0).getCoords();
        NaviLatLng stepEnd = coords.get(1);
        int stepRetain = (int) Math.round(distance(lastFix, new LatLng(stepEnd.getLatitude(), stepEnd.getLongitude())));
        int pathRetain = stepRetain;
        for (int i = bestStep + 1; i < steps.size(); i++) {
            pathRetain += steps.get(i).getLength();
        }
        AMapNaviLocation naviLocation = new AMapNaviLocation(new NaviLatLng(lastFix.latitude, lastFix.longitude),
                location.getBearing(), location.getSpeed(), location.getTime(), bestStep, 0);
        NaviInfo info = new NaviInfo();
        info.curStep = bestStep;
        info.curStepRetainDistance = stepRetain;
        info.curStepRetainTime = (int) Math.round(stepRetain / PLAN_SPEED);
        info.pathRetainDistance = pathRetain;
        info.pathRetainTime = (int) Math.round(pathRetain / PLAN_SPEED);
        for (MyNaviListener listener : listeners) {
            listener.onLocationChange(naviLocation);
            listener.onNaviInfoUpdate(info);
        }
        if (pageCallback != null) {
            pageCallback.onLocationChange(naviLocation);
        }
        int[] wayIndexes = naviPath.getWayPointIndex();
        List<NaviLatLng> all = naviPath.getCoordList();
        while (nextWayPoint < wayIndexes.length) {
            NaviLatLng way = all.get(wayIndexes[nextWayPoint]);
            if (distance(lastFix, new LatLng(way.getLatitude(), way.getLongitude())) > ARRIVE_DISTANCE) {
                break;
            }
            for (MyNaviListener listener : listeners) {
                listener.onArrivedWayPoint(nextWayPoint);
            }
            if (pageCallback != null) {
                pageCallback.onArrivedWayPoint(nextWayPoint);
            }
            nextWayPoint++;
        }
        NaviLatLng end = all.get(all.size() - 1);
        if (distance(lastFix, new LatLng(end.getLatitude(), end.getLongitude())) <= ARRIVE_DISTANCE) {
            for (MyNaviListener listener : listeners) {
                listener.onArriveDestination();
            }
            if (pageCallback != null) {
                pageCallback.onArriveDestination(false);
            }
            stopNavi();
        }
    }

    /**
     * Only reached when there is no destination; the route itself cannot fail here.
     */
    private void fireFailure(AMapCalcRouteResult result) {
        for (MyNaviListener listener : listeners) {
            listener.onCalculateRouteFailure(result);
            listener.onCalculateRouteFailure(result.getErrorCode());
        }
        if (pageCallback != null) {
            pageCallback.onCalculateRouteFailure(result.getErrorCode());
        }
    }

    /** Great-circle distance in metres. */
    static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static double distanceToSegment(LatLng p, NaviLatLng a, NaviLatLng b) {
        double dx = b.getLongitude() - a.getLongitude();
        double dy = b.getLatitude() - a.getLatitude();
        double len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : ((p.longitude - a.getLongitude()) * dx + (p.latitude - a.getLatitude()) * dy) / len;
        t = Math.max(0, Math.min(1, t));
        return distance(p, new LatLng(a.getLatitude() + t * dy, a.getLongitude() + t * dx));
    }

    /** Settings of the engine. */
    public static class NaviSetting {
        private String labelId;

        public void setLabelId(String labelId) {
            this.labelId = labelId;
        }

        public String getLabelId() {
            return labelId;
        }
    }
}
