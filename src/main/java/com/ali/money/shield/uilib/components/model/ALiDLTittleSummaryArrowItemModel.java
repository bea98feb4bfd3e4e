/*
 * Models a row with a title, a summary and a right-side arrow image, placing them in slots 2, 3
 * and 5 of mElementList. The base model receives the short 28. The arrow drawable defaults to
 * R.drawable.ic_home_arrow, and the second constructor can swap it.
 */
package com.ali.money.shield.uilib.components.model;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.item.element.ElementImage;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;
import com.ali.money.shield.uilib.util.UiLibDoor;

public class ALiDLTittleSummaryArrowItemModel extends ALiItemModel{
	private ElementText mTitleText;
	private ElementText mSummaryText;
	private int mRightIconId = R.drawable.ic_home_arrow;
	public ALiDLTittleSummaryArrowItemModel(CharSequence title, CharSequence summary) {
		super((short) 28);
		init(title, summary);
	}

	public ALiDLTittleSummaryArrowItemModel(CharSequence title, CharSequence summary,int arrowDrawable) {
		super((short) 28);
		// This must be assigned before init, because init resolves the drawable from this id once
		// through the library context. A later change to the id would not alter the arrow already
		// built.
		mRightIconId = arrowDrawable;
		init(title, summary);
	}

	private void init(CharSequence title, CharSequence summary) {
		mTitleText = new ElementText(TextViewUtil.createTitleALiTextModel(title));
		mElementList[2] = mTitleText;
		
		mSummaryText = new ElementText(TextViewUtil.createSummaryALiTextModel(summary));
		mElementList[3] = mSummaryText;
		
		ALiImageModel arrowModel = new ALiImageModel(
				UiLibDoor.getUilibContext().getResources()
				.getDrawable(mRightIconId));
		ElementImage element = new ElementImage(arrowModel);
		mElementList[5] = element;

	}
	
	/**
	 * get title of ItemView
	 */
	public CharSequence getTitle() {
		return mTitleText.getALiTextModel().getText();
	}

	/**
	 * set title of ItemView
	 */
	public void setTitle(CharSequence title) {
		// Only the title has accessors here, so the summary text is fixed by the constructor
		// argument.
		mTitleText.getALiTextModel().setText(title);
	}

}
