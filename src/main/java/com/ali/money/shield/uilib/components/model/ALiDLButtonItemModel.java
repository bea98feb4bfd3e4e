/*
 * Models a row with two lines of text and a trailing button, with no icon. init fills slots 2, 3
 * and 5 of the inherited mElementList with the title, summary and button, and sets slots 1 and 4
 * to null. Slot 0 and the item height are left as the superclass set them. The getters and setters
 * then act on the models held by these elements.
 */
package com.ali.money.shield.uilib.components.model;

import com.ali.money.shield.uilib.components.item.element.ElementButton;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

/**
 * 两行文字+尾巴按钮的Item<br>
 *
 * @标题 第一行文字<br>
 * @总结行 第二行文字<br>
 * @尾巴按钮<br>
 */
public class ALiDLButtonItemModel extends ALiItemModel {

    private ElementText mTitleText;

    private ElementText mSummaryText;

    private ElementButton mButton;

    public ALiDLButtonItemModel(ALiButtonModel buttonModel, CharSequence title,
                                CharSequence summary) {
        super((short) 1);
        init(buttonModel, title, summary);
    }

    private void init(ALiButtonModel buttonModel, CharSequence title, CharSequence summary) {
        // Slots 1 and 4 are set to null here, so whatever the superclass left in them is dropped.
        mElementList[1] = null;

        mTitleText = new ElementText(TextViewUtil.createTitleALiTextModel(title));
        mElementList[2] = mTitleText;

        mSummaryText = new ElementText(TextViewUtil.createSummaryALiTextModel(summary));
        mElementList[3] = mSummaryText;

        mElementList[4] = null;

        mButton = new ElementButton(buttonModel);
        // This is the only item shown that calls setNeedOnClick; the app-manager items wrap their
        // buttons without it.
        mButton.setNeedOnClick(true);
        mElementList[5] = mButton;
    }

    /** 返回当前ButtonModel  **/
    public ALiButtonModel getButtonModel() {
        return mButton.getALiButtonModel();
    }

    /** 设置按钮Model**/
    public void setALiButtonModel(ALiButtonModel arrowModel) {
        // Takes the model as given: no null check and no type change, unlike the progress item.
        mButton.setALiButtonModel(arrowModel);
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
