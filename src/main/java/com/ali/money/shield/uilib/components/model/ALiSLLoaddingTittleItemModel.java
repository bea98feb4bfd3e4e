/*
 * Builds a one-line item with a loading animation before a title, with the animation's running
 * state chosen by the caller. init runs once from the constructor. It puts the TextViewUtil title
 * in slot 1 and a loading model with an ICON_SMALL_SIZE box and ItemConfig margins in slot 0, then
 * sets the single-line height.
 */
package com.ali.money.shield.uilib.components.model;

import android.widget.RelativeLayout;

import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementLoading;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

public class ALiSLLoaddingTittleItemModel extends ALiItemModel {
	
	private ElementText mTitleText;
	private ElementLoading mLaoding;
	
	public ALiSLLoaddingTittleItemModel(CharSequence title, boolean isStartRunloading) {
		// Passes type code 27, the same value as ALiIconSLTipsLoadingItemModel.
		super((short) 27);
		init(title, isStartRunloading);
	}

	private void init(CharSequence title, boolean  isStartRunloading){
		mTitleText = new ElementText(TextViewUtil.createTitleALiTextModel(title));
		mElementList[1] = mTitleText;
		
		ALiLoadingModel aLiLoadingModel = new ALiLoadingModel(isStartRunloading);
		RelativeLayout.LayoutParams rlp_img = new RelativeLayout.LayoutParams(
				ItemConfig.ICON_SMALL_SIZE, ItemConfig.ICON_SMALL_SIZE);
		rlp_img.rightMargin  = ItemConfig.ITEM_ICON_TEXT_PADDINGS_TWO;
		rlp_img.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
		aLiLoadingModel.setLayoutParams(rlp_img);
		mLaoding = new ElementLoading(aLiLoadingModel);
		mElementList[0] = mLaoding;
		
		setSpecialItemHeight(ItemConfig.ITEM_H_MIN_ONE);
	}

	
	public CharSequence getTitle() {
		return mTitleText.getALiTextModel().getText();
	}

	public void setTitle(CharSequence title) {
		mTitleText.getALiTextModel().setText(title);
	}
	
	public boolean isStartRunning(){
		return mLaoding.getALiLoadingModel().isStartRunning();
	}
	
	/**
	 * Delegates to ALiLoadingModel.setStartRunning, which marks the model dirty unless the
	 * animation was already running and stays running.
	 */
	public void setStartRunning(boolean isStartRunning){
		mLaoding.getALiLoadingModel().setStartRunning(isStartRunning);
	}

}
