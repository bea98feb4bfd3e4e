/*
 * Models a row with an icon, a title, a summary and a clickable button. The base model receives
 * the short 29. init fills slots 0, 2, 3 and 5 of mElementList and explicitly sets slots 1 and 4
 * to null. No special item height is set here. The button, title and summary accessors work
 * through the wrapped models.
 */
package com.ali.money.shield.uilib.components.model;

import android.widget.RelativeLayout;

import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementButton;
import com.ali.money.shield.uilib.components.item.element.ElementImage;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

public class ALiIconDLButtonItemModel extends ALiItemModel {

	private ElementImage mImage;
	private ElementText mTitleText;
	private ElementText mSummaryText;
	private ElementButton mButton;

	public ALiIconDLButtonItemModel(ALiImageModel iconModel,
			ALiButtonModel aliButtonModel, CharSequence title,
			CharSequence summary) {
		super((short) 29);
		init(iconModel, aliButtonModel, title, summary);
	}

	/**
	 * @param iconModel
	 * @param aliButtonModel
	 * @param title
	 * @param summary
	 */
	private void init(ALiImageModel iconModel, ALiButtonModel aliButtonModel,
			CharSequence title, CharSequence summary) {
		// Defaults apply only when the caller gave the icon no layout: an ICON_SMALL_SIZE square
		// with left item padding and the third icon-to-text margin.
		if (iconModel.getLayoutParams() == null) {
			// default setting for Icon
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ItemConfig.ICON_SMALL_SIZE,
					ItemConfig.ICON_SMALL_SIZE);
			layoutParams.rightMargin = ItemConfig.ITEM_ICON_TEXT_PADDINGS_THREE;
			layoutParams.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
			iconModel.setLayoutParams(layoutParams);
		}
		mImage = new ElementImage(iconModel);
		mElementList[0] = mImage;

		mElementList[1] = null;

		mTitleText = new ElementText(
				TextViewUtil.createTitleALiTextModel(title));
		mElementList[2] = mTitleText;
		
		mSummaryText = new ElementText(
				TextViewUtil.createSummaryALiTextModel(summary));
		mElementList[3] = mSummaryText;

		mElementList[4] = null;

		mButton = new ElementButton(aliButtonModel);
		// Only the button element in this row is flagged for click handling.
		mButton.setNeedOnClick(true);
		mElementList[5] = mButton;

	}

	/**
	 * get ButtonModel of ItemView
	 */
	public ALiButtonModel getButtonModel() {
		return mButton.getALiButtonModel();
	}

	/**
	 * set ButtonModel of ItemView
	 */
	public void setALiButtonModel(ALiButtonModel buttonmodel) {
		// Replaces the model on the button element, so getButtonModel returns whatever was set
		// last.
		mButton.setALiButtonModel(buttonmodel);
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
	 * get Summary of ItemView
	 */
	public CharSequence getSummary() {
		return mSummaryText.getALiTextModel().getText();
	}

	/**
	 * set Summary of ItemView
	 */
	public void setSummary(CharSequence summary) {
		mSummaryText.getALiTextModel().setText(summary);
	}
}
