/*
 * Serializable card number and bank pair; both fields start as empty strings rather than null, and
 * the setters store whatever they are given.
 */
package com.ali.hzplc.mbl.android.mdl;

import java.io.Serializable;

public class BankCard implements Serializable {
	private String mCardNum = "";
	private String mBank = "";

	public BankCard() {
	}

	public BankCard(String cardNum, String bank) {
		mCardNum = cardNum;
		mBank = bank;
	}

	public String getCardNum() {
		return mCardNum;
	}

	public void setCardNum(String mCardNum) {
		this.mCardNum = mCardNum;
	}

	public String getBank() {
		return mBank;
	}

	public void setBank(String mBank) {
		this.mBank = mBank;
	}
}
