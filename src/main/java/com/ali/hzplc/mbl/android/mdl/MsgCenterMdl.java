/*
 * Serializable holder for one message-center entry: identification type, picture, push URL, time,
 * icon type, title and remark. All are Strings that stay null until set, and nothing here parses
 * or checks them.
 */
package com.ali.hzplc.mbl.android.mdl;

import java.io.Serializable;

public class MsgCenterMdl implements Serializable {
	private String mIdentificationType;
	private String mPicture;
	private String mPushUrl;
	private String mTime;
	private String mIconType;
	private String mTitle;
	private String mRemark;
		
	public String getIdentificationType() {
		return mIdentificationType;
	}
	public void setIdentificationType(String identificationType) {
		this.mIdentificationType = identificationType;
	}
	public String getPicture() {
		return mPicture;
	}
	public void setPicture(String picture) {
		this.mPicture = picture;
	}
	public String getPushUrl() {
		return mPushUrl;
	}
	public void setPushUrl(String pushUrl) {
		this.mPushUrl = pushUrl;
	}
	/**
	 * mTime is read through getPushTime but written through setTime, so the getter and setter
	 * names do not form a matching pair.
	 */
	public String getPushTime() {
		return mTime;
	}
	public void setTime(String time) {
		this.mTime = time;
	}
	public String getIconType() {
		return mIconType;
	}
	public void setIconType(String iconType) {
		this.mIconType = iconType;
	}
	public String getTitle() {
		return mTitle;
	}
	public void setTitle(String title) {
		this.mTitle = title;
	}
	public String getRemark() {
		return mRemark;
	}
	public void setRemark(String remark) {
		this.mRemark = remark;
	}
	
	
}
