/*
 * Builds the row model for an item that shows an icon, a title, a summary line and a tips text.
 * The constructor passes its short code 25 to ALiItemModel. init then wraps each value in an
 * element and stores it in a fixed slot of the inherited mElementList: image in 0, title in 2,
 * summary in 3 and tips in 5, leaving slots 1 and 4 untouched. After construction, the getters and
 * setters read and change the models held by those elements rather than building new ones.
 */
package com.ali.money.shield.uilib.components.model;

import android.widget.RelativeLayout;

import com.ali.money.shield.uilib.components.item.ItemConfig;
import com.ali.money.shield.uilib.components.item.element.ElementImage;
import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;

/**
 * 图标+标题+总结行+提示文字的Item<br>
 * 图标未设置布局参数时使用小图标尺寸<br>
 */
public class ALIDLIconTittleTipsTextItemModel extends ALiItemModel {

    private ElementImage mImage;

    private ElementText mTitleText;

    private ElementText mSummaryText;

    private ElementText mTipsText;

    public ALIDLIconTittleTipsTextItemModel(ALiImageModel aLImageModel, CharSequence title,
                                         CharSequence summary, ALiTextModel textModel) {
        super((short) 25);
        init(aLImageModel, title, summary, textModel);
    }

    private void init(ALiImageModel aLImageModel, CharSequence title,
                      CharSequence summary, ALiTextModel textModel) {

        // Sizing is filled in only when the caller gave none: an ICON_SMALL_SIZE square with the
        // standard left padding and the first icon-to-text gap. Params the caller already set are
        // kept as they are. A null image model throws a NullPointerException here.
        if (null == aLImageModel.getLayoutParams()) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ItemConfig.ICON_SMALL_SIZE,
                    ItemConfig.ICON_SMALL_SIZE);
            layoutParams.rightMargin = ItemConfig.ITEM_ICON_TEXT_PADDINGS_ONE;
            layoutParams.leftMargin = ItemConfig.ITEM_LEFT_PADDING;
            aLImageModel.setLayoutParams(layoutParams);
        }
        mImage = new ElementImage(aLImageModel);
        mElementList[0] = mImage;
        
        // Title and summary get fresh models styled by TextViewUtil, while the tips element takes
        // the caller's textModel directly, so its look is whatever the caller configured.
        mTitleText = new ElementText(TextViewUtil.createTitleALiTextModel(title));
        mElementList[2] = mTitleText;
        
        mSummaryText = new ElementText(TextViewUtil.createSummaryALiTextModel(summary));
        mElementList[3] = mSummaryText;
        
        mTipsText = new ElementText(textModel);
        mElementList[5] = mTipsText;
        
        // Uses the two-line height, the same one ALiCheckDLItemModel uses for its two text lines.
        setSpecialItemHeight(ItemConfig.ITEM_H_TWO);
    }

    public CharSequence getTitle() {
        return mTitleText.getALiTextModel().getText();
    }

    public void setTitle(CharSequence title) {
        // Changes the text inside the existing title model; the element itself is not replaced.
        mTitleText.getALiTextModel().setText(title);
    }
    
    public CharSequence getTips() {
        return mTipsText.getALiTextModel().getText();
    }

    public void setTips(CharSequence tips) {
        mTipsText.getALiTextModel().setText(tips);
    }
    

    public CharSequence getSummary() {
        return mSummaryText.getALiTextModel().getText();
    }

    public void setSummary(CharSequence tips) {
        mSummaryText.getALiTextModel().setText(tips);
    }
    
    @Override
    public ALiImageModel getALiImageModel() {
        return mImage.getImageModel();
    }

    @Override
    public void setALiImageModel(ALiImageModel imageModel) {
        mImage.setImageModel(imageModel);
    }
    
}
