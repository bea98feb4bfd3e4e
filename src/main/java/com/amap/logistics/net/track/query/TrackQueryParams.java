/*
 * Holds the parameters of a track query (id, type, start and end time, an active flag and a
 * sequence number) plus an optional tag. It is a Parcelable with its own read and write paths that
 * must stay in step: id, type, startTime, endTime, active, sequence. The tag is not parcelled, so
 * it is lost when the object is rebuilt from a Parcel. Except for the tag, values are fixed at
 * construction.
 */
package com.amap.logistics.net.track.query;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 轨迹查询请求体
 */
public final class TrackQueryParams implements Parcelable, Cloneable {
    protected TrackQueryParams(Parcel parcel) {
        this.id = parcel.readString();
        this.type = parcel.readInt();
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
        // The active flag is stored as an int; any positive value reads as true and 0 as false.
        this.active = parcel.readInt() > 0;
        this.sequence = parcel.readInt();
    }

    public TrackQueryParams(String id, int type, long startTime, long endTime, boolean active, int sequence) {
        // The constructor first sets type to 0, then overwrites it with the argument.
        this.type = 0;
        this.id = id;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.active = active;
        this.sequence = sequence;
    }
    private String id;
    private long startTime;
    private long endTime;
    /**
     * The tag is left out of writeToParcel and the parcel constructor, so a rebuilt copy has a
     * null tag.
     */
    private String tag;
    /**
     * sequence is parcelled but has no getter.
     */
    private int sequence;
    private int type;
    private boolean active;
  

    public final String getId() {
        return this.id;
    }
  
    public final int getType() {
        return this.type;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }
      
    public final boolean isActive() {
        return this.active;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }


    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeInt(this.type);
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
        boolean isActive = this.active;
        int activeFlag = 1;
        // Encodes the flag as 1 for true and 0 for false, which the parcel constructor decodes
        // with > 0.
        if (!isActive) {
            activeFlag = 0;
        }

        parcel.writeInt(activeFlag);
        // sequence is written last, so the parcel constructor must read it last.
        parcel.writeInt(this.sequence);
    }

    
    public final int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the protected constructor, which reads the fields in the same
     * order as writeToParcel.
     */
    public static final Creator<TrackQueryParams> CREATOR = new Creator() {
        private TrackQueryParams parseParcel(Parcel parcel) {
            return new TrackQueryParams(parcel);
        }

        private TrackQueryParams[] newArrayOf(int size) {
            return new com.amap.logistics.net.track.query.TrackQueryParams[size];
        }

  
        public final Object createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

  
        public final Object[] newArray(int size) {
            return newArrayOf(size);
        }
    };
}
