/*
 * Clips the frame's children to a circle centred in the canvas, with a radius of half the canvas
 * width, when enabled; otherwise the children draw normally. setEnable toggles clipping at run
 * time.
 */
package com.alipay.mobile.security.faceauth.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alipay.mobile.security.faceauth.R;
import com.alipay.mobile.security.faceauth.util.FaceLog;

public class CircleFrameLayout extends FrameLayout {
	private float circleX = -1;
	private float circleY = -1;
	/**
	 * Only the attribute-set constructor reads the XML flag; the other constructors start with
	 * clipping off until setEnable is called.
	 */
	boolean isEnable;

	public CircleFrameLayout(Context context) {
		super(context);
	}

	public CircleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CircleFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.circleFrameLayout);
		isEnable = a.getBoolean(R.styleable.circleFrameLayout_facelivnesssdk_enabled, false);
		a.recycle();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if(isEnable) {
			// The centre is cached on the first enabled draw, so later size changes keep the old
			// circle. For 300x400, the centre is (150,200) and the radius is 150.
			if(circleX < 0) {
				circleX = (1.0f * canvas.getWidth()) / 2;
				circleY = (1.0f * canvas.getHeight()) / 2;
			}
			Path path = new Path();
			path.addCircle(circleX, circleY, circleX, Path.Direction.CCW);
			// This filter adds anti-aliasing and bitmap filtering to everything drawn afterwards,
			// smoothing the clipped edge.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			try {
				canvas.clipPath(path);
			} catch (UnsupportedOperationException ufo) {
				FaceLog.e(ufo.toString());
			}
		} 
		super.dispatchDraw(canvas);
	}

	public void setEnable(boolean status) {
		isEnable = status;
		postInvalidate();
	}
}
