/*
 * Builds a two-line list item with a radio button, a title and a summary line. init runs once from
 * the constructor. It sizes the radio button and puts it in slot 5, places the TextViewUtil title
 * and summary models in slots 2 and 3, and leaves slots 0, 1 and 4 null. It then sets the taller
 * ITEM_H_TWO height. The accessors pass the checked state and texts through to those elements'
 * models.
 */
package com.ali.money.shield.uilib.components.model;

import android.widget.RelativeLayout;

import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementRadioButton;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;
import com.ali.money.shield.uilib.util.Tools;
import com.ali.money.shield.uilib.util.UiLibDoor;

/**
 * 单选按钮、标题和一行描述
 */
public class ALiRadioDLItemModel extends ALiItemModel {
	// 单选按钮
	private ElementRadioButton mRadioButton;
	// 标题文本
	private ElementText mTitleText;
	// 文本概括，摘要文本
	private ElementText mSummaryText;	
	/**
	 * 创建一个
	 * @param aLiRadioButtonModel 添加单选按钮
	 * @param title 添加子目录的文本
	 * @param summary 摘要文本
	 */
	public ALiRadioDLItemModel(ALiRadioButtonModel aLiRadioButtonModel,
			CharSequence title, CharSequence summary){
		super((short) 12);
		init(aLiRadioButtonModel, title, summary);
	}
	
	private void init(ALiRadioButtonModel aLiRadioButtonModel, CharSequence title, CharSequence summary){
		// First layout: a square of ICON_SMALL_SIZE with ItemConfig margins, applied to the
		// caller's radio button model.
		RelativeLayout.LayoutParams rlp_img = new RelativeLayout.LayoutParams(
				ItemConfig.ICON_SMALL_SIZE, ItemConfig.ICON_SMALL_SIZE);
		rlp_img.rightMargin  = ItemConfig.ITEM_ICON_TEXT_PADDINGS_TWO;
		rlp_img.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
		aLiRadioButtonModel.setLayoutParams(rlp_img);
		mRadioButton = new ElementRadioButton(aLiRadioButtonModel);
		// A second layout of 23 by 23 dp, with no margins, is then set on the model the element
		// exposes; its pixel size is computed from the uilib context at construction.
		mRadioButton.getALiRadioButtonModel().setLayoutParams(
				new RelativeLayout.LayoutParams(Tools.dip2px(UiLibDoor.getUilibContext(), 23), 
						Tools.dip2px(UiLibDoor.getUilibContext(), 23)));
		mElementList[5] = mRadioButton;
		
		mTitleText = new ElementText(TextViewUtil.createTitleALiTextModel(title));
		mElementList[2] = mTitleText;
		mSummaryText = new ElementText(TextViewUtil.createSummaryALiTextModel(summary));
		mElementList[3] = mSummaryText;
		
		setSpecialItemHeight(ItemConfig.ITEM_H_TWO);
	}

	public boolean isChecked() {
		return mRadioButton.getALiRadioButtonModel().isChecked();
	}

	/**
	 * Sets only this item's flag; nothing in this class unchecks other radio items.
	 */
	public void setCheck(boolean isCheck) {
		mRadioButton.getALiRadioButtonModel().setChecked(isCheck);
	}

	public CharSequence getTitle() {
		return mTitleText.getALiTextModel().getText();
	}

	public void setTitle(CharSequence title) {
		mTitleText.getALiTextModel().setText(title);
	}

	public CharSequence getSummary() {
		return mSummaryText.getALiTextModel().getText();
	}

	public void setSummary(CharSequence summary) {
		mSummaryText.getALiTextModel().setText(summary);
	}	

}
