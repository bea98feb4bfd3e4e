// Stand-in for the map vendor's navigation SDK (closed, native engine; not served by any registry): a
// plain engine that plans straight legs through the given points and follows the position fed to it.
package com.amap.api.navi.model;

public class NaviInfo {
    public int curStep;
    public int curLink;
    public int curStepRetainDistance;
    public int curStepRetainTime;
    public int pathRetainDistance;
    public int pathRetainTime;
    public int iconType;
    public String currentRoadName = "";
    public String nextRoadName = "";

    public int getCurStep() {
        return curStep;
    }

    public int getCurLink() {
        return curLink;
    }

    public int getCurStepRetainDistance() {
        return curStepRetainDistance;
    }

    public int getCurStepRetainTime() {
        return curStepRetainTime;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }

    public int getIconType() {
        return iconType;
    }

    public String getCurrentRoadName() {
        return currentRoadName;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }
}
