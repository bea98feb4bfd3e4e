/*
 * Models a row with a checkbox on the left and two lines of text. init sizes the checkbox, wraps
 * it and the title and summary in elements, and stores them in slots 0, 2 and 3 of the inherited
 * mElementList. These are the same slots the icon-title-tips item uses for its image and two
 * texts. init then sets the two-line height, and the accessors pass through to the models held by
 * those elements.
 */
package com.ali.money.shield.uilib.components.model;

import android.widget.RelativeLayout;

import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementCheckBox;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

/**
 * 勾选框和两行文字的Item
 * @Checkbox 左侧勾选框<br>
 * @标题 第一行文字<br>
 * @总结行 第二行文字<br>
 */
public class ALiCheckDLItemModel extends ALiItemModel {

    private ElementCheckBox mCheckBox;

    private ElementText mTitleText;

    private ElementText mSummaryText;

    public ALiCheckDLItemModel(ALiCheckBoxModel checkBoxModel, CharSequence title,
                               CharSequence summary) {
        super((short)9);
        init(checkBoxModel, title, summary);
    }

    private void init(ALiCheckBoxModel checkBoxModel, CharSequence title, CharSequence summary) {
        // Always overwrites the checkbox model's layout params with an ICON_SMALL_SIZE square and
        // the standard left padding. The right margin is ITEM_ICON_TEXT_PADDINGS_TWO rather than
        // the PADDINGS_ONE the icon items use. A null checkbox model throws a NullPointerException
        // here.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ItemConfig.ICON_SMALL_SIZE,
                ItemConfig.ICON_SMALL_SIZE);
        layoutParams.rightMargin = ItemConfig.ITEM_ICON_TEXT_PADDINGS_TWO;
        layoutParams.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
        checkBoxModel.setLayoutParams(layoutParams);
        mCheckBox = new ElementCheckBox(checkBoxModel);
        mElementList[0] = mCheckBox;

        // Title takes slot 2 and summary slot 3, whereas the single-line checkbox item puts its
        // title in slot 1.
        mTitleText = new ElementText(TextViewUtil.createTitleALiTextModel(title));
        mElementList[2] = mTitleText;

        mSummaryText = new ElementText(TextViewUtil.createSummaryALiTextModel(summary));
        mElementList[3] = mSummaryText;

        setSpecialItemHeight(ItemConfig.ITEM_H_TWO);
    }

    public ALiCheckBoxModel getALiCheckBoxModel() {
        return mCheckBox.getALiCheckBoxModel();
    }

    /**
     * A replacement checkbox model keeps its own layout params; the sizing init applied is not
     * reapplied.
     */
    public void setALiCheckBoxModel(ALiCheckBoxModel checkBoxModel) {
        mCheckBox.setALiCheckBoxModel(checkBoxModel);
    }

    public CharSequence getTitle() {
        return mTitleText.getALiTextModel().getText();
    }
    
    public void setTitle(CharSequence title) {
        mTitleText.getALiTextModel().setText(title);
    }

    public CharSequence getSummary(){
        return mSummaryText.getALiTextModel().getText();
    }

    public void setSummary(CharSequence summary){
        mSummaryText.getALiTextModel().setText(summary);
    }
}
