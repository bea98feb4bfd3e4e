/*
 * Holds a button's text, style type and click listener for a button element. It sets the inherited
 * mIsDirty flag whenever one of these is changed through a setter.
 */
package com.ali.money.shield.uilib.components.model;

import android.view.View;

public class ALiButtonModel extends BaseElementModel {

    private CharSequence mText;
    private View.OnClickListener mOnClickListener;
    private int mType;

    /**
     * The listener stays null until setClickListener is called, and this constructor does not set
     * mIsDirty.
     */
    public ALiButtonModel(CharSequence text, int type) {
        this.mText = text;
        this.mType = type;
    }

    public ALiButtonModel(CharSequence text, int type, View.OnClickListener listener) {
        this.mText = text;
        this.mType = type;
        this.mOnClickListener = listener;
    }

    public CharSequence getText() {
        return mText;
    }

    public void setText(CharSequence text) {
        this.mText = text;
        mIsDirty = true;
    }

    /**
     * Returns the same mType that getType returns.
     */
    public int getStyleType() {
        return mType;
    }

    /**
     * Marks the model dirty only on a real change, whereas setText and setClickListener mark it
     * dirty even for the same value. For example, setType(8) on a model already at type 8 leaves
     * mIsDirty untouched.
     */
    public void setType(int type) {
        if (this.mType != type) {
            this.mType = type;
            mIsDirty = true;
        }
    }

    public int getType() {
        return mType;
    }

    public View.OnClickListener getClickListener() {
        return mOnClickListener;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
        mIsDirty = true;
    }
}
