/*
 * Builds a one-line list item with a radio button and a title. init runs once from the
 * constructor. It gives the caller's radio button model an ICON_SMALL_SIZE box with ItemConfig
 * margins, puts the button in slot 0 and the TextViewUtil title in slot 1, and sets the
 * single-line height. The accessors pass the checked state and title text through to those
 * elements' models.
 */
package com.ali.money.shield.uilib.components.model;

import android.widget.RelativeLayout;

import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementRadioButton;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

/**
 * 只有单选按钮和一行文本
 */
public class ALiRadioSLItemModel extends ALiItemModel {
	 // 单选按钮
	private ElementRadioButton mRadioButton;
	// 标题文本
	private ElementText mTitleText;
	
	/**
	 * 创建一个
	 * @param aLiRadioButtonModel 添加单选按钮
	 * @param title 添加子目录的文本
	 */
	public ALiRadioSLItemModel(ALiRadioButtonModel aLiRadioButtonModel,
			CharSequence title){
		super((short) 11);
		init(aLiRadioButtonModel, title);
	}
	
	private void init(ALiRadioButtonModel aLiRadioButtonModel, CharSequence title){
		RelativeLayout.LayoutParams rlp_img = new RelativeLayout.LayoutParams(
				ItemConfig.ICON_SMALL_SIZE, ItemConfig.ICON_SMALL_SIZE);
		rlp_img.rightMargin  = ItemConfig.ITEM_ICON_TEXT_PADDINGS_TWO;
		rlp_img.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
		aLiRadioButtonModel.setLayoutParams(rlp_img);
		mRadioButton = new ElementRadioButton(aLiRadioButtonModel);
		// Unlike the two-line radio item, the button here takes slot 0 and keeps its
		// ICON_SMALL_SIZE layout with margins.
		mElementList[0] = mRadioButton;
		
		mTitleText = new ElementText(TextViewUtil.createTitleALiTextModel(title));
		mElementList[1] = mTitleText;
		
		setSpecialItemHeight(ItemConfig.ITEM_H_MIN_ONE);
	}

	public boolean isChecked() {
		return mRadioButton.getALiRadioButtonModel().isChecked();
	}

	public void setCheck(boolean isCheck) {
		mRadioButton.getALiRadioButtonModel().setChecked(isCheck);
	}

	public CharSequence getTitle() {
		return mTitleText.getALiTextModel().getText();
	}

	public void setTitle(CharSequence title) {
		mTitleText.getALiTextModel().setText(title);
	}
}
