/*
 * Builds a one-line item from an icon, a title and a button whose models the caller builds
 * completely; no layout params, text style or background are set here. Each model is wrapped in an
 * element placed in slots 0, 1 and 5, and the accessors read or swap those models.
 */
package com.ali.money.shield.uilib.components.model;

import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementButton;
import com.ali.money.shield.uilib.components.item.element.ElementImage;
import com.ali.money.shield.uilib.components.item.element.ElementText;

public class ALiSLIconButtonItemModel extends ALiItemModel{

	private ElementImage mImage;
	private ElementText mTitleText;
	private ElementButton mButton;

	
	public ALiSLIconButtonItemModel(ALiImageModel iconImageModel,
			ALiTextModel titleModel,
			ALiButtonModel buttonModel) {
		super((short) 21);
		init(iconImageModel, titleModel, buttonModel);
	}
	
	private void init(ALiImageModel iconImageModel,
						ALiTextModel titleText,
						ALiButtonModel button){
		mImage = new ElementImage(iconImageModel);
		mTitleText = new ElementText(titleText);
		mButton = new ElementButton(button);
		
		mElementList[0] =mImage;
		mElementList[1] =mTitleText;
		mElementList[5] =mButton;
		
		setSpecialItemHeight(ItemConfig.ITEM_H_MIN_ONE);
	}	
	
	public CharSequence getTitle() {
		return mTitleText.getALiTextModel().getText();
	}

	public void setTitle(CharSequence title) {
		mTitleText.getALiTextModel().setText(title);
	}
	
	public ALiButtonModel getButtonModel(){
		return mButton.getALiButtonModel();
	}
	
	public void setALiButtonModel(ALiButtonModel aliButtonModel){
		mButton.setALiButtonModel(aliButtonModel);
	}
	
	/**
	 * These image accessors override the base ones, so callers can read or replace the icon model
	 * through the generic item type.
	 */
	@Override
	public void setALiImageModel(ALiImageModel aliImageModel){
		mImage.setImageModel(aliImageModel);
	}
	
	@Override
	public ALiImageModel getALiImageModel(){
		return mImage.getImageModel();
	}
	
	
}
