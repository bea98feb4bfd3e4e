/*
 * Carries a route query's error fields, inherited from BaseResponse2, and its route data across
 * Android parcels. The private constructor reads the fields back in exactly the order
 * writeToParcel writes them, and CREATOR is how the framework rebuilds instances.
 */
package com.amap.logistics.net.restoreroute;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.logistics.net.BaseResponse2;

/**
 * The server's answer to a route query by order: its error fields and the route's binary data.
 */
public final class RestoreRouteResult extends BaseResponse2<RouteBinData> implements Parcelable {
    public RestoreRouteResult() {
    }

    /**
     * Reads must follow writeToParcel's order; changing one side alone misassigns every later
     * field.
     */
    private RestoreRouteResult(Parcel in) {
        errorCode = in.readInt();
        errorMessage = in.readString();
        errorDetail = in.readString();
        data = in.readParcelable(RouteBinData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
        dest.writeString(errorDetail);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        // Nothing written needs special handling such as file descriptors, so no content flags.
        return 0;
    }

    public static final Creator<RestoreRouteResult> CREATOR = new Creator<RestoreRouteResult>() {
        @Override
        public RestoreRouteResult createFromParcel(Parcel in) {
            return new RestoreRouteResult(in);
        }

        @Override
        public RestoreRouteResult[] newArray(int size) {
            return new RestoreRouteResult[size];
        }
    };
}
