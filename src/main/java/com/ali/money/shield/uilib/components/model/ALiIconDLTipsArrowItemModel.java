/*
 * Models a row with an icon, a title, a summary, an edge-styled tips text and a right-side arrow
 * image, filling slots 0, 2, 3, 4 and 5 of mElementList. The base model receives the short 14. The
 * arrow id defaults to R.drawable.ic_home_arrow, and the second constructor may replace it before
 * init turns it into an image. Accessors cover the title, tips and icon, while the summary is set
 * only at construction.
 */
package com.ali.money.shield.uilib.components.model;

import android.widget.RelativeLayout;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementImage;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;
import com.ali.money.shield.uilib.util.UiLibDoor;

public class ALiIconDLTipsArrowItemModel extends ALiItemModel{
	private ElementImage mImage;
	private ElementText mTitleText;
	private ElementText mTipsText;
	private ElementText mSummaryText;
	private int mRightIconId = R.drawable.ic_home_arrow;

	public ALiIconDLTipsArrowItemModel(ALiImageModel aLiImageModel,
			CharSequence title, CharSequence summary, CharSequence tips) {
		super((short) 14);
		init(aLiImageModel, title, summary, tips);
	}

	public ALiIconDLTipsArrowItemModel(ALiImageModel aLiImageModel,
			CharSequence title, CharSequence summary, CharSequence tips,
			int arrowIcon) {
		super((short) 14);
		// Field initializers have already run after super, so this assignment overrides the
		// default id. It must come before init, which reads the field to build the arrow.
		mRightIconId = arrowIcon;
		init(aLiImageModel, title, summary, tips);
	}

	private void init(ALiImageModel aLiImageModel, CharSequence title,
			CharSequence summary, CharSequence tips) {
		// Icon params supplied by the caller are kept. Otherwise an ICON_SMALL_SIZE square with
		// left item padding and the third icon-to-text margin is attached to the passed model.
		if (aLiImageModel.getLayoutParams() == null) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ItemConfig.ICON_SMALL_SIZE,
					ItemConfig.ICON_SMALL_SIZE);
			layoutParams.rightMargin = ItemConfig.ITEM_ICON_TEXT_PADDINGS_THREE;
			layoutParams.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
			aLiImageModel.setLayoutParams(layoutParams);
		}
		mImage = new ElementImage(aLiImageModel);
		mElementList[0] = mImage;

		mTitleText = new ElementText(
				TextViewUtil.createTitleALiTextModel(title));
		mElementList[2] = mTitleText;

		mSummaryText = new ElementText(
				TextViewUtil.createSummaryALiTextModel(summary));
		mElementList[3] = mSummaryText;

		// Tips use the edge text factory and go into slot 4, separate from the summary in slot 3.
		mTipsText = new ElementText(TextViewUtil.createEdgeALiTextModel(tips));
		mElementList[4] = mTipsText;

		// The drawable is resolved once, here, through the library context, so UiLibDoor must
		// already hold a context when this model is constructed.
		ALiImageModel arrowModel = new ALiImageModel(
				UiLibDoor.getUilibContext().getResources()
						.getDrawable(mRightIconId));
		ElementImage element = new ElementImage(arrowModel);
		mElementList[5] = element;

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

	/**
	 * get icon of Item
	 */
	public ALiImageModel getImageModel() {
		return mImage.getImageModel();
	}

	/**
	 * set icon of Item
	 */
	public void setImageModel(ALiImageModel aLiImageModel) {
		mImage.setImageModel(aLiImageModel);
	}
}
