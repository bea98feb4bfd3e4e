/*
 * Collects the parameters of a track search. Each setter stores a typed field and also a string
 * entry in params. TrackSearchRequest sends that map as the request parameters, and it uses state
 * to choose the order endpoint or the vehicle endpoint. All fields and the map are parceled
 * together.
 */
package com.amap.logistics.net.trsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.amap.logistics.utils.LogisticsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 轨迹查询参数
 *
 */
public final class TrackSearchParams implements Parcelable, Cloneable {
    /** 开发者key */
    private String key;
    /** 查询的vehicleID */
    private String vehicleId;
    /** 查询的起始时间 **/
    private long startTime;
    /** 查询的终止时间 */
    private long endTime;
    /** 是否返回轨迹点，默认1 */
    private int pointsFlag = 1;
    /** 查询类型，1：按订单查询，其他：按车辆查询 */
    private int state = 1;
    /** 查询的orderID */
    private String orderId;
    /** 起点坐标 */
    private LatLng startLocation;
    /** 终点坐标 */
    private LatLng endLocation;

    /**
     * Request values keyed by request parameter name. Only the setters fill it, so a default such
     * as pointsFlag = 1 reaches the map only after enablePoints is called.
     */
    private Map<String, String> params = new HashMap<>(16);

    public TrackSearchParams() {
    }

    /**
     * Field order must match writeToParcel exactly. Only the fields written there are restored.
     */
    protected TrackSearchParams(Parcel in) {
        key = in.readString();
        vehicleId = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        pointsFlag = in.readInt();
        orderId = in.readString();
        startLocation = in.readParcelable(LatLng.class.getClassLoader());
        endLocation = in.readParcelable(LatLng.class.getClassLoader());
        state = in.readInt();
        // readMap fills the map created by the field initializer, which already exists when this
        // constructor body runs.
        in.readMap(params, String.class.getClassLoader());
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.key);
        parcel.writeString(this.vehicleId);
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
        parcel.writeInt(this.pointsFlag);
        parcel.writeString(this.orderId);
        parcel.writeParcelable(this.startLocation, i);
        parcel.writeParcelable(this.endLocation, i);
        parcel.writeInt(this.state);
        parcel.writeMap(this.params);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final void setKey(String key) {
        this.key = key;
        // A null key is stored as a null value, which HashMap allows.
        this.params.put("key", key);
    }

    public final void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
        this.params.put("vehicleId", vehicleId);
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
        // Times are stored as decimal text, for example 1500 becomes "1500".
        this.params.put("startTime", String.valueOf(startTime));
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
        this.params.put("endTime", String.valueOf(endTime));
    }

    public final void enablePoints() {
        this.pointsFlag = 1;
        // The map key is isPoints, not the field name. This is the only way to set pointsFlag, and
        // it always sets 1.
        this.params.put("isPoints", "1");
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
        this.params.put("orderId", orderId);
    }

    public final void setStartLocation(LatLng startLocation) {
        this.startLocation = startLocation;
        // The map holds the text produced by LogisticsUtils.latLngToString, while the field keeps
        // the LatLng for parceling.
        this.params.put("startLocation", LogisticsUtils.latLngToString(startLocation));
    }

    public final void setEndLocation(LatLng endLocation) {
        this.endLocation = endLocation;
        this.params.put("endLocation", LogisticsUtils.latLngToString(endLocation));
    }

    /**
     * Returns the live map, not a copy. TrackSearchRequest.buildParams passes it on directly, so
     * setter calls made later change what is sent.
     */
    public final Map<String, String> getParams() {
        return this.params;
    }

    /**
     * 1 selects the order endpoint in TrackSearchRequest.getApiPath; any other value selects the
     * vehicle endpoint.
     */
    public final int getState() {
        return this.state;
    }

    public final void resetState() {
        // Setting 0 switches to the vehicle endpoint. state is not written into params, so only
        // the path changes.
        this.state = 0;
    }

    public static final Creator<TrackSearchParams> CREATOR = new Creator<TrackSearchParams>() {
        private TrackSearchParams fromParcel(Parcel parcel) {
            return new TrackSearchParams(parcel);
        }

        private TrackSearchParams[] arrayOf(int i) {
            return new TrackSearchParams[i];
        }

        @Override
        public final TrackSearchParams createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public final TrackSearchParams[] newArray(int i) {
            return arrayOf(i);
        }
    };
}
