/*
 * Draws a chain of MovementLine segments and hides the leading ones as a tracked point moves down
 * past them. setMovementLines supplies the chain and records its first source point and last
 * target point. action chooses, from a point's y coordinate, the first segment still to draw, and
 * onDraw paints from that index on. A separate current point starts at the chain's first source
 * point; animation moves it toward a new point over 100 ms using LineEvaluator, and
 * getCurrentPoint reads it.
 */
package com.alipay.mobile.security.faceauth.widget;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alipay.mobile.security.faceauth.R;
import com.alipay.mobile.security.faceauth.engine.MovementLine;
import com.alipay.mobile.security.faceauth.engine.MovementPoint;
import com.alipay.mobile.security.faceauth.util.DisplayUtil;
import com.alipay.mobile.security.faceauth.util.FaceLog;

import java.util.ArrayList;
import java.util.List;

public class LineView extends View {

	private static int EFECTIVE_DISTANCE_DIP = 45;
	private Paint mPaint;
	private Paint mGreenPaint;
	private List<MovementLine> mMovementLines;
	private List<MovementLine> mGreenLines;
	private int mIndex = 0;
    private int mDetectRadius;
	private MovementPoint mPotPoint = null;
	private MovementPoint mFacePotPoint = null;
	private int mDotEfectiveDistance;
	private MovementPoint mStartPoint;
	private MovementPoint mEndPoint;
	ValueAnimator mValueAnimator;

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initParams(context,attrs);

	}
	
	private void initParams(Context context, AttributeSet attrs) {
		final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.lineView);
		// Reads the radius attribute of the lineView styleable as pixels, 0 when the XML omits it;
		// recycle must follow so the TypedArray is handed back.
		mDetectRadius = ta.getDimensionPixelSize(R.styleable.lineView_radius, 0);
		ta.recycle();
		
		mPaint = new Paint();

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(5);
		mPaint.setColor(Color.parseColor("#66def0"));
		mPaint.setAntiAlias(true);

		mGreenPaint = new Paint();

		mGreenPaint.setStyle(Paint.Style.STROKE);
		mGreenPaint.setStrokeWidth(5);
		mGreenPaint.setColor(Color.GREEN);
		mGreenPaint.setAntiAlias(true);
		
		mGreenLines = new ArrayList<MovementLine>();

		mDotEfectiveDistance = DisplayUtil.dip2px(this.getContext(), EFECTIVE_DISTANCE_DIP);
	}
	/**
	 * The list is kept by reference, so later changes by the caller show on the next draw. A null
	 * or empty list draws nothing but leaves the earlier start, end and current points in place.
	 * mIndex is not reset here, so a value from an earlier action call still applies.
	 */
	public void setMovementLines(List<MovementLine> lines){
		mMovementLines = lines;
		this.mGreenLines.clear();
		if(lines!=null && lines.size()>0){
			mFacePotPoint = lines.get(0).getSourcePoint();
			mStartPoint = lines.get(0).getSourcePoint();
			mEndPoint = lines.get(lines.size() - 1).getTargetPoint();
		}
		postInvalidate();
	}
	
	public MovementPoint getStartPoint(){
		return mStartPoint;
	}
	
	public MovementPoint getTargetPoint(){
		return mEndPoint;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawMovementLines(canvas);

	}

	private void drawMovementLines(Canvas canvas) {
		if (mMovementLines != null && mMovementLines.size() > 0) {
			// Starting at mIndex skips the segments before it; when mIndex equals the size nothing
			// is drawn.
			for (int i= mIndex; i < mMovementLines.size(); i++){
				MovementLine lineItem = mMovementLines.get(i);
				lineItem.draw(canvas, mPaint);
			}
		}
	}

	public MovementPoint getCurrentPoint(){
		return mFacePotPoint;
	}

	/**
	 * Picks the last segment whose source y is at or above the point, scanning from the end, and
	 * draws only the segments after it. Example: sources at y 100, 200, 300 and point y 250; index
	 * 2 fails (300 > 250), index 1 matches, so mIndex becomes 2 and only the last segment is
	 * drawn.
	 */
	public void action(MovementPoint point){
		mIndex = 0;
		if(point != null && mMovementLines != null){
			// The loop stops at index 1, so segment 0 alone never moves mIndex; with no match
			// mIndex stays 0 and the whole chain is drawn.
			for (int i = mMovementLines.size() - 1; i > 0; i--) {
				MovementLine lineItem = mMovementLines.get(i);
				if (lineItem.getSourcePoint().y <= point.y) {
					mIndex = i + 1;
					break;
				}

			}
		}
		postInvalidate();
	}

	/**
	 * Does nothing before a non-empty list has set mFacePotPoint, or when to is null. Cancelling
	 * first stops two animators from writing mFacePotPoint at once, and each new run starts from
	 * wherever the point is now.
	 */
	public void animation(MovementPoint to){
		if(mFacePotPoint != null && to != null){
			if(mValueAnimator != null) mValueAnimator.cancel();
			mValueAnimator = ValueAnimator.ofObject(new LineEvaluator(), mFacePotPoint, to);
			mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					mFacePotPoint = (MovementPoint) animation.getAnimatedValue();
					postInvalidate();
				}
			});
			mValueAnimator.setDuration(100);
			mValueAnimator.start();
		}
	}

	public class LineEvaluator implements TypeEvaluator {

		@Override
		public Object evaluate(float fraction, Object startValue, Object endValue) {
			MovementPoint startPoint = (MovementPoint) startValue;
			MovementPoint endPoint = (MovementPoint) endValue;

			MovementPoint deltaRadius = new MovementPoint();

			// The offset is truncated toward zero before it is added. Example: start x 10, end x
			// 30, fraction 0.25 gives 5, so x is 15; start 30, end 10 gives -5, so x is 25.
			deltaRadius.x = (int) ((endPoint.x - startPoint.x) * fraction);
			deltaRadius.y = (int) ((endPoint.y - startPoint.y) * fraction);
			FaceLog.i("deltaRadius:" + deltaRadius);
			FaceLog.i("deltaRadius2:" + startPoint);
			FaceLog.i("deltaRadius3:" + endPoint);
			deltaRadius.x = startPoint.x + deltaRadius.x;
			deltaRadius.y = startPoint.y + deltaRadius.y;
			FaceLog.i("deltaRadius4:" + deltaRadius);
			return deltaRadius;
		}
	}
}
