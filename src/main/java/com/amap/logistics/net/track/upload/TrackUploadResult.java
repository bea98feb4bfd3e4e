/*
 * Holds a track upload reply and carries it across Android parcels, reading code and message back
 * in the order writeToParcel writes them.
 */
package com.amap.logistics.net.track.upload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The server's answer to a track upload: errcode (10000 is success) and errmsg.
 */
public final class TrackUploadResult implements Parcelable {
    /**
     * Defaults to 0 when built directly. The upload parser sets -1 when errcode is missing.
     */
    public int code;
    public String message;

    public TrackUploadResult() {
    }

    private TrackUploadResult(Parcel in) {
        code = in.readInt();
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrackUploadResult> CREATOR = new Creator<TrackUploadResult>() {
        @Override
        public TrackUploadResult createFromParcel(Parcel in) {
            return new TrackUploadResult(in);
        }

        @Override
        public TrackUploadResult[] newArray(int size) {
            return new TrackUploadResult[size];
        }
    };
}
