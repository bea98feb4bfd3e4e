/*
 * Draws the outline of a rectangle, given by its top-left corner and size, as four 2-pixel lines
 * in a chosen colour, green by default; setters store the geometry and request a redraw.
 */
package com.alipay.mobile.security.faceauth.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

public class CaptureRect extends View {

	private int mLeft;
	private int mTop;
	private int mWidth;
	private int mHeight;
	private int mColorfill;
	Paint mPaint = new Paint();

	public CaptureRect(Context context) {
		super(context);
		initParams();
	}

	public CaptureRect(Context context, AttributeSet attr) {
		super(context, attr);
		initParams();
	}

	/**
	 * This form resets the colour to green on every call, even after the five-argument form set
	 * another. postInvalidate lets either form be called off the UI thread.
	 */
	public void setProperty(int left, int top, int width, int height) {
		mLeft = left;
		mTop = top;
		mWidth = width;
		mHeight = height;
		mColorfill = Color.GREEN;
		postInvalidate();
	}

	public void setProperty(int left, int top, int width, int height, int colorFill) {
		mLeft = left;
		mTop = top;
		mWidth = width;
		mHeight = height;
		mColorfill = colorFill;
		postInvalidate();
	}

	private void initParams() {
		// Until setProperty runs, all sizes are zero, so every line collapses onto the origin.
		mColorfill = Color.GREEN;
		mLeft = 0;
		mTop = 0;
		mWidth = 0;
		mHeight = 0;
		mPaint.setColor(mColorfill);
		mPaint.setStyle(Style.FILL);
		mPaint.setStrokeWidth(2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setColor(mColorfill);
		// With left 10, top 20, width 100 and height 50, the lines join (10,20), (110,20),
		// (110,70) and (10,70). The fill style has no effect, since only lines are drawn.
		canvas.drawLine(mLeft, mTop, mLeft + mWidth, mTop, mPaint);
		canvas.drawLine(mLeft + mWidth, mTop, mLeft + mWidth, mTop	+ mHeight, mPaint);
		canvas.drawLine(mLeft, mTop, mLeft, mTop + mHeight, mPaint);
		canvas.drawLine(mLeft, mTop + mHeight, mLeft + mWidth, mTop + mHeight,mPaint);
		super.onDraw(canvas);
	}

}
