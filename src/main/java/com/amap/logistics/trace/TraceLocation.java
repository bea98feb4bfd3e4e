/*
 * Stores one recorded point of a track: coordinate, locate time, speed, height, direction and
 * accuracy, with getters and setters and Parcel support so that a Trace can carry a list of them.
 */
package com.amap.logistics.trace;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

public class TraceLocation implements Parcelable {

	/**
	 * 位置点
	 */
	private LatLng location;

	/**
	 * 定位时间
	 */
	private long locatetime;

	/**
	 * 速度
	 */
	private double speed;

	/**
	 * 高度
	 */
	private double height;

	/**
	 * 角度
	 */
	private double direction;

	/**
	 * 精度
	 */
	private double accuracy;

	public TraceLocation() {
	}

	/**
	 * Reads fields in parcel order, which differs from declaration order: location, locatetime,
	 * direction, height, speed, accuracy. The four doubles share one type, so a swap here would
	 * still compile and would silently exchange values.
	 */
	protected TraceLocation(Parcel in) {

		// A null location written by writeParcelable comes back as null here.
		location = in.readParcelable(LatLng.class.getClassLoader());
		locatetime = in.readLong();
		direction = in.readDouble();
		height = in.readDouble();
		speed = in.readDouble();
		accuracy = in.readDouble();

	}

	public static final Creator<TraceLocation> CREATOR = new Creator<TraceLocation>() {
		@Override
		public TraceLocation createFromParcel(Parcel in) {
			return new TraceLocation(in);
		}

		@Override
		public TraceLocation[] newArray(int size) {
			return new TraceLocation[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Must stay in step with the Parcel constructor; a new field has to be added at the same
	 * position in both places.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(location, flags);
		dest.writeLong(locatetime);
		dest.writeDouble(direction);
		dest.writeDouble(height);
		dest.writeDouble(speed);
		dest.writeDouble(accuracy);
	}

	/**
	 * 获取点坐标位置
	 */
	public LatLng getLocation() {
		return location;
	}

	/**
	 * 设置坐标位置
	 */
	public void setLocation(LatLng location) {
		this.location = location;
	}

	/**
	 * 获取定位时间
	 */
	public long getLocatetime() {
		return locatetime;
	}

	/**
	 * 设置定位时间
	 */
	public void setLocatetime(long locatetime) {
		this.locatetime = locatetime;
	}

	/**
	 * 获取点角度
	 */
	public double getDirection() {
		return direction;
	}

	/**
	 * 设置点角度
	 */
	public void setDirection(double direction) {
		this.direction = direction;
	}

	/**
	 * 获取定位高度
	 */
	public double getHeight() {
		return height;
	}

	/**
	 * 设置定位高度
	 */
	public void setHeight(double height) {
		this.height = height;
	}

	/**
	 * 获取定位速度
	 */
	public double getSpeed() {
		return speed;
	}

	/**
	 * 设置定位速度
	 */
	public void setSpeed(double speed) {
		this.speed = speed;
	}

	/**
	 * 获取定位精度
	 */
	public double getAccuracy() {
		return accuracy;
	}

	/**
	 * 设置定位精度
	 */
	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}
}
