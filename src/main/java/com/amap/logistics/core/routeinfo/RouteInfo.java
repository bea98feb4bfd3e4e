/*
 * Holds one planned route: its point lists, steps, way-point links, path segments and summary
 * figures such as distance, duration, tolls and traffic lights. It is Parcelable, and
 * writeToParcel and the Parcel constructor must handle fields in the same sequence. Two setters
 * change more than one field: setLocation also stamps positionTime, and setStatus stamps startTime
 * on a change into the deliver state. positionTime is never written to the parcel, so an
 * unparcelled copy reports 0.
 */
package com.amap.logistics.core.routeinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.amap.logistics.enums.OrderState;

import java.util.List;

public final class RouteInfo implements Parcelable {

    private List<LatLng> points;
    private List<LatLng> guidePoints;
    private List<RouteSegment> steps;
    private LatLng location;
    private long positionTime;
    private float distance;
    private String name;
    private String summary;
    private int duration;
    private int tollCost;
    private int status;
    private long startTime;
    private int lightCount;
    private long travelTime;
    private int tollCount;
    private int tollLength;
    private String routeName;
    private int routeIndex;
    /**
     * New routes start selected; routeIndex starts at -1 until setRouteIndex is called.
     */
    private boolean selected = true;
    private List<RoutePathInfo> segments;

    private List<RouteLink> wayPoints = null;
    private String tag = null;

    /**
     * The Parcel constructor does not run this; it reads routeIndex from the parcel instead.
     */
    public RouteInfo() {
        positionTime = 0;
        routeIndex = -1;
        lightCount = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(points);
        parcel.writeTypedList(guidePoints);
        parcel.writeTypedList(steps);
        parcel.writeTypedList(wayPoints);
        parcel.writeParcelable(location, i);
        parcel.writeFloat(distance);
        parcel.writeString(name);
        parcel.writeString(summary);
        parcel.writeInt(duration);
        parcel.writeInt(tollCost);
        parcel.writeLong(startTime);
        parcel.writeInt(status);
        parcel.writeInt(lightCount);
        parcel.writeLong(travelTime);
        parcel.writeInt(tollCount);
        parcel.writeInt(tollLength);
        parcel.writeString(routeName);
        parcel.writeInt(routeIndex);
        parcel.writeInt(selected ? 1 : 0);
        parcel.writeTypedList(segments);
        parcel.writeString(tag);
    }

    /**
     * Reads back field by field in writeToParcel's sequence. Lists come back as new ArrayLists,
     * and a list written as null comes back as null.
     */
    protected RouteInfo(Parcel in) {
        points = in.createTypedArrayList(LatLng.CREATOR);
        guidePoints = in.createTypedArrayList(LatLng.CREATOR);
        steps = in.createTypedArrayList(RouteSegment.CREATOR);
        wayPoints = in.createTypedArrayList(RouteLink.CREATOR);
        location = in.readParcelable(LatLng.class.getClassLoader());
        distance = in.readFloat();
        name = in.readString();
        summary = in.readString();
        duration = in.readInt();
        tollCost = in.readInt();
        startTime = in.readLong();
        status = in.readInt();
        lightCount = in.readInt();
        travelTime = in.readLong();
        tollCount = in.readInt();
        tollLength = in.readInt();
        routeName = in.readString();
        routeIndex = in.readInt();
        // Any value other than 1 reads as false.
        selected = in.readInt() == 1 ? true : false;
        segments = in.createTypedArrayList(RoutePathInfo.CREATOR);
        tag = in.readString();
    }

    public static final Parcelable.Creator<RouteInfo>
            CREATOR = new Parcelable.Creator<RouteInfo>() {
        @Override
        public RouteInfo createFromParcel(Parcel source) {
            return new RouteInfo(source);
        }

        @Override
        public RouteInfo[] newArray(int size) {
            return new RouteInfo[size];
        }
    };

    public final List<LatLng> getPoints() {
        return points;
    }

    public final void setPoints(List<LatLng> list) {
        points = list;
    }

    public final List<LatLng> getGuidePoints() {
        return guidePoints;
    }

    public final void setGuidePoints(List<LatLng> guidePoints) {
        this.guidePoints = guidePoints;
    }

    public final List<RouteSegment> getSteps() {
        return steps;
    }

    public final void setSteps(List<RouteSegment> list) {
        steps = list;
    }

    public final LatLng getLocation() {
        return location;
    }

    public final long getPositionTime() {
        return positionTime;
    }

    /**
     * Also stamps positionTime with the current wall-clock millis, so getPositionTime tells when
     * the last location was set.
     */
    public final void setLocation(LatLng latLng) {
        location = latLng;
        positionTime = System.currentTimeMillis();
    }

    public final float getDistance() {
        return distance;
    }

    public final void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * Empties the two point lists in place rather than replacing them, so any other holder of the
     * same list sees it emptied; steps, way points and segments are kept.
     */
    public final void clearPaths() {
        if (points != null) {
            points.clear();
        }
        if (guidePoints != null) {
            guidePoints.clear();
        }
    }

    /**
     * The stamp happens only when the status changes into the deliver state. Example: moving from
     * another state into deliver stamps the time, setting deliver again keeps the first stamp, and
     * leaving and re-entering stamps a new one.
     */
    public final void setStatus(int newStatus) {
        // entering status 3 records the start time
        if (newStatus == OrderState.ORDER_STATE_DELIVER && newStatus != status) {
            startTime = System.currentTimeMillis();
        }
        status = newStatus;
    }

    public final int getStatus() {
        return status;
    }

    public final long getStartTime() {
        return startTime;
    }

    /**
     * Overwrites the time stamped by setStatus; a later change into the deliver state replaces it
     * again.
     */
    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final int getDuration() {
        return duration;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final int getTollCost() {
        return tollCost;
    }

    public final void setTollCost(int tollCost) {
        this.tollCost = tollCost;
    }

    public final int getLightCount() {
        return lightCount;
    }

    public final void setLightCount(int count) {
        lightCount = count;
    }

    public final long getTravelTime() {
        return travelTime;
    }

    public final void setTravelTime(long travelTime) {
        this.travelTime = travelTime;
    }

    public final int getTollCount() {
        return tollCount;
    }

    public final void setTollCount(int tollCount) {
        this.tollCount = tollCount;
    }

    public final int getTollLength() {
        return tollLength;
    }

    public final void setTollLength(int tollLength) {
        this.tollLength = tollLength;
    }

    public final void setRouteIndex(int index) {
        routeIndex = index;
    }

    public final int getRouteIndex() {
        return routeIndex;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setWayPoints(List<RouteLink> wayPoints) {
        this.wayPoints = wayPoints;
    }

    public final List<RouteLink> getWayPoints() {
        return wayPoints;
    }

    public final List<RoutePathInfo> getSegments() {
        return segments;
    }

    public final void setSegments(List<RoutePathInfo> segments) {
        this.segments = segments;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }
}
