/*
 * Builds a one-line settings item with a title in slot 1 and a caller-supplied radio button in
 * slot 5 of mElementList. The item holds the caller's radio model, so checking it here or through
 * the caller's reference changes the same state.
 */
package com.ali.money.shield.uilib.components.model;

import android.widget.RelativeLayout;

import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementRadioButton;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

/**
 * 标题+RadioButton
 * 
 */
public class ALiSLTittleRadioItemModel extends ALiItemModel {

	private ElementRadioButton mRadioButton;
	private ElementText mTitleText;

	public ALiSLTittleRadioItemModel(ALiRadioButtonModel aLiRadioButtonModel,
			CharSequence title) {
		super(ITEM_TYPE_SL_TITTLE_RADIO);
		init(aLiRadioButtonModel, title);
	}

	/**
	 * Any layout params already on the passed radio model are replaced.
	 */
	private void init(ALiRadioButtonModel aLiRadioButtonModel,
			CharSequence title) {
		// The radio button is a square of ICON_MIN_SIZE on each side, with a left margin of
		// ITEM_LEFT_PADDING and a right margin of ITEM_ICON_TEXT_PADDINGS_TWO.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ItemConfig.ICON_MIN_SIZE, ItemConfig.ICON_MIN_SIZE);
		layoutParams.rightMargin = ItemConfig.ITEM_ICON_TEXT_PADDINGS_TWO;
		layoutParams.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
		aLiRadioButtonModel.setLayoutParams(layoutParams);

		mRadioButton = new ElementRadioButton(aLiRadioButtonModel);
		mElementList[5] = mRadioButton;

		mTitleText = new ElementText(TextViewUtil.createTitleALiTextModel(title));
		mElementList[1] = mTitleText;
		// This uses the settings item height, not the ITEM_H_MIN_ONE that the tips variants use.
		setSpecialItemHeight(ItemConfig.ITEM_H_S_SETTINGS);
	}

	public boolean isChecked() {
		return mRadioButton.getALiRadioButtonModel().isChecked();
	}

	public void setCheck(boolean check) {
		mRadioButton.getALiRadioButtonModel().setChecked(check);
	}

	public CharSequence getTitle() {
		return mTitleText.getALiTextModel().getText();
	}

	public void setTitle(CharSequence title) {
		mTitleText.getALiTextModel().setText(title);
	}

}
