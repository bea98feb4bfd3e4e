/*
 * A plain holder for one route choice's distance, estimated time, route id, toll cost, traffic
 * light count and label. It has setters for building it field by field and Parcelable support for
 * passing it between components.
 */
package com.amap.logistics.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能描述: 选路结果信息
 */
public class NaviPathInfo implements Parcelable {
    /**
     * 路线总距离
     */
    private int distance;
    /**
     * 路线预估时间
     */
    private int estimatedTime;
    /**
     * routeId
     */
    private String routeId;
    /**
     * 收费费用
     */
    private int tollCost;
    /**
     * 红绿灯数目
     */
    private int trafficLightCount;
    /**
     * 策略标签
     */
    private String label;

    /**
     * Leaves the ints at 0 and the strings null until the setters are called.
     */
    public NaviPathInfo() {
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(int estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public int getTollCost() {
        return tollCost;
    }

    public void setTollCost(int tollCost) {
        this.tollCost = tollCost;
    }

    public int getTrafficLightCount() {
        return trafficLightCount;
    }

    public void setTrafficLightCount(int trafficLightCount) {
        this.trafficLightCount = trafficLightCount;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Four ints and two strings are written interleaved. The Parcel constructor must read them
        // in exactly this order, or every later field shifts and gets the wrong value.
        out.writeInt(distance);
        out.writeInt(estimatedTime);
        out.writeString(routeId);
        out.writeInt(tollCost);
        out.writeInt(trafficLightCount);
        out.writeString(label);
    }

    /**
     * Used by Android to rebuild instances from a parcel through the protected constructor, and to
     * allocate typed arrays of the right size.
     */
    public static final Creator<NaviPathInfo> CREATOR = new Creator<NaviPathInfo>() {
        public final NaviPathInfo createFromParcel(Parcel in) {
            return new NaviPathInfo(in);
        }

        public final NaviPathInfo[] newArray(int size) {
            return new NaviPathInfo[size];
        }
    };

    /**
     * Mirrors writeToParcel field by field: distance, time, route id, toll, light count, label.
     */
    protected NaviPathInfo(Parcel in) {
        distance = in.readInt();
        estimatedTime = in.readInt();
        routeId = in.readString();
        tollCost = in.readInt();
        trafficLightCount = in.readInt();
        label = in.readString();
    }
}
