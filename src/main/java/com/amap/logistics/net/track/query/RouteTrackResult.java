/*
 * Holds the result of a track query: current position and heading, planned and history point
 * lists, route segments, a way point summary, and timing, distance, toll, traffic and status
 * values. It is a Parcelable whose parcel order differs from the field declaration order. The
 * protected constructor must mirror writeToParcel read for read. Most fields are public and set
 * directly, and only five have getters.
 */
package com.amap.logistics.net.track.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.amap.logistics.core.waypoint.RouteSegment;
import com.amap.logistics.core.waypoint.WayPointGroup;

import java.util.List;

/**
 * 轨迹查询结果
 */
public class RouteTrackResult implements Parcelable {

    public List<LatLng> points;
    public List<LatLng> historyPoints;
    public List<RouteSegment> userInfos;
    public WayPointGroup summary;
    public float direction;
    public LatLng position = null;
    public int estimatedTime;
    public int remainingDistance;
    public long viaPointsTime;
    public long tsTime;
    public long uploadTime;
    public long updateTime;
    /**
     * Defaults to -1 for results built with the no-argument constructor; the parcel constructor
     * overwrites it.
     */
    public int orderStatus = -1;
    public int resultType;
    public int tollCost;
    public int trafficLevel;
    public String trafficStatus;
    public String extraInfo;
    public long startTime;
    public long endTime;

    protected RouteTrackResult(Parcel parcel) {
        // Reads follow writeToParcel's order, starting with position, direction and the three
        // lists; adding a field means appending it at the same place in both methods.
        this.position = parcel.readParcelable(LatLng.class.getClassLoader());
        this.direction = parcel.readFloat();
        // createTypedArrayList reads back a null list written by writeTypedList as null, not as an
        // empty list.
        this.points = parcel.createTypedArrayList(LatLng.CREATOR);
        this.historyPoints = parcel.createTypedArrayList(LatLng.CREATOR);
        this.userInfos = parcel.createTypedArrayList(RouteSegment.CREATOR);
        // summary is a nested Parcelable, so WayPointGroup's class loader is needed to find its
        // CREATOR.
        this.summary = parcel.readParcelable(WayPointGroup.class.getClassLoader());
        this.remainingDistance = parcel.readInt();
        this.estimatedTime = parcel.readInt();
        this.viaPointsTime = parcel.readLong();
        // orderStatus is read after viaPointsTime and before trafficStatus, matching the write
        // side; declaration order does not matter here.
        this.orderStatus = parcel.readInt();
        this.trafficStatus = parcel.readString();
        this.tsTime = parcel.readLong();
        this.uploadTime = parcel.readLong();
        this.updateTime = parcel.readLong();
        this.resultType = parcel.readInt();
        this.tollCost = parcel.readInt();
        this.trafficLevel = parcel.readInt();
        this.extraInfo = parcel.readString();
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
    }

    public RouteTrackResult() {
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.position, flags);
        parcel.writeFloat(this.direction);
        // RouteSegment and LatLng lists are written with writeTypedList, so the reader must use
        // each element type's CREATOR.
        parcel.writeTypedList(this.points);
        parcel.writeTypedList(this.historyPoints);
        parcel.writeTypedList(this.userInfos);
        parcel.writeParcelable(this.summary, flags);
        parcel.writeInt(this.remainingDistance);
        parcel.writeInt(this.estimatedTime);
        parcel.writeLong(this.viaPointsTime);
        parcel.writeInt(this.orderStatus);
        parcel.writeString(this.trafficStatus);
        parcel.writeLong(this.tsTime);
        parcel.writeLong(this.uploadTime);
        parcel.writeLong(this.updateTime);
        parcel.writeInt(this.resultType);
        parcel.writeInt(this.tollCost);
        parcel.writeInt(this.trafficLevel);
        parcel.writeString(this.extraInfo);
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final List<LatLng> getPoints() {
        return this.points;
    }

    public final long getViaPointsTime() {
        return this.viaPointsTime;
    }

    public final int getOrderStatus() {
        return this.orderStatus;
    }

    public final String getTrafficStatus() {
        return this.trafficStatus;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * summary, updateTime, trafficLevel, extraInfo, startTime and endTime are left out, so they
     * never appear in this text.
     */
    public String toString() {
        return "RouteTrackResult{position=" + this.position + ", direction=" + this.direction + ", points=" + this.points + ", historyPoints=" + this.historyPoints + ", userInfos=" + this.userInfos + ", remainingDistance=" + this.remainingDistance + ", estimatedTime=" + this.estimatedTime + ", viaPointsTime='" + this.viaPointsTime + "', orderStatus=" + this.orderStatus + ", trafficStatus='" + this.trafficStatus + "', tsTime='" + this.tsTime + "', uploadTime='" + this.uploadTime + "', resultType=" + this.resultType + ", tollCost=" + this.tollCost + ", trafficStatus=" + this.trafficStatus + "}";
    }

    /**
     * createFromParcel delegates to the protected constructor, keeping a single read order.
     */
    public static final Creator<RouteTrackResult> CREATOR = new Creator() {
        private RouteTrackResult parseParcel(Parcel parcel) {
            return new RouteTrackResult(parcel);
        }

        private RouteTrackResult[] newArrayOf(int size) {
            return new RouteTrackResult[size];
        }

        public final Object createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

        public final Object[] newArray(int size) {
            return newArrayOf(size);
        }
    };
}
