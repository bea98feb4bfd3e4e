/*
 * A CheckBox with only the context constructor and no added behavior.
 */
package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.widget.CheckBox;

public class ALiCheckBox extends CheckBox {
    public ALiCheckBox(Context context) {
        super(context);
    }
}
