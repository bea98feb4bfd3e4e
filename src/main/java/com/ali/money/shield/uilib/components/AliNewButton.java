/*
 * A Button that restyles itself from one of four fixed looks and dims itself when disabled. Each
 * look pairs a selector background with a text color and a text size. Both constructors start it
 * as blue solid with zero padding and centered text, and callers can switch looks later through
 * setType.
 */
package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.ali.money.shield.R;
import com.nineoldandroids.view.ViewHelper;

public class AliNewButton extends Button {
    
    public static final int TYPE_BLUE_SOLID = 0;
    public static final int TYPE_BLUE_HOLLOW = 1;
    public static final int TYPE_WHITE_SOLID = 2;
    public static final int TYPE_GRAY_HOLLOW = 3;
    
    /**
     * Starts at -1, which matches no type, so the first setType call from a constructor always
     * applies its style.
     */
    private int mType = -1;
    private Context mContext;
    
    public AliNewButton(Context context) {
        super(context);
        mContext = context;
        setType(TYPE_BLUE_SOLID);
        // Runs after setType because setting a background resource can replace the padding with
        // the drawable's own padding. Zeroing it afterwards keeps the text area at the full button
        // size.
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);
    }

    public AliNewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setType(TYPE_BLUE_SOLID);
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);
    }

    /**
     * Enabled state is also shown through opacity: full alpha when enabled and 40 percent when
     * disabled, set through ViewHelper.
     */
    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        if (enable) {
            ViewHelper.setAlpha(this, 1.0f);
        } else {
            ViewHelper.setAlpha(this, 0.4f);
        }
    }
    
    public void setType(int type) {
        // Repeating the current type does nothing. An unknown value is still stored as the type
        // but leaves the existing style unchanged. Text sizes use the default sp unit: 18 for the
        // solid looks and 14 for the hollow ones.
        if (type != mType) {
            mType = type;
            switch (type) {
                case TYPE_BLUE_SOLID: {
                    setBackgroundResource(R.drawable.selector_button_blue_solid);
                    setTextColor(getResources().getColor(R.color.white));
                    setTextSize(18);
                }
                break;
                case TYPE_BLUE_HOLLOW: {
                    setBackgroundResource(R.drawable.selector_button_blue_hollow);
                    setTextColor(getResources().getColor(R.color.common_blue_bg));
                    setTextSize(14);
                }
                break;
                case TYPE_WHITE_SOLID: {
                    setBackgroundResource(R.drawable.selector_button_white_solid);
                    setTextColor(getResources().getColor(R.color.common_blue_bg));
                    setTextSize(18);
                }
                break;
                case TYPE_GRAY_HOLLOW: {
                    setBackgroundResource(R.drawable.selector_button_gray_hollow);
                    setTextColor(getResources().getColor(R.color.button_gray));
                    setTextSize(14);
                }
                break;
                default:
                    break;
            };
        }
    }
}
