/*
 * Holds one vehicle's description (type, plate, dimensions, weight, load limits) together with its
 * latest position report (fix, city, state, times, accuracy, speed, heading, height, order,
 * navigation point, road info, destination). It travels between components as a Parcelable. toJson
 * turns it into the object that VehicleUploadRequest places in its vehicles array. writeToParcel
 * and the Parcel constructor handle all 29 fields in declaration order. toJson writes the same 29
 * values under its own key names.
 */
package com.amap.logistics.net.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.amap.logistics.utils.LogisticsUtils;

import org.json.JSONObject;

/**
 * 车辆信息实体类
 *
 */
public final class VehicleInfo2 implements Parcelable {
    /** 车辆唯一标识  */
    public String vehicleId;
    /** 车辆类型 */
    public int vehicleType;
    /**能源类型*/
    public int energyType;
    /**车牌号*/
    public String plate;
    /**车辆轮廓大小*/
    public double size;
    /**车辆长度*/
    public double length;
    /**车辆高度*/
    public double vehicleHeight;
    /**车辆宽度*/
    public double width;
    /**车辆自身重量*/
    public double weight;
    /**载重*/
    public double load;
    /**车轴数量*/
    public int axle;
    /**载货轮廓大小*/
    public double loadSize;
    /**载货长度*/
    public double loadLength;
    /**载货高度*/
    public double loadHeight;
    /**载货宽度*/
    public double loadWidth;

    /**定位点*/
    public LatLng location;
    /**定位类型*/
    public int locationType = 1;
    /**当前城市*/
    public String city;
    /**当前状态*/
    public int state;
    /**设备时间*/
    public long deviceTime;
    /**定位时间*/
    public long timestamp;
    /**定位精度*/
    public double accuracy;
    /**定位速度*/
    public double speed;
    /**行驶方向角*/
    public double direction;
    /**海拔高度*/
    public double locationHeight;

    /**当前的orderId*/
    public String orderId;
    /**当前导航状态的推荐点位*/
    public LatLng naviLocation;
    /**当前路段信息*/
    public String roadInfo;
    /**当前导航目的地*/
    public LatLng destination;

    /**
     * Every field keeps its Java default except locationType, which starts at 1.
     */
    public VehicleInfo2() {}

    /**
     * Reads the 29 fields in the same order writeToParcel writes them; any mismatch shifts every
     * later value.
     */
    protected VehicleInfo2(Parcel in) {
        vehicleId = in.readString();
        vehicleType = in.readInt();
        energyType = in.readInt();
        plate = in.readString();
        size = in.readDouble();
        length = in.readDouble();
        vehicleHeight = in.readDouble();
        width = in.readDouble();
        weight = in.readDouble();
        load = in.readDouble();
        axle = in.readInt();
        loadSize = in.readDouble();
        loadLength = in.readDouble();
        loadHeight = in.readDouble();
        loadWidth = in.readDouble();
        // Each LatLng is read with LatLng's class loader so readParcelable can find its CREATOR. A
        // null that was written comes back as null.
        location = in.readParcelable(LatLng.class.getClassLoader());
        locationType = in.readInt();
        city = in.readString();
        state = in.readInt();
        deviceTime = in.readLong();
        timestamp = in.readLong();
        accuracy = in.readDouble();
        speed = in.readDouble();
        direction = in.readDouble();
        locationHeight = in.readDouble();
        orderId = in.readString();
        naviLocation = in.readParcelable(LatLng.class.getClassLoader());
        roadInfo = in.readString();
        destination = in.readParcelable(LatLng.class.getClassLoader());
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vehicleId);
        dest.writeInt(vehicleType);
        dest.writeInt(energyType);
        dest.writeString(plate);
        dest.writeDouble(size);
        dest.writeDouble(length);
        dest.writeDouble(vehicleHeight);
        dest.writeDouble(width);
        dest.writeDouble(weight);
        dest.writeDouble(load);
        dest.writeInt(axle);
        dest.writeDouble(loadSize);
        dest.writeDouble(loadLength);
        dest.writeDouble(loadHeight);
        dest.writeDouble(loadWidth);
        dest.writeParcelable(location, flags);
        dest.writeInt(locationType);
        dest.writeString(city);
        dest.writeInt(state);
        dest.writeLong(deviceTime);
        dest.writeLong(timestamp);
        dest.writeDouble(accuracy);
        dest.writeDouble(speed);
        dest.writeDouble(direction);
        dest.writeDouble(locationHeight);
        dest.writeString(orderId);
        dest.writeParcelable(naviLocation, flags);
        dest.writeString(roadInfo);
        dest.writeParcelable(destination, flags);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final JSONObject toJson() {
        // Without a vehicleId no object is produced, and VehicleUploadRequest then leaves this
        // vehicle out of its array.
        if (LogisticsUtils.isEmpty(vehicleId)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            // Keys differ from the field names. For example, vehicleId goes out as vehicleID,
            // plate as vehiclePlate, locationHeight as height and orderId as orderID. Renaming a
            // key changes what the receiver reads.
            json.put("vehicleID", vehicleId);
            json.put("vehicleType", vehicleType);
            json.put("energyType", energyType);
            json.put("vehiclePlate", plate);
            json.put("vehicleSize", size);
            json.put("vehicleLength", length);
            json.put("vehicleHeight", vehicleHeight);
            json.put("vehicleWidth", width);
            json.put("vehicleWeight", weight);
            json.put("vehicleLoad", load);
            json.put("vehicleAxle", axle);
            json.put("vehicleLoadSize", loadSize);
            json.put("vehicleLoadLength", loadLength);
            json.put("vehicleLoadHeight", loadHeight);
            json.put("vehicleLoadWidth", loadWidth);
            json.put("state", state);
            // JSONObject.put with a null value removes the key. A null city, roadInfo or orderId
            // is therefore absent from the output rather than sent as null.
            json.put("city", city);
            json.put("locationtype", locationType);
            // All three points are rendered with LogisticsUtils.formatLatLng, each time with true
            // as the second argument.
            json.put("location", LogisticsUtils.formatLatLng(location, true));
            json.put("accuracy", accuracy);
            json.put("direction", direction);
            json.put("speed", speed);
            json.put("height", locationHeight);
            json.put("naviLocation", LogisticsUtils.formatLatLng(naviLocation, true));
            json.put("roadInfo", roadInfo);
            json.put("deviceTime", deviceTime);
            json.put("timestamp", timestamp);
            json.put("orderID", orderId);
            json.put("destination", LogisticsUtils.formatLatLng(destination, true));
            return json;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final Creator<VehicleInfo2> CREATOR = new Creator<VehicleInfo2>() {
        private VehicleInfo2 fromParcel(Parcel parcel) {
            return new VehicleInfo2(parcel);
        }

        private VehicleInfo2[] arrayOf(int i) {
            return new VehicleInfo2[i];
        }

        @Override
        public final VehicleInfo2 createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public final VehicleInfo2[] newArray(int i) {
            return arrayOf(i);
        }
    };
}
