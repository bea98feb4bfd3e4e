/*
 * A plain value for one route link, passed through a Parcel as four ints.
 */
package com.amap.logistics.core.routeinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One link of the route: the route's points from startIndex to endIndex, its road type and length in
 * metres.
 */
public final class RouteLink implements Parcelable {
    public int startIndex;
    public int endIndex;
    public int roadType;
    public int length;

    public RouteLink(int startIndex, int endIndex, int roadType, int length) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.roadType = roadType;
        this.length = length;
    }

    private RouteLink(Parcel in) {
        // Reads the ints in the order writeToParcel writes them: start index, end index, road
        // type, length. Changing either side without the other shifts every field, and a link of 0
        // to 12, type 3, length 450 m would come back with its fields mixed up.
        this(in.readInt(), in.readInt(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(startIndex);
        dest.writeInt(endIndex);
        dest.writeInt(roadType);
        dest.writeInt(length);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RouteLink> CREATOR = new Creator<RouteLink>() {
        @Override
        public RouteLink createFromParcel(Parcel in) {
            return new RouteLink(in);
        }

        @Override
        public RouteLink[] newArray(int size) {
            return new RouteLink[size];
        }
    };
}
