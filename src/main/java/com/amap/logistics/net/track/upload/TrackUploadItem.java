/*
 * Carries one track report (trace id, point list, current fix, speed, status, time, address,
 * device id and counters) and moves it between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor handle the fields in one shared order that differs from the
 * declaration order: traceId comes first, and version, sourceType and deviceId come last. CREATOR
 * rebuilds instances through the Parcel constructor.
 */
package com.amap.logistics.net.track.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * 轨迹上报实体类
 *
 */
public class TrackUploadItem implements Parcelable {

    /** 接口版本  */
    public String version = "1";
    public int sourceType;
    public String traceId;
    /**轨迹点列表*/
    public List<LatLng> points;
    /**定位点*/
    public LatLng location;
    /**速度*/
    public double speed;
    /**定位类型*/
    public int locationType;
    /**当前状态*/
    public int status;
    /**定位时间*/
    public Long timestamp;
    /**位置描述信息*/
    public String address;
    /** 设备标识信息 */
    public String deviceId;
    public int flag;
    public int count;
    public String remark;
    public TrackUploadItem() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Moving one read shifts
     * every later value into the wrong field.
     */
    protected TrackUploadItem(Parcel in) {
        traceId = in.readString();
        // createTypedArrayList pairs with writeTypedList below, and rebuilds each point through
        // LatLng.CREATOR.
        points = in.createTypedArrayList(LatLng.CREATOR);
        location = in.readParcelable(LatLng.class.getClassLoader());
        speed = in.readDouble();
        locationType = in.readInt();
        status = in.readInt();
        timestamp = in.readLong();
        address = in.readString();
        flag = in.readInt();
        count = in.readInt();
        remark = in.readString();
        // version is read from the parcel, so the declared default "1" is replaced by whatever was
        // written, including null.
        version = in.readString();
        sourceType = in.readInt();
        deviceId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(traceId);
        dest.writeTypedList(points);
        dest.writeParcelable(location, flags);
        dest.writeDouble(speed);
        dest.writeInt(locationType);
        dest.writeInt(status);
        dest.writeLong(timestamp);
        dest.writeString(address);
        dest.writeInt(flag);
        dest.writeInt(count);
        dest.writeString(remark);
        dest.writeString(version);
        dest.writeInt(sourceType);
        dest.writeString(deviceId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<TrackUploadItem> CREATOR = new Creator<TrackUploadItem>() {
        @Override
        public TrackUploadItem createFromParcel(Parcel in) {
            return new TrackUploadItem(in);
        }

        @Override
        public TrackUploadItem[] newArray(int size) {
            return new TrackUploadItem[size];
        }
    };
}
