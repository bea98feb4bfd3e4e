/*
 * An EditText that applies the app's colours, text size, padding and background in code. It can
 * also keep a surrounding scroll container from taking vertical drags while its own text can still
 * scroll. Once coverByScrollView(true) is set, onTouchEvent tells the parent on each touch whether
 * to leave the gesture to this view.
 */
package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.util.Tools;

public class ALiEditText extends EditText {
    protected Context mContext;
    public static final int NORMAL_H = 44;
    private static final int LRPADDING = 10;
    private static final int TBPADDING = 11;
    private static final int COMPOUND_PADDING = 6;
    protected boolean isCoverByScrollView = false;
    protected float lastY = 0;

    public ALiEditText(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ALiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * This runs after the super constructor, so it overrides any colour, padding or background set
     * in XML attributes. The padding values are the constants passed through Tools.dip2px.
     */
    @SuppressWarnings("deprecation")
    private void init() {
        setTextColor(mContext.getResources().getColor(R.color.edittext_normal));
        setHintTextColor(mContext.getResources().getColor(R.color.edittext_hint));
        setTextAppearance(mContext, R.style.EditText_Text_Size);
        setCompoundDrawablePadding(Tools.dip2px(mContext, COMPOUND_PADDING));
        setPadding(Tools.dip2px(mContext, LRPADDING), Tools.dip2px(mContext,
                TBPADDING), Tools.dip2px(mContext, LRPADDING), Tools.dip2px(
                        mContext, TBPADDING));
        setBackgroundResource(R.drawable.shape_edittext_bg);
    }

    public void coverByScrollView(boolean isCover) {
        isCoverByScrollView = isCover;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isCoverByScrollView) {
            boolean isCanScrollUp = false;
            final int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            int y = getScrollY();
            int h = getLayout().getHeight();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // A finger moving up can scroll the text while the visible height plus the scroll
                // offset is below the layout height. Example: 200 px visible, scrollY 0 and a 500
                // px layout give 200 < 500, so the parent is told not to intercept. A finger
                // moving down can scroll only while scrollY is above 0.
                if (event.getY() < lastY) {
                    if (viewHeight + y < h) {
                        isCanScrollUp = true;
                    }
                } else {
                    if (y > 0) {
                        isCanScrollUp = true;
                    }
                }
            }
            // On down and on any other action the flag stays false, so the parent may intercept
            // again until a move proves the text can scroll.
            this.getParent().requestDisallowInterceptTouchEvent(isCanScrollUp);
        }
        return super.onTouchEvent(event);
    }
}
