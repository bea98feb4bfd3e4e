/*
 * A RadioButton with only the context constructor and no added behavior.
 */
package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.widget.RadioButton;

public class ALiRadioButton extends RadioButton {
    public ALiRadioButton(Context context) {
        super(context);
    }
}
