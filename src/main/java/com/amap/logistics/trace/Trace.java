/*
 * Holds one track returned by a trace search: its length and its ordered list of TraceLocation
 * points. It can be packed into a Parcel and rebuilt from one, which lets TraceResult carry a list
 * of tracks.
 */
package com.amap.logistics.trace;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Trace implements Parcelable {

	/**
	 * 轨迹长度
	 */
	private double distance;

	/**
	 * 轨迹上点的集合
	 */
	private List<TraceLocation> points;

	public Trace() {
	}

	protected Trace(Parcel in) {
		distance = in.readDouble();
		// Rebuilds each point through TraceLocation.CREATOR; a list written as null comes back as
		// null, not as an empty list.
		points = in.createTypedArrayList(TraceLocation.CREATOR);
	}

	public static final Creator<Trace> CREATOR = new Creator<Trace>() {
		@Override
		public Trace createFromParcel(Parcel in) {
			return new Trace(in);
		}

		@Override
		public Trace[] newArray(int size) {
			return new Trace[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(distance);
		dest.writeTypedList(points);
	}

	/**
	 * 获取轨迹长度
	 */
	public double getDistance() {
		return distance;
	}

	/**
	 * 设置轨迹长度
	 */
	public void setDistance(double distance) {
		this.distance = distance;
	}

	/**
	 * 获取轨迹点
	 */
	public List<TraceLocation> getPoints() {
		return points;
	}

	/**
	 * 设置轨迹点
	 */
	public void setPoints(List<TraceLocation> points) {
		this.points = points;
	}
}
