/*
 * Base query for trace searches, holding a start and end time that TraceSearch copies into its
 * request. Its Parcel support is extended by subclasses, which write these two longs first and
 * their own fields after them.
 */
package com.amap.logistics.trace;

import android.os.Parcel;
import android.os.Parcelable;

public class TraceQuery implements Parcelable {

    /**
     * No ordering is enforced here; TraceSearch rejects endTime before startTime only for
     * VehicleInfoQuery.
     */
    private long startTime;
    private long endTime;

    /**
     * Leaves both times at 0.
     */
    public TraceQuery() {
    }

    public TraceQuery(String serviceId) {
    }

    public TraceQuery(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public TraceQuery(String serviceId, long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Reads the two times in write order; subclass Parcel constructors call this first and then
     * read their own fields.
     */
    protected TraceQuery(Parcel in) {
        startTime = in.readLong();
        endTime = in.readLong();
    }

    public static final Creator<TraceQuery> CREATOR = new Creator<TraceQuery>() {
        @Override
        public TraceQuery createFromParcel(Parcel in) {
            return new TraceQuery(in);
        }

        @Override
        public TraceQuery[] newArray(int size) {
            return new TraceQuery[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    public String getServiceId() {
        return null;
    }

    public void setServiceId(String serviceId) {

    }
}
