/*
 * Extends a navigation path record with its own point list, steps and an enabled flag. The
 * superclass writes and reads its fields first, and this class's three fields follow in the same
 * sequence in writeToParcel and the Parcel constructor. No setters exist here, so these fields get
 * values only from a parcel.
 */
package com.amap.logistics.core.routeinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.amap.logistics.model.NaviPathInfo;

import java.util.List;

public final class RoutePathInfo extends NaviPathInfo {
    private List<LatLng> points = null;
    private List<RouteSegment> steps = null;
    /**
     * True for new instances; only parcel data can change it.
     */
    private boolean enabled = true;

    public RoutePathInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(points);
        dest.writeTypedList(steps);
        dest.writeInt(enabled ? 1 : 0);
    }

    protected RoutePathInfo(Parcel in) {
        super(in);
        points = in.createTypedArrayList(LatLng.CREATOR);
        steps = in.createTypedArrayList(RouteSegment.CREATOR);
        // Any value other than 1 reads as false.
        enabled = in.readInt() == 1 ? true : false;
    }

    public static final Parcelable.Creator<RoutePathInfo>
            CREATOR = new Parcelable.Creator<RoutePathInfo>() {
        @Override
        public RoutePathInfo createFromParcel(Parcel source) {
            return new RoutePathInfo(source);
        }

        @Override
        public RoutePathInfo[] newArray(int size) {
            return new RoutePathInfo[size];
        }
    };

    public final List<LatLng> getPoints() {
        return points;
    }

    public final List<RouteSegment> getSteps() {
        return steps;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
