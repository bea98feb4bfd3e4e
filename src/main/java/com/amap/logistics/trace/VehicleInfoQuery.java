/*
 * Describes a trace query for one vehicle: the inherited time window plus a vehicle id.
 * TraceSearch requires this id to be non-empty and sends it with a call to resetState on the
 * request. The object round-trips through a Parcel with the superclass times first and the id
 * after them.
 */
package com.amap.logistics.trace;

import android.os.Parcel;
import android.os.Parcelable;

public class VehicleInfoQuery extends TraceQuery implements Parcelable {

    private String vehicleId;

    public VehicleInfoQuery(String vehicleId, long startTime, long endTime) {
        super(startTime, endTime);
        this.vehicleId = vehicleId;

    }

    public VehicleInfoQuery(String vehicleId, String serviceId, long startTime, long endTime) {
        super(startTime, endTime);
        this.vehicleId = vehicleId;
    }

    protected VehicleInfoQuery(Parcel in) {
        super(in);
        vehicleId = in.readString();
    }

    /**
     * Rebuilds a VehicleInfoQuery so that the instanceof check in TraceSearch still matches after
     * unparceling.
     */
    public static final Creator<VehicleInfoQuery> CREATOR = new Creator<VehicleInfoQuery>() {
        @Override
        public VehicleInfoQuery createFromParcel(Parcel in) {
            return new VehicleInfoQuery(in);
        }

        @Override
        public VehicleInfoQuery[] newArray(int size) {
            return new VehicleInfoQuery[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(vehicleId);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取车辆id
     */
    public String getVehicleId() {
        return vehicleId;
    }

    /**
     * 设置车辆id
     */
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

}
