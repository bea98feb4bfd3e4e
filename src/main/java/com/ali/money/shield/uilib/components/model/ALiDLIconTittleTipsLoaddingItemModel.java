/*
 * Builds the data model for a list row showing an icon, a title, a tips line and a loading
 * indicator, with the row height set to ItemConfig.ITEM_H_TWO. The constructor passes the short 26
 * to the base model. It then fills slots 0, 2, 3 and 5 of the inherited mElementList with elements
 * wrapping the given models. After that, the accessors read and write those wrapped models in
 * place rather than replacing the elements.
 */
package com.ali.money.shield.uilib.components.model;

import android.widget.RelativeLayout;

import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementImage;
import com.ali.money.shield.uilib.components.item.element.ElementLoading;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

/**
 * icon title tips loading
 * 
 */
public class ALiDLIconTittleTipsLoaddingItemModel extends ALiItemModel {
	private ElementImage mImage;
	private ElementText mTitleText;
	private ElementText mTipsText;
	private ElementLoading mLoading;

	public ALiDLIconTittleTipsLoaddingItemModel(ALiImageModel iconModel,
			CharSequence title, CharSequence tips, Boolean isStartRunloading) {
		super((short) 26);
		init(iconModel, title, tips, isStartRunloading);
	}

	private void init(ALiImageModel iconModel, CharSequence title,
			CharSequence tips, Boolean isStartRunloading) {
		// A layout the caller already set on the icon model is kept. Only when it has none is a
		// default attached: an ICON_SMALL_SIZE square with left item padding and the first
		// icon-to-text right margin. This default is written into the passed-in model itself.
		if (iconModel.getLayoutParams() == null) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ItemConfig.ICON_SMALL_SIZE, ItemConfig.ICON_SMALL_SIZE);
			layoutParams.rightMargin = ItemConfig.ITEM_ICON_TEXT_PADDINGS_ONE;
			layoutParams.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
			iconModel.setLayoutParams(layoutParams);
		}
		mImage = new ElementImage(iconModel);
		mElementList[0] = mImage;

		mTitleText = new ElementText(
				TextViewUtil.createTitleALiTextModel(title));
		mElementList[2] = mTitleText;

		mTipsText = new ElementText(TextViewUtil.createTipsALiTextModel(tips));
		mElementList[3] = mTipsText;

		// The loading element starts in the running state given by isStartRunloading, and
		// setStartRunning later changes this same model.
		ALiLoadingModel liLoadingModel = new ALiLoadingModel(isStartRunloading);
		mLoading = new ElementLoading(liLoadingModel);
		mElementList[5] = mLoading;

		setSpecialItemHeight(ItemConfig.ITEM_H_TWO);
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

	public boolean isStartRunning() {
		return mLoading.getALiLoadingModel().isStartRunning();
	}

	/**
	 * Flips the running flag on the loading model created in init instead of building a new
	 * loading element.
	 */
	public void setStartRunning(boolean isStartRunning) {
		mLoading.getALiLoadingModel().setStartRunning(isStartRunning);
	}

	@Override
	public ALiImageModel getALiImageModel() {
		return mImage.getImageModel();
	}

	@Override
	public void setALiImageModel(ALiImageModel imageModel) {
		mImage.setImageModel(imageModel);
	}
}
