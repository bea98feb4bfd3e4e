/*
 * Plain serializable record of sixteen String fields, each with a getter and setter and no checks
 * or conversion. The ID comes from Mdl, so a single object carries its identifier alongside these
 * values.
 */
package com.ali.hzplc.mbl.android.mdl;

import java.io.Serializable;

/**
 * 居住证实体对象
 */
public class JZZMdl extends Mdl implements Serializable {
	/**
	 * Fixed at 1, so serialized data written before a field is added still deserializes, with the
	 * new field left null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts null and stays null until its setter is called.
	 */
	private String mName;
	private String mSex;
	private String mMZ;
	private String mBirth;
	private String mWHCD;
	private String mBH;
	private String mIDCard;
	/**
	 * Start date, end date and mYXQ are free text; nothing checks their format or their order.
	 */
	private String mStartDate;
	private String mEndDate;
	private String mYXQ;
	private String mCZHKAddr;
	private String mXJZAddr;
	private String mWorkDW;
	private String mWork;
	private String mCZPerson;
	private String mType;

	public String getName() {
		return mName;
	}

	/**
	 * Setters take any value, including null or an empty string, and store it unchanged.
	 */
	public void setName(String name) {
		this.mName = name;
	}

	public String getSex() {
		return mSex;
	}

	public void setSex(String sex) {
		this.mSex = sex;
	}

	public String getMZ() {
		return mMZ;
	}

	public void setMZ(String mz) {
		this.mMZ = mz;
	}

	public String getBirth() {
		return mBirth;
	}

	public void setBirth(String birth) {
		this.mBirth = birth;
	}

	public String getWHCD() {
		return mWHCD;
	}

	public void setWHCD(String whcd) {
		this.mWHCD = whcd;
	}

	public String getBH() {
		return mBH;
	}

	public void setBH(String bh) {
		this.mBH = bh;
	}

	public String getIDCard() {
		return mIDCard;
	}

	public void setIDCard(String idCard) {
		this.mIDCard = idCard;
	}

	public String getStartDate() {
		return mStartDate;
	}

	public void setStartDate(String startDate) {
		this.mStartDate = startDate;
	}

	public String getEndDate() {
		return mEndDate;
	}

	public void setEndDate(String endDate) {
		this.mEndDate = endDate;
	}

	public String getYXQ() {
		return mYXQ;
	}

	public void setYXQ(String yxq) {
		this.mYXQ = yxq;
	}

	public String getCZHKAddr() {
		return mCZHKAddr;
	}

	public void setCZHKAddr(String addr) {
		this.mCZHKAddr = addr;
	}

	public String getXJZAddr() {
		return mXJZAddr;
	}

	public void setXJZAddr(String addr) {
		this.mXJZAddr = addr;
	}

	public String getWorkDW() {
		return mWorkDW;
	}

	public void setWorkDW(String workDW) {
		this.mWorkDW = workDW;
	}

	public String getWork() {
		return mWork;
	}

	public void setWork(String work) {
		this.mWork = work;
	}

	public String getCZPerson() {
		return mCZPerson;
	}

	public void setCZPerson(String person) {
		this.mCZPerson = person;
	}

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		this.mType = type;
	}
}
