/*
 * Holds a progress percentage and marks itself dirty on every set.
 */
package com.ali.money.shield.uilib.components.model;

/**
 * 进度条的model
 */
public class ALiProgressBarModel extends BaseElementModel {
	
	private int mPercent;
	public ALiProgressBarModel(int aPercent){
		setPercent(aPercent);
	}
	
	public int getPercent() {
		return mPercent;
	}

	public void setPercent(int mPercent) {
		// Marks dirty even when the value is unchanged; the value is stored as given, so 150 or -5
		// is kept without clamping.
		this.setDirty(true);
		this.mPercent = mPercent;
	}
	
}
