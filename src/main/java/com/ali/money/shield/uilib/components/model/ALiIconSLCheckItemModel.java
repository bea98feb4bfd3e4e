/*
 * Models a row with an icon, a title and a check box, at height ITEM_H_ONE. The base model
 * receives the short 15. init places them in slots 0, 1 and 5 of mElementList. The accessors then
 * read and write the icon, the title and the checked state through the wrapped models.
 */
package com.ali.money.shield.uilib.components.model;

import android.widget.RelativeLayout;

import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementCheckBox;
import com.ali.money.shield.uilib.components.item.element.ElementImage;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

/**
 * icon title ALiCheckBoxModel
 * 
 */
public class ALiIconSLCheckItemModel extends ALiItemModel {

	private ElementImage mImage;
	private ElementText mTitleText;
	private ElementCheckBox mCheckBox;

	public ALiIconSLCheckItemModel(ALiImageModel iconModel, CharSequence title,
			ALiCheckBoxModel checkBoxModel) {
		super((short) 15);
		init(iconModel, title,checkBoxModel);
	}

	private void init(ALiImageModel iconModel, CharSequence title,ALiCheckBoxModel checkBoxModel) {

		// The icon's layout is always replaced with an ICON_SMALL_SIZE square that has no margins,
		// unlike the rows that add left padding.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ItemConfig.ICON_SMALL_SIZE,
				ItemConfig.ICON_SMALL_SIZE);
		iconModel.setLayoutParams(layoutParams);
		mImage = new ElementImage(iconModel);
		mElementList[0] = mImage;
		mTitleText = new ElementText(TextViewUtil.createTitleALiTextModel(title));
		// The title sits in slot 1 in this row, whereas several sibling rows use slot 2.
		mElementList[1] = mTitleText;

		mCheckBox = new ElementCheckBox(checkBoxModel);
		// The check box gets a fixed 45 by 45 pixel layout. It is set on the element's base model
		// after the element is built, replacing any params the check box model carried.
		mCheckBox.getBaseElementModel().setLayoutParams(new RelativeLayout.LayoutParams(45,45));
		
		mElementList[5] = mCheckBox;
		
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

	public boolean isChecked() {
		return mCheckBox.getALiCheckBoxModel().isChecked();
	}

	public void setChecked(boolean isChecked) {
		// Writes to the check box model held by the element, and isChecked reads the same flag
		// back.
		mCheckBox.getALiCheckBoxModel().setChecked(isChecked);
	}
	
}
