/*
 * Builds a list item that starts with a running loading animation in place of an image, followed
 * by a single-line title and a tips line. init runs once from the constructor. It creates the
 * loading model with an ICON_MIN_SIZE box and margins, fills slots 0, 1 and 5, and sets the item
 * height. After that, only the two texts are changed through the accessors.
 */
package com.ali.money.shield.uilib.components.model;

import android.widget.RelativeLayout;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementLoading;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

/**
 * 一个加载动画，单行标题，一行tips
 */
public class ALiIconSLTipsLoadingItemModel extends ALiItemModel{
	private ElementLoading mImage;
	private ElementText mTitleText;
	private ElementText mTipsText;
	public ALiIconSLTipsLoadingItemModel(CharSequence title,CharSequence tips){
		// Type code 27 is the same value that ALiSLLoaddingTittleItemModel passes to the base
		// constructor.
		super((short) 27);
		init(title, tips);
	}
	
	private void init(CharSequence title,CharSequence tips){
		RelativeLayout.LayoutParams rlp_img = new RelativeLayout.LayoutParams(
				ItemConfig.ICON_MIN_SIZE, ItemConfig.ICON_MIN_SIZE);
		rlp_img.rightMargin  = ItemConfig.ITEM_ICON_TEXT_PADDINGS_ONE;
		rlp_img.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
		// Created already running; no accessor in this class changes that state.
		ALiLoadingModel aLiLoadingModel = new ALiLoadingModel(true);
		aLiLoadingModel.setLayoutParams(rlp_img);
		mImage = new ElementLoading(aLiLoadingModel);
		mElementList[0] =mImage;
		
		ALiTextModel title_textModel = new ALiTextModel(title, R.style.common_text_w4);
		title_textModel.setSingleLine(true);
		mTitleText = new ElementText(title_textModel);
		mElementList[1] = mTitleText;
		mTipsText = new ElementText(TextViewUtil.createTipsALiTextModel(tips));
		mElementList[5] = mTipsText;
		
		setSpecialItemHeight(ItemConfig.ITEM_H_MIN_ONE);
	}
	
	@Override
	public boolean isAllListLine(){
		return true;
	}	
	public CharSequence getTitle() {
		return mTitleText.getALiTextModel().getText();
	}

	public void setTitle(CharSequence text) {
		mTitleText.getALiTextModel().setText(text);
	}
	
	public CharSequence getTips() {
		return mTipsText.getALiTextModel().getText();
	}

	public void setTips(CharSequence text) {
		mTipsText.getALiTextModel().setText(text);
	}
	
}
