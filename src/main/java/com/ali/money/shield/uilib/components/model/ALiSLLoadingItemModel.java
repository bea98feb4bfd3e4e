/*
 * Builds a one-line item with a title and a loading animation whose running state the caller sets.
 * init runs once from the constructor: the TextViewUtil title goes in slot 1 and the loading
 * element in slot 5, then the single-line height is set. The accessors pass title text and running
 * state through to the element models.
 */
package com.ali.money.shield.uilib.components.model;

import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementLoading;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

public class ALiSLLoadingItemModel extends ALiItemModel{

	private ElementText mTitleText;
	private ElementLoading mLaoding;
	
	/**
	 * 创建一个loadding item 
	 * @param title
	 * @param isStartRunloading
	 */
	public ALiSLLoadingItemModel(CharSequence title, boolean isStartRunloading) {
		super((short) 10);
		init(title, isStartRunloading);
	}

	
	private void init(CharSequence title, boolean  isStartRunloading){
		mTitleText = new ElementText(TextViewUtil.createTitleALiTextModel(title));
		mElementList[1] = mTitleText;
		
		// No layout params are set on this loading model, unlike the variants that place it in
		// slot 0.
		ALiLoadingModel aLiLoadingModel = new ALiLoadingModel(isStartRunloading);
		mLaoding = new ElementLoading(aLiLoadingModel);
		mElementList[5] = mLaoding;
		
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
	
	public void setStartRunning(boolean isStartRunning){
		mLaoding.getALiLoadingModel().setStartRunning(isStartRunning);
	}
	
}
