/*
 * Holds a switch's checked state; setCheck marks the model dirty only when the value really
 * changes.
 */
package com.ali.money.shield.uilib.components.model;

public class ALiSwitchModel extends BaseElementModel {
	private boolean mIsCheck;

	public ALiSwitchModel() {
		super();
	}

	public boolean isCheck() {
		return mIsCheck;
	}

	public void setCheck(boolean check) {
		if(mIsCheck != check){
			mIsCheck = check;
			mIsDirty = true;
		}
	}

}
