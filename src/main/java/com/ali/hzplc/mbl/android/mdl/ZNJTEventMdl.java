/*
 * Holds one event for display: type code and text, title, content, location text, publisher,
 * coordinates and distance strings. It has plain accessors and no logic.
 */
package com.ali.hzplc.mbl.android.mdl;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class shape and
 * changes whenever its fields change.
 */
@SuppressWarnings("serial")
public class ZNJTEventMdl extends Mdl implements Serializable {
	/** 事件类型Code */
	private int mTypeCode;
	/** 事件类型名称 */
	private String mTypeTxt;
	/** 事件名称 */
	private String mTitle;
	/** 事件详情内容 */
	private String mContent;
	/** 事件详情类型 */
	private String mDetailType;
	/** 地址 */
	private String mPublishedIn;
	/** 发布者 */
	private String mPublishedBy;
	/** 经度 -1说明没有经纬度 */
	private double mLongitude = -1;
	/** 纬度 -1说明没有经纬度 */
	private double mLatitude = -1;

	/**
	 * Set from outside as text; nothing here computes distance from the coordinates.
	 */
	private String mDistance;
	private String mDistanceTxt;

	public String getDetailType() {
		return mDetailType;
	}

	public void setDetailType(String mDetailType) {
		this.mDetailType = mDetailType;
	}

	/**
	 * Returns -1 when no coordinate was set, because the field starts at -1.
	 */
	public double getLatitude() {
		return mLatitude;
	}

	public void setLatitude(double mLatitude) {
		this.mLatitude = mLatitude;
	}

	/**
	 * Like latitude, -1 here marks an event that has no coordinates.
	 */
	public double getLongitude() {
		return mLongitude;
	}

	public void setLongitude(double mLongitude) {
		this.mLongitude = mLongitude;
	}

	public int getTypeCode() {
		return mTypeCode;
	}

	public void setTypeCode(int mTypeCode) {
		this.mTypeCode = mTypeCode;
	}

	public String getTypeTxt() {
		return mTypeTxt;
	}

	public void setTypeTxt(String mTypeTxt) {
		this.mTypeTxt = mTypeTxt;
	}

	public String getDistance() {
		return mDistance;
	}

	public void setDistance(String mDistance) {
		this.mDistance = mDistance;
	}

	public String getDistanceTxt() {
		return mDistanceTxt;
	}

	public void setDistanceTxt(String mDistanceTxt) {
		this.mDistanceTxt = mDistanceTxt;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String mContent) {
		this.mContent = mContent;
	}

	public String getPublishedBy() {
		return mPublishedBy;
	}

	public void setPublishedBy(String mPublishedBy) {
		this.mPublishedBy = mPublishedBy;
	}

	public String getPublishedIn() {
		return mPublishedIn;
	}

	public void setPublishedIn(String mPublishedIn) {
		this.mPublishedIn = mPublishedIn;
	}
}
