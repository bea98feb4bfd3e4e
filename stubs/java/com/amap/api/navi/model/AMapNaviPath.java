// Stand-in for the map vendor's navigation SDK (closed, native engine; not served by any registry): a
// plain engine that plans straight legs through the given points and follows the position fed to it.
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {
    private final int pathId;
    private final List<AMapNaviStep> steps;
    private final List<NaviLatLng> coordList = new ArrayList<>();
    private final int[] wayPointIndex;
    private final String labelId;
    private int allLength;
    private int allTime;

    public AMapNaviPath(int pathId, List<AMapNaviStep> steps, int[] wayPointIndex, String labelId) {
        this.pathId = pathId;
        this.steps = steps;
        this.wayPointIndex = wayPointIndex;
        this.labelId = labelId;
        for (AMapNaviStep step : steps) {
            allLength += step.getLength();
            allTime += step.getTime();
            for (AMapNaviLink link : step.getLinks()) {
                for (NaviLatLng point : link.getCoords()) {
                    if (coordList.isEmpty() || coordList.get(coordList.size() - 1) != point) {
                        coordList.add(point);
                    }
                }
            }
        }
    }

    public int getPathid() {
        return pathId;
    }

    public List<AMapNaviStep> getSteps() {
        return steps;
    }

    public int getStepsCount() {
        return steps.size();
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }

    /** Index into getCoordList of each way point, in order. */
    public int[] getWayPointIndex() {
        return wayPointIndex;
    }

    public String getLabelId() {
        return labelId;
    }

    public int getTollCost() {
        return 0;
    }

    public List<Object> getLightList() {
        return new ArrayList<>();
    }
}
