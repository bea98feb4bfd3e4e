/*
 * One step of a route: a name, a direction, start and end way points, and start and end indices.
 * Only the name, direction and the two points go through a parcel. startIndex and endIndex are not
 * written, so an unparcelled segment has both at 0 until they are set again.
 */
package com.amap.logistics.core.waypoint;

import android.os.Parcel;
import android.os.Parcelable;

public final class RouteSegment implements Parcelable {
    private WayPoint startPoint;
    private WayPoint endPoint;
    private int direction;
    private int startIndex;
    private int endIndex;
    private String name;

    public RouteSegment() {
    }

    public RouteSegment(String name) {
        // Only the name is set; every other field keeps its default of null or 0.
        super();
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeInt(direction);
        parcel.writeParcelable(startPoint, i);
        parcel.writeParcelable(endPoint, i);
    }

    protected RouteSegment(Parcel in) {
        name = in.readString();
        direction = in.readInt();
        // WayPoint's class loader is passed so that readParcelable can load the written class and
        // find its CREATOR.
        startPoint = in.readParcelable(WayPoint.class.getClassLoader());
        endPoint = in.readParcelable(WayPoint.class.getClassLoader());
    }

    public static final Parcelable.Creator<RouteSegment>
            CREATOR = new Parcelable.Creator<RouteSegment>() {
        @Override
        public RouteSegment createFromParcel(Parcel source) {
            return new RouteSegment(source);
        }

        @Override
        public RouteSegment[] newArray(int size) {
            return new RouteSegment[size];
        }
    };

    public final WayPoint getStartPoint() {
        return startPoint;
    }

    public final void setStartPoint(WayPoint startPoint) {
        this.startPoint = startPoint;
    }

    public final WayPoint getEndPoint() {
        return endPoint;
    }

    public final void setEndPoint(WayPoint endPoint) {
        this.endPoint = endPoint;
    }

    public final int getDirection() {
        return direction;
    }

    public final void setDirection(int direction) {
        this.direction = direction;
    }

    public final int getStartIndex() {
        return startIndex;
    }

    public final void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public final int getEndIndex() {
        return endIndex;
    }

    public final void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

}
