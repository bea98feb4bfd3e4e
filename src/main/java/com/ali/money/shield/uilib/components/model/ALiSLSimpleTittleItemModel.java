/*
 * Builds a one-line item holding only a title, made by TextViewUtil and placed in slot 1 with the
 * single-line height; slot 0 and the other slots stay null. The accessors read and replace the
 * text inside that title's model.
 */
package com.ali.money.shield.uilib.components.model;

import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

public class ALiSLSimpleTittleItemModel extends ALiItemModel {

	private ElementText mTitleText;
	
	public ALiSLSimpleTittleItemModel(CharSequence title) {
		super((short) 24);
		init(title);
	}
	
	private void init(CharSequence title){
		mTitleText = new ElementText(TextViewUtil.createTitleALiTextModel(title));
		mElementList[1] = mTitleText;
		
		setSpecialItemHeight(ItemConfig.ITEM_H_MIN_ONE);
	}

	
	public CharSequence getTitle() {
		return mTitleText.getALiTextModel().getText();
	}

	public void setTitle(CharSequence title) {
		mTitleText.getALiTextModel().setText(title);
	}
	
}
