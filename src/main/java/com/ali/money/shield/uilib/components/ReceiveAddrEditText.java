/*
 * An EditText styled with fixed colors, a text appearance, dp-based padding and a shaped
 * background. When it sits inside a scrolling parent, it can also keep a drag for itself while its
 * own text can still scroll in that direction.
 */
package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.util.Tools;

public class ReceiveAddrEditText extends EditText {
	
	public static final int NORMAL_H = 44;
	private static final int LRPADDING = 20;
	private static final int TBPADDING = 11;
	private static final int COMPOUND_PADDING = 6;
	protected boolean isCoverByScrollView = false;
	protected float lastY = 0;
	protected Context mContext;

	public ReceiveAddrEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public ReceiveAddrEditText(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
        setTextColor(mContext.getResources().getColor(R.color.edittext_normal));
        setHintTextColor(mContext.getResources().getColor(R.color.edittext_hint));
		// Applied after the colors, so a text color defined in the style would replace them.
		setTextAppearance(mContext, R.style.EditText_Text_Size);
		setCompoundDrawablePadding(Tools.dip2px(mContext, COMPOUND_PADDING));
		setPadding(Tools.dip2px(mContext, LRPADDING),
				Tools.dip2px(mContext, TBPADDING), Tools.dip2px(mContext, LRPADDING),
				Tools.dip2px(mContext, TBPADDING));
        setBackgroundResource(R.drawable.shape_edittext_bg);
	}
	
	public void coverByScrollView(boolean iscover)   {
	    isCoverByScrollView = iscover;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isCoverByScrollView ) {
			int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
			int scrollViewMove = getScrollY();
			int totalHeight = getLayout().getHeight();
			boolean allowScroll = false;
			if (event.getAction() == MotionEvent.ACTION_DOWN)   {
				lastY = event.getY();
			}   else if (event.getAction() == MotionEvent.ACTION_MOVE)  {
				// lastY is set only on ACTION_DOWN, so direction is measured from the first touch.
				// A finger moving up scrolls the text down, which is allowed while content remains
				// below: with 100px visible, scrollY 150 and layout height 300, 250 < 300 lets it
				// continue.
				if (event.getY() < lastY) {
					if (viewHeight + scrollViewMove < totalHeight) {
						allowScroll = true;
					}
				} else {
					if (scrollViewMove > 0) {
						allowScroll = true;
					}
				}
			}
			// True keeps the parent from stealing the drag. On ACTION_DOWN, or at either end of
			// the text, false lets the parent scroll.
			getParent().requestDisallowInterceptTouchEvent(allowScroll);
		}
		return super.onTouchEvent(event);
	}

}
