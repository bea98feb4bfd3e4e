/*
 * Models a settings-style row with a title, a tips line and a radio button, at height
 * ITEM_H_D_SETTINGS. The base model receives the short 23. init places the radio button in slot 5
 * and the two texts in slots 2 and 3 of mElementList. The checked state and the texts are then
 * read and written through the models those elements wrap.
 */
package com.ali.money.shield.uilib.components.model;

import android.widget.RelativeLayout;

import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementRadioButton;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

/**
 * title tips ALiRadioButtonModel
 * 
 */
public class ALiDLTittleTipsRadioButtonItemModel extends ALiItemModel {
	private ElementText mTitleText;
	private ElementText mTipsText;
	private ElementRadioButton mRadioButton;

	public ALiDLTittleTipsRadioButtonItemModel(
			ALiRadioButtonModel aLiRadioButtonModel, CharSequence title,
			CharSequence tips) {
		super((short) 23);
		init(aLiRadioButtonModel, title, tips);
	}

	private void init(ALiRadioButtonModel aLiRadioButtonModel,
			CharSequence title, CharSequence tips) {
		// The layout is always replaced here: any params already on the passed radio-button model
		// are overwritten. It gets an ICON_MIN_SIZE square, left item padding and the second
		// icon-to-text margin.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ItemConfig.ICON_MIN_SIZE,
				ItemConfig.ICON_MIN_SIZE);
		layoutParams.rightMargin = ItemConfig.ITEM_ICON_TEXT_PADDINGS_TWO;
		layoutParams.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
		aLiRadioButtonModel.setLayoutParams(layoutParams);
		mRadioButton = new ElementRadioButton(aLiRadioButtonModel);
		mElementList[5] = mRadioButton;

		mTitleText = new ElementText(
				TextViewUtil.createTitleALiTextModel(title));
		mElementList[2] = mTitleText;

		mTipsText = new ElementText(TextViewUtil.createTipsALiTextModel(tips));
		mElementList[3] = mTipsText;

		setSpecialItemHeight(ItemConfig.ITEM_H_D_SETTINGS);
	}

	/**
	 * get checked state of the radio button
	 */
	public boolean isChecked() {
		// Reads the flag from the model held by the radio element, so it reflects the latest
		// setCheck call.
		return mRadioButton.getALiRadioButtonModel().isChecked();
	}

	/**
	 * set checked state of the radio button
	 */
	public void setCheck(boolean check) {
		// Updates the checked flag on the model held by the radio element rather than on a copy
		// kept by this class.
		mRadioButton.getALiRadioButtonModel().setChecked(check);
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
