/*
 * Wraps a single TrackUploadItem so it can be passed around as one Parcelable. Parceling is handed
 * entirely to the item. The Creator's public methods forward to private helpers that call the
 * Parcel constructor or allocate the array.
 */
package com.amap.logistics.net.track.upload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 轨迹上报请求Wrapper类
 *
 */
public final class TrackUploadWrapper implements Parcelable, Cloneable {
    private TrackUploadItem data;

    public final TrackUploadItem getData() {
        return this.data;
    }

    public TrackUploadWrapper(TrackUploadItem trackUploadItem) {
        this.data = trackUploadItem;
    }

    protected TrackUploadWrapper(Parcel parcel) {
        // The item's class loader lets readParcelable find TrackUploadItem.CREATOR. If a null item
        // was written, it comes back as null.
        this.data = parcel.readParcelable(TrackUploadItem.class.getClassLoader());
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes the item's class name and then its fields, which the read above depends on.
        parcel.writeParcelable(this.data, i);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TrackUploadWrapper> CREATOR = new Parcelable.Creator<TrackUploadWrapper>() {
        private TrackUploadWrapper fromParcel(Parcel parcel) {
            return new TrackUploadWrapper(parcel);
        }

        private TrackUploadWrapper[] arrayOf(int i) {
            return new TrackUploadWrapper[i];
        }

        @Override
        public final TrackUploadWrapper createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public final TrackUploadWrapper[] newArray(int i) {
            return arrayOf(i);
        }
    };
}
