/*
 * Abstract base for the per-widget elements: each subclass holds a typed model and copies it onto
 * a matching Android view in updateUI, only when that model is flagged dirty, then clears the
 * flag. The type code and click flag let a caller tell elements apart and decide whether to route
 * clicks to them. setToDirty forces the next updateUI to apply the model again.
 */
package com.ali.money.shield.uilib.components.item.element;

import android.view.View;

import com.ali.money.shield.uilib.components.model.BaseElementModel;

public abstract class BaseElement {
    /**
     * Type codes that each subclass constructor passes up; getType returns them unchanged.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_BUTTON = 3;
    public static final int TYPE_SWITCH = 4;
    public static final int TYPE_CHECKBOX = 5;
    public static final int TYPE_RADIOBUTTON = 6;
    public static final int TYPE_LOADING = 7;
    public static final int TYPE_PROGRESSBAR = 8;

    /**
     * False unless a subclass calls setNeedOnClick(true), as the button, checkbox, radio button
     * and switch elements do.
     */
    private boolean mIsNeedOnClick;
    protected int mType;
    protected BaseElementModel mBaseElementModel;

    public abstract void updateUI(View er);

    public BaseElement(int iType, BaseElementModel bem) {
        this.mType = iType;
        this.mBaseElementModel = bem;
    }

    public int getType(){
        return this.mType;
    }

    public abstract void setToDirty();

    public boolean isNeedOnClick() {
        return mIsNeedOnClick;
    }

    public void setNeedOnClick(boolean isNeedOnClick) {
        this.mIsNeedOnClick = isNeedOnClick;
    }

    public BaseElementModel getBaseElementModel() {
        return this.mBaseElementModel;
    }
}
