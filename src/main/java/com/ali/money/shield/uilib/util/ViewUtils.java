/*
 * Two view helpers. One wraps a view in a MaterialRippleLayout with a fixed translucent red hover
 * ripple; the other builds a touch listener that dims a view while it is pressed.
 */
package com.ali.money.shield.uilib.util;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.ali.money.shield.uilib.view.material.MaterialRippleLayout;
import com.nineoldandroids.view.ViewHelper;

public class ViewUtils {

    public static MaterialRippleLayout createDefaultRippleEffectOn(final View mView) {
        // A null view yields null instead of a wrapper, so callers must check the result.
        if (mView == null) {
            return null;
        }
        return MaterialRippleLayout.on(mView)
                .rippleColor(Color.parseColor("#FF0000"))
                .rippleAlpha(0.2f)
                .rippleHover(true)
                .create();
    }

    public static View.OnTouchListener getCommonBgChangeTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN and MOVE set alpha to 0.75, and any other action, such as UP or CANCEL,
                // restores it to 1. Returning false leaves the event unconsumed, so normal click
                // handling still runs.
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE) {
                    ViewHelper.setAlpha(v, .75f);
                } else {
                    ViewHelper.setAlpha(v, 1f);
                }
                return false;
            }
        };
    }
}
