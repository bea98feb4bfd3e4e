/*
 * ImageView that zooms under a pinch gesture about the gesture's focus point, switching to a
 * matrix scale type while zoomed and back to FIT_CENTER at 1x.
 */
package com.ali.hzplc.mbl.android.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放（1至4倍）的图片视图；单击仍作为点击事件
 */
public class TouchImageView extends ImageView {
	private final Matrix mMatrix = new Matrix();
	/**
	 * Current zoom level, kept between 1 and 4.
	 */
	private float mScale = 1f;
	private final ScaleGestureDetector mScaleDetector;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// With mScale at 3.5 and a gesture factor of 1.5, scale clamps to 4 and the
				// applied factor becomes 4/3.5, about 1.14.
				float scale = Math.max(1f, Math.min(4f, mScale * detector.getScaleFactor()));
				float factor = scale / mScale;
				mScale = scale;
				// Back at 1x, FIT_CENTER recomputes the layout, dropping any leftover matrix
				// offsets.
				if (mScale == 1f) {
					setScaleType(ScaleType.FIT_CENTER);
					return true;
				}
				if (getScaleType() != ScaleType.MATRIX) {
					// Starting from the current fit matrix keeps the image where it was when
					// zooming begins.
					mMatrix.set(getImageMatrix());
					setScaleType(ScaleType.MATRIX);
				}
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(mMatrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		// Touches are consumed while pinching; otherwise they go to the normal handler, so taps
		// still click.
		return mScaleDetector.isInProgress() || super.onTouchEvent(event);
	}
}
