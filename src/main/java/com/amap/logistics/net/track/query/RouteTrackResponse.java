/*
 * Holds a route-track reply and moves it across Android parcels. The parcel constructor reads the
 * fields in the order writeToParcel writes them, and CREATOR rebuilds instances from a parcel.
 */
package com.amap.logistics.net.track.query;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The server's answer to a route-track query: its error fields, the kind of track (sourceType) and
 * the track itself.
 */
public final class RouteTrackResponse implements Parcelable {
    /**
     * -1 until parsed, so a response that was built but never filled reads as a failure.
     */
    public int errorCode = -1;
    public String errorMessage;
    public int sourceType;
    public RouteTrackResult trackResult;

    public RouteTrackResponse() {
    }

    /**
     * Order must match writeToParcel. A null trackResult round-trips, because writeParcelable and
     * readParcelable both accept null.
     */
    private RouteTrackResponse(Parcel in) {
        errorCode = in.readInt();
        errorMessage = in.readString();
        sourceType = in.readInt();
        trackResult = in.readParcelable(RouteTrackResult.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
        dest.writeInt(sourceType);
        dest.writeParcelable(trackResult, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RouteTrackResponse> CREATOR = new Creator<RouteTrackResponse>() {
        @Override
        public RouteTrackResponse createFromParcel(Parcel in) {
            return new RouteTrackResponse(in);
        }

        @Override
        public RouteTrackResponse[] newArray(int size) {
            return new RouteTrackResponse[size];
        }
    };
}
