/*
 * Builds a one-line list item with a title in slot 1, a tips text in slot 4 and a switch in slot 5
 * of mElementList. Title and tips accessors go through the text models of the two elements. The
 * check state and the enabled state are forwarded to the ALiSwitchModel inside the switch element.
 */
package com.ali.money.shield.uilib.components.model;

import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementSwitch;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

public class ALiSLTipsSwitchItemModel extends ALiItemModel {
	private ElementText mTitleText;
	private ElementText mTipsText;
	private ElementSwitch mSwitch;

	public ALiSLTipsSwitchItemModel(CharSequence title, CharSequence tips) {
		super(ITEM_TYPE_SL_TIPS_SWITCH);
		init(title, tips);
	}

	private void init(CharSequence title, CharSequence tips) {
		mTitleText = new ElementText(TextViewUtil.createTitleALiTextModel(title));
		mElementList[1] = mTitleText;
		mTipsText = new ElementText(TextViewUtil.createEdgeALiTextModel(tips));
		mElementList[4] = mTipsText;
		// A new switch model starts unchecked, because its boolean field defaults to false.
		ALiSwitchModel switchModel = new ALiSwitchModel();
		mSwitch = new ElementSwitch(switchModel);
		mElementList[5] = mSwitch;
		setSpecialItemHeight(ItemConfig.ITEM_H_MIN_ONE);
	}

	public CharSequence getTitle() {
		return mTitleText.getALiTextModel().getText();
	}

	public void setTitle(CharSequence title) {
		mTitleText.getALiTextModel().setText(title);
	}

	public CharSequence getTips() {
		return mTipsText.getALiTextModel().getText();
	}

	public void setTips(CharSequence tips) {
		mTipsText.getALiTextModel().setText(tips);
	}

	public boolean isCheck() {
		return mSwitch.getALiSwitchModel().isCheck();
	}

	public void setCheck(boolean check) {
		mSwitch.getALiSwitchModel().setCheck(check);
	}

	@Override
	public void setEnable(boolean enable) {
		// The super call keeps the item-level flag; the next line also disables the switch element
		// itself, so its model is marked dirty when the value changes.
		super.setEnable(enable);
		mSwitch.getALiSwitchModel().setEnabled(enable);
	}


}
