/*
 * Bundles a batch of VehicleInfo2 records with a message id, type, time, developer key and
 * coordinate system name, and parcels them as one unit. toString renders the upload body. The body
 * holds the top-level fields plus a data object whose vehicles array contains the toJson output of
 * each vehicle that produced one.
 */
package com.amap.logistics.net.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.logistics.utils.LogisticsUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车辆信息上传请求类
 *
 */
public class VehicleUploadRequest implements Parcelable {

    public VehicleUploadRequest() {}

    /** 消息id */
    public String msgId;
    /** 数据类型 */
    public String type;
    /**时间戳*/
    public long time;
    /** 开发者key */
    public String key;
    /** 坐标系类型 */
    public String coordType = "gcj02";
    /**车辆信息*/
    public List<VehicleInfo2> vehicles;

    /**
     * The parcel's coordType replaces the "gcj02" default, even with null.
     */
    protected VehicleUploadRequest(Parcel in) {
        msgId = in.readString();
        type = in.readString();
        time = in.readLong();
        key = in.readString();
        coordType = in.readString();
        // createTypedArrayList pairs with writeTypedList and rebuilds each vehicle through
        // VehicleInfo2.CREATOR.
        vehicles = in.createTypedArrayList(VehicleInfo2.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(type);
        dest.writeLong(time);
        dest.writeString(key);
        dest.writeString(coordType);
        dest.writeTypedList(vehicles);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // When LogisticsUtils.isEmptyList reports no vehicles, the result is null rather than JSON
        // text.
        if (LogisticsUtils.isEmptyList(vehicles)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", key);
            jsonObject.put("msgID", msgId);
            jsonObject.put("time", time);
            jsonObject.put("type", type);
            jsonObject.put("coordType", coordType);
            JSONObject data = new JSONObject();
            JSONArray vehicleJson = new JSONArray();
            for (VehicleInfo2 info : vehicles) {
                JSONObject obj = info.toJson();
                // Vehicles whose toJson returns null, such as those without an id, are left out.
                if (obj != null) {
                    vehicleJson.put(obj);
                }
            }

            // If every vehicle was left out, data is still sent as an empty object. For example,
            // two vehicles without ids give "data":{}.
            if (vehicleJson.length() > 0) {
                data.put("vehicles", vehicleJson);
            }

            jsonObject.put("data", data);

            return jsonObject.toString();
        } catch (Throwable e) {
            // A JSON failure is printed, and the method falls through to return null.
            e.printStackTrace();
        }

        return null;
    }

    public static final Creator<VehicleUploadRequest> CREATOR = new Creator<VehicleUploadRequest>() {
        @Override
        public VehicleUploadRequest createFromParcel(Parcel in) {
            return new VehicleUploadRequest(in);
        }

        @Override
        public VehicleUploadRequest[] newArray(int size) {
            return new VehicleUploadRequest[size];
        }
    };
}
