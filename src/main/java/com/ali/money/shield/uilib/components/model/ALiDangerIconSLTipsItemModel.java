/*
 * Models a row with an icon, a single-line title styled R.style.common_text_w4 and a tips line, at
 * height ITEM_H_MIN_ONE. The base model receives the short 4. init builds the three elements once
 * and keeps them in fields. The title, tips and icon accessors then read and write the models
 * those elements wrap.
 */
package com.ali.money.shield.uilib.components.model;

import android.widget.RelativeLayout;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementImage;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

/**
 * icon title tips Model
 * 
 */
public class ALiDangerIconSLTipsItemModel extends ALiItemModel {

	private ElementImage mImage;
	private ElementText mTitleText;
	private ElementText mTipsText;

	public ALiDangerIconSLTipsItemModel(ALiImageModel iconModel,
			CharSequence title, CharSequence tips) {
		super((short) 4);
		init(iconModel, title, tips);
	}

	private void init(ALiImageModel iconModel, CharSequence title,
			CharSequence tips) {
		// The icon's layout is always overwritten, so any params the caller set on iconModel are
		// lost. It gets wrap-content width and height, left item padding and the first
		// icon-to-text margin.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = ItemConfig.ITEM_ICON_TEXT_PADDINGS_ONE;
		layoutParams.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
		iconModel.setLayoutParams(layoutParams);
		mImage = new ElementImage(iconModel);

		// The title model is built directly instead of through the TextViewUtil title factory, so
		// that it takes this style and is forced onto a single line.
		ALiTextModel dangerTextModel = new ALiTextModel(title,
				R.style.common_text_w4);
		dangerTextModel.setSingleLine(true);
		mTitleText = new ElementText(dangerTextModel);
		mTipsText = new ElementText(TextViewUtil.createTipsALiTextModel(tips));
		setSpecialItemHeight(ItemConfig.ITEM_H_MIN_ONE);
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

	@Override
	public ALiImageModel getALiImageModel() {
		return mImage.getImageModel();
	}

	@Override
	public void setALiImageModel(ALiImageModel imageModel) {
		// Replaces the image model held by the icon element, and getALiImageModel then returns the
		// new one.
		mImage.setImageModel(imageModel);
	}

}
