/*
 * Models an app-market row with an icon, a title, a lower-left text, a lower-right tips text and a
 * button. init overwrites the icon's layout params, sets the two-line item height and wraps each
 * value in its own element field. The text accessors then read or change text inside those
 * elements' models, while the image and button models can be swapped whole through their elements.
 */
package com.ali.money.shield.uilib.components.model;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementButton;
import com.ali.money.shield.uilib.components.item.element.ElementImage;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

/**
 * 应用市场的带简介的Item
 * 
 * 图标+标题+左下文字+右下提示文字+按钮
 */

public class ALiAppMgrDLSPTipsButtonItemModel extends ALiItemModel {

    private ElementImage mImage;

    private ElementText mTitleText;

    private ElementText mTipsLeft;

    private ElementText mTipsRight;

    private ElementButton mButton;

    public ALiAppMgrDLSPTipsButtonItemModel(ALiImageModel aLiImageModel, CharSequence title, ALiImageModel tipsImage,
            CharSequence leftTips, CharSequence rightTips, ALiButtonModel aLiButtonModel) {
        super((short) 17);
        init(aLiImageModel, title, tipsImage, leftTips, rightTips, aLiButtonModel);
    }

    private void init(ALiImageModel aLiImageModel, CharSequence title, ALiImageModel tipsImage, CharSequence leftTips,
            CharSequence rightTips, ALiButtonModel aLiButtonModel) {
        // Always overwrites the caller's layout params with a wrap-content size, the standard left
        // padding and the first icon-to-text gap. A null image model throws a NullPointerException
        // here.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = ItemConfig.ITEM_ICON_TEXT_PADDINGS_ONE;
        layoutParams.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
        aLiImageModel.setLayoutParams(layoutParams);

        setSpecialItemHeight(ItemConfig.ITEM_H_TWO);
        
        mImage = new ElementImage(aLiImageModel);

        mTitleText = new ElementText(TextViewUtil.createTitleALiTextModel(title));

        // The left text is built with the title style and the right text with the tips style, so
        // the two bottom texts look different even though both arrive as plain CharSequences.
        mTipsLeft = new ElementText(TextViewUtil.createTitleALiTextModel(leftTips));

        mTipsRight = new ElementText(TextViewUtil.createTipsALiTextModel(rightTips));

        // Unlike the progress item, the button model keeps whatever type the caller gave it.
        mButton = new ElementButton(aLiButtonModel);
    }

    @Override
    public ALiImageModel getALiImageModel() {
        return mImage.getImageModel();
    }

    @Override
    public void setALiImageModel(ALiImageModel imageModel) {
        mImage.setImageModel(imageModel);
    }

    public CharSequence getTitle() {
        return mTitleText.getALiTextModel().getText();
    }

    public void setTitle(CharSequence title) {
        mTitleText.getALiTextModel().setText(title);
    }
    
    public CharSequence getRightTips() {
        return mTipsRight.getALiTextModel().getText();
    }

    public void setRightTips(CharSequence tips) {
        mTipsRight.getALiTextModel().setText(tips);
    }
    
    public CharSequence getLeftTips() {
        return mTipsLeft.getALiTextModel().getText();
    }

    public void setLeftTips(CharSequence tips) {
        mTipsLeft.getALiTextModel().setText(tips);
    }

    /** 设置按钮Model**/
    public void setALiButtonModel(ALiButtonModel aLiButtonModel) {
        // Replaces the model as given, without the null check and type-8 override that the
        // progress item applies.
        mButton.setALiButtonModel(aLiButtonModel);
    }

    /** 返回当前AliButtonModel **/
    public ALiButtonModel getALiButtonModel() {
        return mButton.getALiButtonModel();
    }
}
