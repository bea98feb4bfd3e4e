/*
 * Models an app-market row with an icon, a title, a small tips image, a tips text and a button.
 * init overwrites the main icon's layout params, sets the two-line item height and wraps every
 * value in its own element field. Afterwards the title and tips setters change text inside the
 * existing models. The tips image, the whole tips model and the button model can each be replaced
 * through their element.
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
 * 应用市场的不带简介的Item
 * 
 * 图标+标题+提示图标+提示文字+按钮
 */

public class ALiAppMgrDLTipsButtonItemModel extends ALiItemModel {

    private ElementImage mImage;

    /**
     * A second image shown beside the tips text; unlike mImage, its layout params are left as the
     * caller set them.
     */
    private ElementImage mTipsImage;

    private ElementText mTitleText;

    private ElementText mTipsText;

    private ElementButton mButton;

    public ALiAppMgrDLTipsButtonItemModel(ALiImageModel aLiImageModel, CharSequence title, ALiImageModel tipsImage,
            ALiTextModel textModel, ALiButtonModel aLiButtonModel) {
        super((short) 16);
        init(aLiImageModel, title, tipsImage, textModel, aLiButtonModel);
    }

    private void init(ALiImageModel aLiImageModel, CharSequence title, ALiImageModel tipsImage, ALiTextModel textModel,
            ALiButtonModel aLiButtonModel) {
        // Only the main icon gets these wrap-content params, which overwrite any the caller set. A
        // null image model throws a NullPointerException here.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = ItemConfig.ITEM_ICON_TEXT_PADDINGS_ONE;
        layoutParams.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
        aLiImageModel.setLayoutParams(layoutParams);
        
        setSpecialItemHeight(ItemConfig.ITEM_H_TWO);
        
        mImage = new ElementImage(aLiImageModel);

        mTipsImage = new ElementImage(tipsImage);

        mTitleText = new ElementText(TextViewUtil.createTitleALiTextModel(title));

        // The tips text takes the caller's model directly instead of a TextViewUtil style, so font
        // and color are whatever the caller configured.
        mTipsText = new ElementText(textModel);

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

    public ALiImageModel getALiTipsImageModel() {
        return mTipsImage.getImageModel();
    }

    public void setALiTipsImageModel(ALiImageModel imageModel) {
        mTipsImage.setImageModel(imageModel);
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

    /**
     * Exposes the whole tips model so callers can change more than its text.
     */
    public ALiTextModel getTipsModel(){
        return mTipsText.getALiTextModel();
    }

    /**
     * Swaps the model held by the tips element instead of editing the current one's text.
     */
    public void setTipsModel(ALiTextModel textModel){
        mTipsText.setALiTextModel(textModel);
    }
    
    /** 设置按钮Model**/
    public void setALiButtonModel(ALiButtonModel aLiButtonModel) {
        // Takes the model as given: no null check and no type change, unlike the progress item.
        mButton.setALiButtonModel(aLiButtonModel);
    }

    /** 返回当前AliButtonModel **/
    public ALiButtonModel getALiButtonModel() {
        return mButton.getALiButtonModel();
    }
}
