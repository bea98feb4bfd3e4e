/*
 * Carries the answer of a trace search: a list of tracks plus total duration and total distance in
 * public fields. It travels from the worker thread to the main thread inside a Bundle as a
 * Parcelable.
 */
package com.amap.logistics.trace;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TraceResult implements Parcelable {

	/**
	 * 轨迹集合
	 */
	public List<Trace> tracks;
	/**
	 * 总历时
	 */
	public long duration;
	/**
	 * 总里程
	 */
	public long distance;

	public TraceResult() {
	}

	/**
	 * Reads in the order written: duration, distance, then the track list rebuilt through
	 * Trace.CREATOR.
	 */
	protected TraceResult(Parcel in) {
		duration = in.readLong();
		distance = in.readLong();
		tracks = in.createTypedArrayList(Trace.CREATOR);
	}

	public static final Creator<TraceResult> CREATOR = new Creator<TraceResult>() {
		@Override
		public TraceResult createFromParcel(Parcel in) {
			return new TraceResult(in);
		}

		@Override
		public TraceResult[] newArray(int size) {
			return new TraceResult[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(duration);
		dest.writeLong(distance);
		dest.writeTypedList(tracks);
	}
}
