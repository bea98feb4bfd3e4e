/*
 * Wraps one AccidentReportParams as the request object that AccidentReportUploadHandler takes. The
 * handler reads the wrapped params for the cipher parameter and for the body text. When parcelled,
 * the request writes only the nested params.
 */
package com.amap.logistics.net.report;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 异常上报接口请求体
 */
public final class AccidentReportRequest implements Parcelable, Cloneable {

    /**
     * May be null; getEntityBytes checks for that before building a body.
     */
    private AccidentReportParams payload;

    public final com.amap.logistics.net.report.AccidentReportParams getPayload() {
        return this.payload;
    }

    public AccidentReportRequest(AccidentReportParams payload) {
        this.payload = payload;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes the payload's own parcel form, so the read side must use the payload's class
        // loader.
        parcel.writeParcelable(this.payload, flags);
    }

    protected AccidentReportRequest(Parcel parcel) {
        // Uses AccidentReportParams' class loader so its CREATOR can be found when unparcelling.
        this.payload = parcel.readParcelable(AccidentReportParams.class.getClassLoader());
    }

    public final int describeContents() {
        return 0;
    }

    public static final Creator<AccidentReportRequest> CREATOR = new Creator() {
        private AccidentReportRequest parseParcel(Parcel parcel) {
            return new AccidentReportRequest(parcel);
        }

        private AccidentReportRequest[] newArrayOf(int size) {
            return new AccidentReportRequest[size];
        }

    
        public final Object createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

  
        public final Object[] newArray(int size) {
            return newArrayOf(size);
        }
    };
}
