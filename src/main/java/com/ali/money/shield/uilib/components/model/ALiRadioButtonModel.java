/*
 * A checked-state model for a radio button, built on BaseElementModel, that marks itself dirty
 * when the state changes.
 */
package com.ali.money.shield.uilib.components.model;

public class ALiRadioButtonModel extends BaseElementModel {
    private boolean mIsChecked;

    public ALiRadioButtonModel() {
        super();
    }

    public ALiRadioButtonModel(boolean checked) {
        mIsChecked = checked;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        // Setting the same value again leaves mIsDirty untouched, and the constructor sets the
        // value without marking it dirty.
        if (mIsChecked != checked) {
            mIsChecked = checked;
            mIsDirty = true;
        }
    }
}
