/*
 * A plain value of two point indices and a status, passed through a Parcel as three ints and
 * printed as comma-separated text.
 */
package com.amap.logistics.core.routeinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stretch of the route's points, from startIndex to endIndex, with one traffic status (also called
 * a route step or a traffic segment).
 */
public final class RouteSegment implements Parcelable {
    public int startIndex;
    public int endIndex;
    public int status;

    public RouteSegment(int startIndex, int endIndex, int status) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.status = status;
    }

    private RouteSegment(Parcel in) {
        // The field order must match writeToParcel: start, end, status.
        this(in.readInt(), in.readInt(), in.readInt());
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(startIndex);
        dest.writeInt(endIndex);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Example: a segment from point 3 to point 10 with status 2 prints as "3,10,2".
        return startIndex + "," + endIndex + "," + status;
    }

    public static final Creator<RouteSegment> CREATOR = new Creator<RouteSegment>() {
        @Override
        public RouteSegment createFromParcel(Parcel in) {
            return new RouteSegment(in);
        }

        @Override
        public RouteSegment[] newArray(int size) {
            return new RouteSegment[size];
        }
    };
}
