/*
 * Holds the text, the style id, a single-line flag and a background for a text element. Changes to
 * the text, the style or the single-line flag set the inherited dirty flag.
 */
package com.ali.money.shield.uilib.components.model;

import android.graphics.drawable.Drawable;

/**
 * 文字控件模型
 */
public class ALiTextModel extends BaseElementModel {

	private CharSequence mText;
	private boolean mIsSingleLine;
	private Drawable mBg;
	private int mStyleID;

	public ALiTextModel(CharSequence text,int styleID) {
		super();
		mText = text;
		mStyleID = styleID;
	}

	public CharSequence getText() {
		return mText;
	}

	/**
	 * This marks the model dirty on every call, even if the new text is equal to the old one.
	 */
	public void setText(CharSequence text) {
		mText = text;
		mIsDirty = true;
	}

	public Drawable getBg() {
		return mBg;
	}

	public void setBg(Drawable bg) {
		mBg = bg;
	}

	public int getStyleID() {
		return mStyleID;
	}

	public void setStyleID(int styleID) {
		mStyleID = styleID;
		mIsDirty = true;
	}

	public boolean isIsSingleLine() {
		return mIsSingleLine;
	}

	/**
	 * Dirty is set only when the flag actually flips, so setting the same value again causes no
	 * redraw marker.
	 */
	public void setSingleLine(boolean isSingleLine) {
		if(mIsSingleLine != isSingleLine){
			mIsSingleLine = isSingleLine;
			mIsDirty = true;
		}
	}
}
