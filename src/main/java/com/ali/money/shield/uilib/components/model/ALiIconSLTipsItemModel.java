/*
 * Builds a list item from an icon, a single-line title and a tips line, each wrapped in an element
 * stored in a fixed slot of the inherited element array. The constructor runs init once. init
 * gives the icon its size and margins, fills slots 0, 1 and 5, and sets the item height. The
 * getters and setters then read and write the text models held by those elements.
 */
package com.ali.money.shield.uilib.components.model;

import android.widget.RelativeLayout;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementImage;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

/**
 * 一个icon，单行标题，一行tips
 */
public class ALiIconSLTipsItemModel extends ALiItemModel{
	private ElementImage mImage;
	private ElementText mTitleText;
	private ElementText mTipsText;
	
	public ALiIconSLTipsItemModel(ALiImageModel aLiImageModel,
			CharSequence title,CharSequence tips){
		super((short) 2);
		init(aLiImageModel, title, tips);
	}
	
	private void init(ALiImageModel aLiImageModel, CharSequence title,
			CharSequence tips){
		// The square ICON_MIN_SIZE box and its margins are applied to the caller's own image model
		// object.
		RelativeLayout.LayoutParams rlp_img = new RelativeLayout.LayoutParams(
				ItemConfig.ICON_MIN_SIZE, ItemConfig.ICON_MIN_SIZE);
		rlp_img.rightMargin  = ItemConfig.ITEM_ICON_TEXT_PADDINGS_ONE;
		rlp_img.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
		aLiImageModel.setLayoutParams(rlp_img);
		mImage = new ElementImage(aLiImageModel);
		mElementList[0] = mImage;
		
		ALiTextModel title_textModel = new ALiTextModel(title, R.style.common_text_w4);
		title_textModel.setSingleLine(true);
		mTitleText = new ElementText(title_textModel);
		mElementList[1] = mTitleText;
		
		// Slots 2 to 4 stay null, and the inherited setToDirty skips them.
		mTipsText = new ElementText(TextViewUtil.createTipsALiTextModel(tips));
		mElementList[5] = mTipsText;
		
		setSpecialItemHeight(ItemConfig.ITEM_H_MIN_ONE);
	}
	
	@Override
	public ALiImageModel getALiImageModel(){
		return mImage.getImageModel();
	}
	
	@Override
	public void setALiImageModel(ALiImageModel aLiImageModel){
		mImage.setImageModel(aLiImageModel);
	}
	
	@Override
	public boolean isAllListLine(){
		return true;
	}
	
	/**
	 * Title and tips accessors go through each element's text model, so setting a new text changes
	 * the text inside the existing model rather than replacing the element.
	 */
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
