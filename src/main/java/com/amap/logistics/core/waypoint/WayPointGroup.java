/*
 * Bundles a route's way points with optional start and end POIs, and parcels them in that
 * sequence. hasPoints tells whether the group holds anything at all.
 */
package com.amap.logistics.core.waypoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;

import java.util.List;

public class WayPointGroup implements Parcelable {

    private List<WayPoint> wayPoints;
    private Poi startPoi;
    private Poi endPoi;

    public WayPointGroup() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(wayPoints);
        parcel.writeParcelable(startPoi, i);
        parcel.writeParcelable(endPoi, i);
    }

    /**
     * Reads in writeToParcel's sequence: way-point list, then start POI, then end POI.
     */
    public WayPointGroup(Parcel in) {
        wayPoints = in.createTypedArrayList(WayPoint.CREATOR);
        startPoi = in.readParcelable(LatLng.class.getClassLoader());
        endPoi = in.readParcelable(LatLng.class.getClassLoader());
    }

    public static final Parcelable.Creator<WayPointGroup>
            CREATOR = new Parcelable.Creator<WayPointGroup>() {
        @Override
        public WayPointGroup createFromParcel(Parcel source) {
            return new WayPointGroup(source);
        }

        @Override
        public WayPointGroup[] newArray(int size) {
            return new WayPointGroup[size];
        }
    };

    public final List<WayPoint> getWayPoints() {
        return wayPoints;
    }

    public final void setWayPoints(List<WayPoint> wayPoints) {
        this.wayPoints = wayPoints;
    }

    public final Poi getStartPoi() {
        return startPoi;
    }

    public final void setStartPoi(Poi startPoi) {
        this.startPoi = startPoi;
    }

    public final Poi getEndPoi() {
        return endPoi;
    }

    public final void setEndPoi(Poi endPoi) {
        this.endPoi = endPoi;
    }

    /**
     * True if any one of these holds: a non-empty way-point list, a start POI, or an end POI.
     * Example: an empty list, a null start and a set end returns true, while a null or empty list
     * with both POIs null returns false.
     */
    public final boolean hasPoints() {
        if (wayPoints != null && wayPoints.size() > 0) {
            return true;
        }
        if (this.startPoi != null) {
            return true;
        }
        if (endPoi != null) {
            return true;
        }
        return false;
    }
}
