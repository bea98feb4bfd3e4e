/*
 * Serializable record of one user action: a feature key, a time, an ID card number and a status,
 * all stored as plain strings.
 */
package com.ali.hzplc.mbl.android.mdl;

/**
 * 用户行为记录：功能key、行为时间、用户身份证号、用户状态
 */
public class UsrActMdl extends Mdl {
	private static final long serialVersionUID = 1L;

	private String mActKey;
	/**
	 * Unlike the other fields, the time starts as an empty string rather than null.
	 */
	private String mActTime = "";
	private String mUsrIDCard;
	private String mUsrSt;

	public String getActKey() {
		return mActKey;
	}

	public void setActKey(String actKey) {
		this.mActKey = actKey;
	}

	public String getActTime() {
		return mActTime;
	}

	public void setActTime(String actTime) {
		this.mActTime = actTime;
	}

	public String getUsrIDCard() {
		return mUsrIDCard;
	}

	public void setUsrIDCard(String usrIDCard) {
		this.mUsrIDCard = usrIDCard;
	}

	public String getUsrSt() {
		return mUsrSt;
	}

	public void setUsrSt(String usrSt) {
		this.mUsrSt = usrSt;
	}
}
