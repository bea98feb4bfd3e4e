/*
 * Carries one accident report (order id, type, upload time, info text, location and version) that
 * can be sent between components as a Parcelable. It also renders itself through toString as the
 * JSON text that AccidentReportUploadHandler sends as the request body. The version field is kept
 * out of that JSON; the handler sends it separately as the cipher query parameter.
 */
package com.amap.logistics.net.report;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;

import org.json.JSONObject;

public class AccidentReportParams implements Parcelable {
    public String orderId;
    public int type;
    public long uploadTime;
    public String info;
    public LatLng location = null;
    /**
     * Defaults to "1"; the upload handler reads it for the cipher parameter rather than the body.
     */
    public String version = "1";

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.orderId);
        parcel.writeInt(this.type);
        parcel.writeLong(this.uploadTime);
        parcel.writeString(this.info);
        parcel.writeParcelable(this.location, flags);
        parcel.writeString(this.version);

    }

    public AccidentReportParams() {
        // type starts at -1 until a caller assigns it.
        this.type = -1;
    }
    protected AccidentReportParams(Parcel parcel) {
        this.type = -1;
        // Reads must follow writeToParcel's order exactly (orderId, type, uploadTime, info,
        // location, version); moving one read misaligns every field after it.
        this.orderId = parcel.readString();
        this.type = parcel.readInt();
        this.uploadTime = parcel.readLong();
        this.info = parcel.readString();
        this.location = parcel.readParcelable(LatLng.class.getClassLoader());
        this.version = parcel.readString();

    }

    public String toString() {
        // A null or empty orderId yields null instead of JSON, which makes the upload handler send
        // no body.
        if (TextUtils.isEmpty(orderId)) {
            return null;
        } else {
            JSONObject json = new JSONObject();

            try {
                json.put("orderId", orderId);
                // type goes out as a string (for example 3 becomes "3"), while uploadTime stays
                // numeric.
                json.put("type", String.valueOf(type));
                // With org.json, putting a null value removes the key, so a null info leaves no
                // "info" entry.
                json.put("info", info);
                json.put("location", com.amap.logistics.utils.LogisticsUtils.formatLocation(location));
                json.put("uploadTime", uploadTime);
      
            } catch (Throwable e) {
                com.amap.logistics.log.Logger.logError(true, "", "AccidentReportUploadParams", "toString", "拼接参数出错！！" + e.getMessage(), e);
            }
            return json.toString();
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the protected parcel constructor, so both sides share one
     * field order.
     */
    public static final Creator<AccidentReportParams> CREATOR = new Creator() {
        private AccidentReportParams parseParcel(Parcel parcel) {
            return new AccidentReportParams(parcel);
        }

        private AccidentReportParams[] newArrayOf(int size) {
            return new AccidentReportParams[size];
        }

        public final Object createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

        public final Object[] newArray(int size) {
            return newArrayOf(size);
        }
    };
}
