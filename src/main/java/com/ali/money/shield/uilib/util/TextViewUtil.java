/*
 * Factory helpers that wrap a CharSequence in an ALiTextModel bound to one of the app's text style
 * resources. The title, big orange title and summary variants also force single-line display.
 */
package com.ali.money.shield.uilib.util;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.model.ALiTextModel;

public class TextViewUtil {

    public static ALiTextModel createTitleALiTextModel(final CharSequence text) {
        ALiTextModel tm = new ALiTextModel(text, R.style.common_text_w4);
        tm.setSingleLine(true);
        return tm;
    }

    public static ALiTextModel createBigOrangeTitleALiTextModel(final CharSequence text) {
        ALiTextModel tm = new ALiTextModel(text, R.style.Big_Hollow_Orange_Button_Normal_Text);
        tm.setSingleLine(true);
        return tm;
    }

    /**
     * The edge and tips variants skip setSingleLine and leave that setting at ALiTextModel's
     * default; tips shares its style with summary.
     */
    public static ALiTextModel createEdgeALiTextModel(final CharSequence text) {
        ALiTextModel tm = new ALiTextModel(text, R.style.Edge_Text);
        return tm;
    }

    public static ALiTextModel createSummaryALiTextModel(final CharSequence text) {
        ALiTextModel tm = new ALiTextModel(text, R.style.common_text_w5);
        tm.setSingleLine(true);
        return tm;
    }

    public static ALiTextModel createTipsALiTextModel(final CharSequence text) {
        ALiTextModel tm = new ALiTextModel(text, R.style.common_text_w5);
        return tm;
    }
}
