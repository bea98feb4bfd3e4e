/*
 * Builds a one-line list item with a title, a tips text and a right-side arrow image, stored in
 * slots 1, 4 and 5 of the inherited mElementList. The getters and setters work on the text models
 * inside the two text elements, so a change reaches the element that is already in the list.
 */
package com.ali.money.shield.uilib.components.model;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementImage;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;
import com.ali.money.shield.uilib.util.UiLibDoor;

public class ALiSLTipsArrowItemModel extends ALiItemModel {
	private ElementText mTitleText;
	private ElementText mTipsText;
	/**
	 * Default arrow drawable id, replaced only by the three-argument constructor.
	 */
	private int mRightIconId = R.drawable.ic_home_arrow;

	public ALiSLTipsArrowItemModel(CharSequence title, CharSequence tips) {
		super(ITEM_TYPE_SL_TIPS_ARROW);
		init(title, tips);
	}

	/**
	 * mRightIconId must be assigned before init, because init loads the drawable from it; doing it
	 * afterwards would still show the default arrow.
	 */
	public ALiSLTipsArrowItemModel(CharSequence title, CharSequence tips, int arrowResID){
		super(ITEM_TYPE_SL_TIPS_ARROW);
		mRightIconId = arrowResID;
		init(title, tips);
	}

	private void init(CharSequence title, CharSequence tips) {
		mTitleText = new ElementText(TextViewUtil.createTitleALiTextModel(title));
		mElementList[1] = mTitleText;
		mTipsText = new ElementText(TextViewUtil.createEdgeALiTextModel(tips));
		mElementList[4] = mTipsText;

		// The drawable is resolved once, from the uilib context's resources; there is no setter
		// that changes the icon later.
		ALiImageModel iconModel = new ALiImageModel(UiLibDoor.getUilibContext().getResources().getDrawable(mRightIconId));
		ElementImage rightIconImg = new ElementImage(iconModel);

		mElementList[5] = rightIconImg;
		setSpecialItemHeight(ItemConfig.ITEM_H_MIN_ONE);
	}

	public CharSequence getTitle() {
		return mTitleText.getALiTextModel().getText();
	}

	public void setTitle(CharSequence title) {
		mTitleText.getALiTextModel().setText(title);
	}

	public CharSequence getTips() {
		return mTipsText.getALiTextModel().getText();
	}

	public void setTips(CharSequence tips) {
		mTipsText.getALiTextModel().setText(tips);
	}

}
