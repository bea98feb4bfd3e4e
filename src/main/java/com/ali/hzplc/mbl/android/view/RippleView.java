/*
 * TextView that draws a growing translucent circle from the touch point for 300 ms after each
 * press.
 */
package com.ali.hzplc.mbl.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 按下时从触点扩散一圈半透明水波的TextView
 */
public class RippleView extends TextView {
	private static final int DURATION = 300;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mX, mY;
	/**
	 * -1 marks no ripple in progress.
	 */
	private long mStart = -1;

	public RippleView(Context context) {
		super(context);
		// ARGB colour: alpha 0x33 over white gives a faint white overlay.
		mPaint.setColor(0x33FFFFFF);
	}

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0x33FFFFFF);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mX = event.getX();
			mY = event.getY();
			mStart = System.currentTimeMillis();
			invalidate();
		}
		// Deferring to super keeps normal click and press handling intact.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mStart < 0) {
			return;
		}
		// f runs from 0 to 1 over DURATION; at 150 ms on a 200x100 view, f is 0.5 and the radius
		// is 100.
		float f = (System.currentTimeMillis() - mStart) / (float) DURATION;
		if (f >= 1) {
			mStart = -1;
			return;
		}
		canvas.drawCircle(mX, mY, f * Math.max(getWidth(), getHeight()), mPaint);
		// Redraws about every 16 ms, roughly 60 frames a second, until f reaches 1.
		postInvalidateDelayed(16);
	}
}
