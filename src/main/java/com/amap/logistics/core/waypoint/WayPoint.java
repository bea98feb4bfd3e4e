/*
 * A route way point with progress state: its index in the route points, remaining time and
 * distance, sequence, order, title, and the filtered, arrived and visited flags. Filtering zeroes
 * the remaining time and distance, and setRemainingTime is ignored while filtered; only
 * setTotalTime can write the time then. After the superclass fields, the parcel carries index,
 * remainingTime, sequence, remainingDistance, order, filtered and title. arrived and visited are
 * not written and come back false.
 */
package com.amap.logistics.core.waypoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.amap.logistics.model.WayPointInfo;

public class WayPoint extends WayPointInfo {

    private int index;
    private int remainingTime;
    private int remainingDistance;
    private int sequence;
    private int order;
    private boolean filtered = false;
    private boolean arrived = false;
    private boolean visited = false;
    private String title = null;

    /**
     * i is stored as the point index, the same field setPointIndex changes.
     */
    public WayPoint(int type, String subOrderId, LatLng position, int i) {
        super(type, subOrderId, position);
        this.index = i;
    }

    protected WayPoint(Parcel in) {
        super(in);
        index = in.readInt();
        remainingTime = in.readInt();
        sequence = in.readInt();
        remainingDistance = in.readInt();
        order = in.readInt();
        filtered = in.readInt() == 1;
        title = in.readString();
    }

    /**
     * Copies type, sub-order id, position and style from info; the progress fields start at their
     * defaults.
     */
    public WayPoint(WayPointInfo info, int i) {
        this(info.getType(), info.getSubOrderId(), info.getPosition(), i);
        setStyle(info.getStyle());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(index);
        dest.writeInt(remainingTime);
        dest.writeInt(sequence);
        dest.writeInt(remainingDistance);
        dest.writeInt(order);
        dest.writeInt(filtered ? 1 : 0);
        dest.writeString(title);
    }

    public static final Parcelable.Creator<WayPoint>
            CREATOR = new Parcelable.Creator<WayPoint>() {
        @Override
        public WayPoint createFromParcel(Parcel source) {
            return new WayPoint(source);
        }

        @Override
        public WayPoint[] newArray(int size) {
            return new WayPoint[size];
        }
    };

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final int getOrder() {
        return order;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final int getSequence() {
        return sequence;
    }

    public final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public final int getRemainingTime() {
        return remainingTime;
    }

    public final void setRemainingTime(int remainingTime) {
        // While filtered, updates are dropped so the time stays 0, which makes WayPointOverlay
        // skip the point.
        if (filtered) {
            return;
        }
        this.remainingTime = remainingTime;
    }

    public final int getRemainingDistance() {
        return remainingDistance;
    }

    public final void setRemainingDistance(int remainingDistance) {
        this.remainingDistance = remainingDistance;
    }

    public final boolean isArrived() {
        return arrived;
    }

    public final void markArrived() {
        arrived = true;
    }

    public final boolean isVisited() {
        return visited;
    }

    public final void markVisited() {
        visited = true;
    }

    /**
     * Both values are zeroed even when the filter is turned off. Example: a remaining time of 120
     * becomes 0 after setFiltered(false) and stays 0 until it is set again.
     */
    public final void setFiltered(boolean filtered) {
        this.filtered = filtered;
        remainingTime = 0;
        remainingDistance = 0;
    }

    public final boolean isFiltered() {
        return filtered;
    }

    /**
     * False when no style is set; otherwise the style's isValid decides.
     */
    public final boolean hasValidStyle() {
        boolean enabled = false;
        Style style = getStyle();
        if (style != null) {
            enabled = style.isValid();
        }
        return enabled;
    }

    /**
     * Builds a new WayPointInfo holding only the base fields and the same style reference; no
     * progress fields are carried.
     */
    public final WayPointInfo toWayPointInfo() {
        WayPointInfo info = new WayPointInfo(getType(), getSubOrderId(), getPosition());
        info.setStyle(getStyle());
        return info;
    }

    /** The index of this point in the route's points. */
    public final void setPointIndex(int index) {
        this.index = index;
    }

    public final int getPointIndex() {
        return index;
    }

    /** At the start of a route the remaining distance is the route's whole length. */
    public final void setTotalDistance(int distance) {
        this.remainingDistance = distance;
    }

    /**
     * Unlike setRemainingTime, this writes the value even while the point is filtered.
     */
    public final void setTotalTime(int time) {
        this.remainingTime = time;
    }
}
