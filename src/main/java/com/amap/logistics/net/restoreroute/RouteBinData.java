/*
 * Holds one route's id, raw binary data and start and end points as a Parcelable. The parcel
 * constructor and writeToParcel must keep the same order: routeId, binData, startPoint, endPoint.
 */
package com.amap.logistics.net.restoreroute;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

public final class RouteBinData implements Parcelable {
    public String routeId;
    public byte[] binData;
    public LatLng startPoint = null;
    public LatLng endPoint = null;
    protected RouteBinData(Parcel parcel) {
        this.routeId = parcel.readString();
        // createByteArray reads back a null array written by writeByteArray as null, so a missing
        // binData survives the round trip.
        this.binData = parcel.createByteArray();
        // Points are nested Parcelables read with LatLng's class loader; a null point is read back
        // as null.
        this.startPoint = parcel.readParcelable(LatLng.class.getClassLoader());
        this.endPoint = parcel.readParcelable(LatLng.class.getClassLoader());
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.routeId);
        parcel.writeByteArray(this.binData);
        parcel.writeParcelable(this.startPoint, flags);
        parcel.writeParcelable(this.endPoint, flags);
    }

    public RouteBinData() {
    }

    /**
     * createFromParcel delegates to the protected constructor so reading stays in one place.
     */
    public static final Creator<RouteBinData> CREATOR = new Creator() {
        private RouteBinData parseParcel(Parcel parcel) {
            return new RouteBinData(parcel);
        }

        private RouteBinData[] newArrayOf(int size) {
            return new RouteBinData[size];
        }

  
        public final Object createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

  
        public final Object[] newArray(int size) {
            return newArrayOf(size);
        }
    };
}
