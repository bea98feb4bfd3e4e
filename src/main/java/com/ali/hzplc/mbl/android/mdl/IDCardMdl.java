/*
 * Holds identity-card data as plain Strings: name, sex, MZ, birth, address, card number, QFJG,
 * YXQ, start and end dates, and a type. Each field starts null and changes only through its own
 * setter. No parsing, format check or conversion happens here, so dates and the card number keep
 * exactly the text that was set.
 */
package com.ali.hzplc.mbl.android.mdl;

import java.io.Serializable;

/**
 * 身份证实体对象
 * 
 */
public class IDCardMdl extends Mdl implements Serializable  {

	private String mName;
	private String mSex;
	private String mMZ;
	private String mBirth;
	private String mAddr;
	private String mIDCard;
	private String mQFJG;
	private String mYXQ;
	/**
	 * Start and end dates are stored separately from YXQ, and nothing here keeps them consistent.
	 */
	private String mStartDate;
	private String mEndDate;
	private String mType;

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public String getSex() {
		return mSex;
	}

	public void setSex(String mSex) {
		this.mSex = mSex;
	}

	public String getMZ() {
		return mMZ;
	}

	public void setMZ(String mMZ) {
		this.mMZ = mMZ;
	}

	public String getBirth() {
		return mBirth;
	}

	public void setBirth(String mBirth) {
		this.mBirth = mBirth;
	}

	public String getAddr() {
		return mAddr;
	}

	public void setAddr(String mAddr) {
		this.mAddr = mAddr;
	}

	public String getIDCard() {
		return mIDCard;
	}

	public void setIDCard(String mIDCard) {
		this.mIDCard = mIDCard;
	}

	public String getQFJG() {
		return mQFJG;
	}

	public void setQFJG(String mQFJG) {
		this.mQFJG = mQFJG;
	}

	public String getYXQ() {
		return mYXQ;
	}

	public void setYXQ(String mYXQ) {
		this.mYXQ = mYXQ;
	}

	public String getStartDate() {
		return mStartDate;
	}

	public void setStartDate(String mStartDate) {
		this.mStartDate = mStartDate;
	}

	public String getEndDate() {
		return mEndDate;
	}

	public void setEndDate(String mEndDate) {
		this.mEndDate = mEndDate;
	}
	
	public String getType() {
		return mType;
	}

	public void setType(String type) {
		this.mType = type;
	}
	
}
