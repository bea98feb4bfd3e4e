/*
 * A view whose background is a two-colour linear gradient, with the start colour, end colour and
 * angle read from XML attributes. The angle picks one of eight GradientDrawable orientations in
 * 45-degree steps, and the colours run from start to end along it. The drawable is built once
 * during construction, and no method changes the colours or angle afterwards.
 */
package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ali.money.shield.R;

public class ALiGradientRectShape extends View {

    private int mStartColor;
    private int mEndColor;
    private int mAngle;

    private GradientDrawable mGradientDrawable;

    private GradientDrawable.Orientation mOrientation;

    /**
     * Without attributes both colours stay 0, which is fully transparent, and angle 0 gives left
     * to right.
     */
    public ALiGradientRectShape(Context context) {
        super(context);

        init(context);
    }

    public ALiGradientRectShape(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.ALiGradientRectShape);
        // Missing colour attributes fall back to the null_coclor resource, and a missing angle
        // falls back to 0.
        mStartColor = typedArray.getColor(
                R.styleable.ALiGradientRectShape_startColor,
                context.getResources().getColor(R.color.null_coclor)
        );
        mEndColor = typedArray.getColor(
                R.styleable.ALiGradientRectShape_endColor,
                context.getResources().getColor(R.color.null_coclor)
        );
        mAngle = typedArray.getInt(R.styleable.ALiGradientRectShape_angle,
                0
        );
        Log.i("ALiGradientRectShape", "ALiGradientRectShape AttributeSet"
                + " mStartColor " + mStartColor
                + " mEndColor " + mEndColor
                + " mAngle " + mAngle
        );
        init(context);
    }

    private void init(Context context) {

        // The start colour is listed first, so it sits at the orientation's first edge; for
        // example, angle 90 puts the start colour at the bottom and the end colour at the top.
        int[] colors = {mStartColor,mEndColor};

        initAngle();
        mGradientDrawable = new GradientDrawable(mOrientation, colors);
        setBackgroundDrawable(mGradientDrawable);
    }

    private void initAngle() {
        // Angles turn counterclockwise from left-to-right, so 90 is bottom to top and 270 is top
        // to bottom. Only exact multiples of 45 from 0 to 315 match a case; values such as 360 or
        // -90 are not normalised.
        switch(mAngle) {
        case 0:
            mOrientation = Orientation.LEFT_RIGHT;
            break;
        case 45:
            mOrientation = Orientation.BL_TR;
            break;
        case 90:
            mOrientation = Orientation.BOTTOM_TOP;
            break;
        case 135:
            mOrientation = Orientation.BR_TL;
            break;
        case 180:
            mOrientation = Orientation.RIGHT_LEFT;
            break;
        case 225:
            mOrientation = Orientation.TR_BL;
            break;
        case 270:
            mOrientation = Orientation.TOP_BOTTOM;
            break;
        case 315:
            mOrientation = Orientation.TL_BR;
            break;
        // Any other angle falls back to left to right.
        default:
            mOrientation = Orientation.LEFT_RIGHT;
            break;
        }
    }
}
