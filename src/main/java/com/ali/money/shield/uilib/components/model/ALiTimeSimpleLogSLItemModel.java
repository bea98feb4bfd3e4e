/*
 * Holds a plain text row for the time-axis log, with a fixed height of 38 dp in pixels and a boxed
 * special flag. The single text element is not placed in mElementList, so the text is reached only
 * through getText and setText.
 */
package com.ali.money.shield.uilib.components.model;

import com.ali.money.shield.uilib.components.item.element.ElementText;
import com.ali.money.shield.uilib.util.TextViewUtil;
import com.ali.money.shield.uilib.util.Tools;
import com.ali.money.shield.uilib.util.UiLibDoor;

/**
 * 时间轴 log 文字显示 -- 样式S
 * 
 */
public class ALiTimeSimpleLogSLItemModel extends ALiItemModel {
    /**
     * Converted once at class load with the uilib context, as in the 58 dp log row.
     */
    public final static int Height = Tools.dip2px(UiLibDoor.getUilibContext(),
            38);

    private ElementText mText;
    /**
     * Starts as false and is only stored and returned.
     */
    private Boolean mSpecial = false;

    public ALiTimeSimpleLogSLItemModel(CharSequence text) {
        super(ITEM_TYPE_TIMELOG_ICON_SL_SIMPLE);
        init(text);
    }

    private void init(CharSequence text) {
        setSpecialItemHeight(Height);
        mText = new ElementText(TextViewUtil.createTitleALiTextModel(text));
    }

    public void setText(CharSequence text) {
        mText.getALiTextModel().setText(text);
    }

    public CharSequence getText() {
        return mText.getALiTextModel().getText();
    }

    public void setSpeciaclType(Boolean bSpecial) {
        mSpecial = bSpecial;

    }
    
    public Boolean getSpeciaclType() {
        return mSpecial;

    }

}
