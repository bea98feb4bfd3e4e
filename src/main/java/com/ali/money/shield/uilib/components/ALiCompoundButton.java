package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Base of the two-state controls. A subclass sets mIgnoreToggle to keep toggle() from changing
 * the state; isAutoToggle() tells whether the control changes by itself when touched.
 */
public class ALiCompoundButton extends CompoundButton {
    protected boolean mIgnoreToggle;

    public ALiCompoundButton(Context context) {
        super(context);
    }

    public ALiCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAutoToggle() {
        return !mIgnoreToggle;
    }

    @Override
    public void toggle() {
        if (!mIgnoreToggle) {
            super.toggle();
        }
    }
}
