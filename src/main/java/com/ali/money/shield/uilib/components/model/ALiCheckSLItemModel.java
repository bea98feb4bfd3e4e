/*
 * Models a row with a left checkbox and one line of title text. init gives the checkbox fixed
 * small-square layout params and stores the checkbox in slot 0 and the title in slot 1 of the
 * inherited mElementList. It then sets the minimum one-line height, and the accessors work on the
 * models inside those two elements.
 */
package com.ali.money.shield.uilib.components.model;

import android.widget.RelativeLayout;

import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementCheckBox;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

/**
 * 勾选框和单行文字的Item
 * @Checkbox 左侧勾选框<br>
 * @标题 单行文字<br>
 */
public class ALiCheckSLItemModel extends ALiItemModel {

    private ElementCheckBox mCheckBox;

    private ElementText mTitleText;

    public ALiCheckSLItemModel(ALiCheckBoxModel checkBoxModel, CharSequence title) {
        super((short)8);
        init(checkBoxModel, title);
    }

    private void init(ALiCheckBoxModel checkBoxModel, CharSequence title) {
        // Overwrites any layout params on the checkbox model with the same square size and margins
        // as the two-line checkbox item. A null checkbox model throws a NullPointerException here.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ItemConfig.ICON_SMALL_SIZE,
                ItemConfig.ICON_SMALL_SIZE);
        layoutParams.rightMargin = ItemConfig.ITEM_ICON_TEXT_PADDINGS_TWO;
        layoutParams.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
        checkBoxModel.setLayoutParams(layoutParams);
        mCheckBox = new ElementCheckBox(checkBoxModel);
        mElementList[0] = mCheckBox;

        mTitleText = new ElementText(TextViewUtil.createTitleALiTextModel(title));
        mElementList[1] = mTitleText;

        // ITEM_H_MIN_ONE instead of the ITEM_H_TWO used by the two-line checkbox item.
        setSpecialItemHeight(ItemConfig.ITEM_H_MIN_ONE);
    }

    public ALiCheckBoxModel getALiCheckBoxModel() {
        return mCheckBox.getALiCheckBoxModel();
    }

    /**
     * The new model keeps its own layout params; the square sizing from init is not reapplied.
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
}
