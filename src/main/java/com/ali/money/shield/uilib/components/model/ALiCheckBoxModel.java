/*
 * A checked-state model built on BaseElementModel that marks itself dirty when the state changes.
 */
package com.ali.money.shield.uilib.components.model;

public class ALiCheckBoxModel extends BaseElementModel {
    private boolean mIsChecked;

    public ALiCheckBoxModel() {
        super();
    }

    public ALiCheckBoxModel(boolean checked) {
        mIsChecked = checked;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        // Marks the model dirty only on a real change, while the constructor sets the value
        // without marking it dirty.
        if (mIsChecked != checked) {
            mIsChecked = checked;
            mIsDirty = true;
        }
    }
}
