/*
 * Builds a one-line list item with a title in slot 1 and a tips text in slot 5 of mElementList,
 * with no right-side icon. The accessors read and write the text models inside those two elements.
 */
package com.ali.money.shield.uilib.components.model;

import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

public class ALiSLTipsItemModel extends ALiItemModel {
	private ElementText mTitleText;
	private ElementText mTipsText;

	public ALiSLTipsItemModel(CharSequence title, CharSequence tips) {
		super(ITEM_TYPE_SL_TIPS);
		init(title, tips);
	}

	private void init(CharSequence title, CharSequence tips) {
		mTitleText = new ElementText(TextViewUtil.createTitleALiTextModel(title));
		mElementList[1] = mTitleText;
		mTipsText = new ElementText(TextViewUtil.createEdgeALiTextModel(tips));
		// The tips go in slot 5, which the arrow and switch variants use for their right-side
		// element; there the tips sit in slot 4.
		mElementList[5] = mTipsText;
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
