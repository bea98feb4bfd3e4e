/*
 * Wraps a single VehicleUploadRequest so it can be passed as one Parcelable. writeToParcel and the
 * Parcel constructor hand all the work to the request through writeParcelable and readParcelable.
 * The Creator's public methods forward to private helpers that call the Parcel constructor or
 * allocate the array.
 */
package com.amap.logistics.net.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车辆信息上传请求Wrapper类
 *
 */
public final class VehicleUploadWrapper implements Parcelable, Cloneable {
    private VehicleUploadRequest request;

    public final VehicleUploadRequest getRequest() {
        return this.request;
    }

    public VehicleUploadWrapper(VehicleUploadRequest vehicleUploadRequest) {
        this.request = vehicleUploadRequest;
    }

    protected VehicleUploadWrapper(Parcel parcel) {
        // The request's class loader lets readParcelable find VehicleUploadRequest.CREATOR. If a
        // null request was written, it comes back as null.
        this.request = parcel.readParcelable(VehicleUploadRequest.class.getClassLoader());
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes the request's class name and then its fields, which the read above depends on.
        parcel.writeParcelable(this.request, i);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VehicleUploadWrapper> CREATOR = new Parcelable.Creator<VehicleUploadWrapper>() {
        private VehicleUploadWrapper fromParcel(Parcel parcel) {
            return new VehicleUploadWrapper(parcel);
        }

        private VehicleUploadWrapper[] arrayOf(int i) {
            return new VehicleUploadWrapper[i];
        }

        @Override
        public final VehicleUploadWrapper createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public final VehicleUploadWrapper[] newArray(int i) {
            return arrayOf(i);
        }
    };
}
