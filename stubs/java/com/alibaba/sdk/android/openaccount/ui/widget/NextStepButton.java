package com.alibaba.sdk.android.openaccount.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** Stand-in for the OpenAccount SDK's next-step button. */
public class NextStepButton extends Button {
    public NextStepButton(Context context) {
        super(context);
    }

    public NextStepButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
