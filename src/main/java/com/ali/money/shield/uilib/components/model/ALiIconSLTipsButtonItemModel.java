/*
 * Models a row with an icon, a title, a tips text and a button, at height ITEM_H_ONE. The base
 * model receives the short 13. init fills slots 0, 1, 4 and 5 of mElementList and leaves slots 2
 * and 3 as the base class left them. The accessors work through the wrapped models for the icon,
 * title and tips.
 */
package com.ali.money.shield.uilib.components.model;

import android.widget.RelativeLayout;

import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementButton;
import com.ali.money.shield.uilib.components.item.element.ElementImage;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

/**
 * icon title tips button Model
 * 
 */
public class ALiIconSLTipsButtonItemModel extends ALiItemModel {

	private ElementImage mImage;
	private ElementText mTitleText;
	private ElementText mTipsText;
	private ElementButton mButton;

	public ALiIconSLTipsButtonItemModel(ALiImageModel iconModel,
			CharSequence title, CharSequence tips, ALiButtonModel buttonModel) {
		super((short) 13);
		init(iconModel, title, tips, buttonModel);
	}

	private void init(ALiImageModel iconModel, CharSequence title,
			CharSequence tips, ALiButtonModel buttonModel) {

		// The icon's layout is always overwritten, discarding any params already on iconModel. It
		// gets an ICON_SMALL_SIZE square, left item padding and the first icon-to-text margin.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ItemConfig.ICON_SMALL_SIZE,
				ItemConfig.ICON_SMALL_SIZE);
		layoutParams.rightMargin = ItemConfig.ITEM_ICON_TEXT_PADDINGS_ONE;
		layoutParams.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
		iconModel.setLayoutParams(layoutParams);
		mImage = new ElementImage(iconModel);
		mElementList[0] = mImage;
		mTitleText = new ElementText(TextViewUtil.createTitleALiTextModel(title));
		mElementList[1] = mTitleText;
		mTipsText = new ElementText(TextViewUtil.createTipsALiTextModel(tips));
		// The tips text occupies slot 4 here, not slot 3 as in the other tips rows above.
		mElementList[4] = mTipsText;
		// No accessor in this class returns the button model, so its state comes from what the
		// caller set before construction.
		mButton = new ElementButton(buttonModel);
		mElementList[5] = mButton;
		
		setSpecialItemHeight(ItemConfig.ITEM_H_ONE);
	}

	/**
	 * @return the image model of the icon
	 */
	@Override
	public ALiImageModel getALiImageModel() {
		return mImage.getImageModel();
	}

	/**
	 * @param imageModel
	 *            the ALiImageModel to set
	 */
	@Override
	public void setALiImageModel(ALiImageModel imageModel) {
		mImage.setImageModel(imageModel);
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
		mTitleText.getALiTextModel().setText(title);
	}

	/**
	 * get tips of ItemView
	 */
	public CharSequence getTips() {
		return mTipsText.getALiTextModel().getText();
	}

	/**
	 * set tips of ItemView
	 */
	public void setTips(CharSequence tips) {
		mTipsText.getALiTextModel().setText(tips);
	}
	
}
