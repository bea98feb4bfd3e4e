/*
 * Holds the data for a download-progress row: icon, title, info text, speed text, progress bar and
 * a trailing button. init overwrites the icon's layout params, sets the app item height and wraps
 * each value in its own element field. The remaining methods read or change the models inside
 * those elements. The button is forced to type 8 both at construction and on replacement. The row
 * also carries an int station that callers set and read, and the class never checks it against the
 * STATION_ constants.
 */
package com.ali.money.shield.uilib.components.model;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementButton;
import com.ali.money.shield.uilib.components.item.element.ElementImage;
import com.ali.money.shield.uilib.components.item.element.ElementProgressBar;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

/**
 * 应用下载下的带进度条的Item
 * 
 * 图标+标题+信息文字+速度文字+进度条+下载管理按钮
 */

public class ALiAppMgrDLProgressItemModel extends ALiItemModel {

    private ElementImage mImage;

    private ElementText mTitleText;
    
    private ElementText mInfoText;
    
    private ElementText mSpeedText;

    private ElementProgressBar mProgressBar;
    
    private ElementButton mButton;
    
    /**
     * Stays 0 until setStation is called, and 0 matches none of the STATION_ constants. Setting it
     * only stores the number and touches no element or model.
     */
    private int mStation;
    
    /**
     * Station codes offered to callers; no method in this class branches on them.
     */
    public static final int STATION_PAUSE = 1;
    public static final int STATION_CONTINUE = 2;
    public static final int STATION_INSTALL = 3;
    public static final int STATION_START = 4;
    
    public ALiAppMgrDLProgressItemModel(ALiImageModel aLiImageModel, CharSequence title,
                                        CharSequence infoText, CharSequence speedText, ALiProgressBarModel aLiProgressBarModel, ALiButtonModel aLiButtonModel) {
        super((short) 18);
        init(aLiImageModel, title, infoText, speedText, aLiProgressBarModel, aLiButtonModel);
    }

    private void init(ALiImageModel aLiImageModel, CharSequence title,
                      CharSequence infoText, CharSequence speedText, ALiProgressBarModel aLiProgressBarModel, ALiButtonModel aLiButtonModel) {
        // Any layout params the caller set are always replaced, unlike the icon-title-tips item,
        // which keeps them. The icon is sized to wrap content, with the standard left padding and
        // the first icon-to-text gap. A null image model throws a NullPointerException here.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = ItemConfig.ITEM_ICON_TEXT_PADDINGS_ONE;
        layoutParams.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
        aLiImageModel.setLayoutParams(layoutParams);

        // Uses APP_ITEM_HEIGHT rather than the ITEM_H_TWO height the other app-manager items here
        // use.
        setSpecialItemHeight(ItemConfig.APP_ITEM_HEIGHT);
        
        mImage = new ElementImage(aLiImageModel);

        mTitleText = new ElementText(TextViewUtil.createTitleALiTextModel(title));

        // Info and speed text are built with the same title factory as the title, so all three
        // texts start with one style.
        mInfoText = new ElementText(TextViewUtil.createTitleALiTextModel(infoText));

        mSpeedText = new ElementText(TextViewUtil.createTitleALiTextModel(speedText));

        mProgressBar = new ElementProgressBar(aLiProgressBarModel);
        
        // 下载管理按钮样式
        if (null != aLiButtonModel) aLiButtonModel.setType(8);
        // A null button model is passed on as is; only a non-null one has its type set to 8 in the
        // line above.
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

    public CharSequence getInfoText() {
        return mInfoText.getALiTextModel().getText();
    }

    public void setInfoText(CharSequence tips) {
        mInfoText.getALiTextModel().setText(tips);
    }
    
    public CharSequence getSpeedText() {
        return mSpeedText.getALiTextModel().getText();
    }

    /**
     * Writes straight into the progress bar's model. This class does no clamping, so any range
     * rule for percent lives in ALiProgressBarModel or its view.
     */
    public void setPercent(int percent) {
        mProgressBar.getALiProgressBarModel().setPercent(percent);
    }

    public int getPercent() {
        return mProgressBar.getALiProgressBarModel().getPercent();
    }

    public void setSpeedText(CharSequence tips) {
        mSpeedText.getALiTextModel().setText(tips);
    }

    /** 设置按钮Model**/
    public void setALiButtonModel(ALiButtonModel aLiButtonModel) {
        // A null argument is ignored and the current button stays. A non-null model has its own
        // type changed to 8 before being set, so a caller's model of any type ends up with the
        // same style init gives.
        if (null != aLiButtonModel) {
            aLiButtonModel.setType(8);
            mButton.setALiButtonModel(aLiButtonModel);
        }
    }

    /** 返回当前AliButtonModel **/
    public ALiButtonModel getALiButtonModel() {
        return mButton.getALiButtonModel();
    }
    
    public int getStation() {
    	return mStation;
    }
    
    public void setStation (int station) {
    	this.mStation = station;
    }
}
