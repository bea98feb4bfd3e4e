/*
 * Draws a circular progress ring: a full background circle with a foreground arc on top, both
 * starting at the top. A ValueAnimator grows the arc's sweep from 0 to 360 degrees over the
 * configured interval. CircleAttribute holds both paints, the shared stroke width and the oval
 * inset from the view bounds; onSizeChanged recomputes the oval, and so does each flicker step.
 * Flickering swaps the stroke between a thin and a wide width every 300 ms through a Handler until
 * stopFlicker. init cancels the animation and clears the sweep.
 */
package com.alipay.mobile.security.faceauth.widget;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.alipay.mobile.security.faceauth.R;
import com.alipay.mobile.security.faceauth.util.DisplayUtil;

public class Circle extends View {
	/**
	 * This Handler is bound to the looper of the thread running the constructor; every flicker
	 * step is posted to it.
	 */
	private Handler mMainHandler;
	private static final boolean DEFAULT_FILL_MODE = false;
	private static final int DEFAULT_PAINT_WIDTH = 10;
	private static final int DEFAULT_PAINT_COLOR = Color.YELLOW;
    private static final int DEFAULT_PROCESS_PAINT_COLOR = Color.BLUE;
	private static final int DEFAULT_INSIDE_VALUE = 0;
	private int mWidePaintWidth = 0;
	private int mThinPaintWidth = 0;
	private float intervalProcess = 0;

	private boolean enableFlicker = false;
	private Drawable mBackgroundPicture;
	/**
	 * This flag makes repeated startFlicker calls start only one 300 ms chain; stopFlicker clears
	 * it.
	 */
	private boolean timeFlickered = false;

    /**
     * The task re-checks enableFlicker because a post may already be queued when stopFlicker runs.
     */
    private Runnable mFlickerTask = new Runnable() {
        @Override
        public void run() {
			if(enableFlicker) {
				flicker();
			}
        }
    };
	private CircleAttribute mCircleAttribute;
	/**
	 * The animator runs from MaxProcessValue (0) to MinProcessValue (360) degrees of sweep.
	 */
	float MaxProcessValue = 0 ;
	float MinProcessValue = 360;
	ValueAnimator  mValueAnimator;


    class CircleAttribute {
        public RectF mRoundOval = new RectF();
        public boolean mBRoundPaintsFill = DEFAULT_FILL_MODE;
        public int mSidePaintInterval = DEFAULT_INSIDE_VALUE;
        public int mPaintWidth = 5;
        public int mPaintColor = DEFAULT_PAINT_COLOR;
        public int mInterval;
        /**
         * -90 puts the arc start at twelve o'clock, because canvas angles run clockwise from three
         * o'clock.
         */
        public int mDrawPos = -90;
        public Paint mProcessForePaint;
		public Paint mProcessBackPaint;

        private int mWidth ;
        private int mHeight;

        public CircleAttribute() {
            mProcessForePaint = new Paint();
            mProcessForePaint.setAntiAlias(true);
            mProcessForePaint.setStyle(Style.STROKE);
			mProcessForePaint.setColor(Color.parseColor("#2881ac"));

			mProcessBackPaint = new Paint();
			mProcessBackPaint.setAntiAlias(true);
			mProcessBackPaint.setStyle(Style.STROKE);
			mProcessBackPaint.setColor(Color.GRAY);
        }

        /**
         * Both paints get the same width, so the two rings stay equally thick. autoFix must follow
         * to re-inset the oval.
         */
        public void setPaintWidth(int width) {
            mPaintWidth = width;
			mProcessForePaint.setStrokeWidth(width);
			mProcessBackPaint.setStrokeWidth(width);
        }

		public int getPaintWidth() {
            return mPaintWidth;
        }

		public void setForePaintColor(int color){
            mProcessForePaint.setColor(color);
        }

		public void setBackPaintColor(int color){
			mProcessBackPaint.setColor(color);
		}
		
		public void setInterval(int interval){
			mInterval = interval;
		}
		
        /**
         * For a 200x200 view with width 10 and no side interval, the oval is (5,5,195,195), so the
         * stroke, centred on the oval edge, stays inside the view; integer division drops half a
         * pixel for odd widths.
         */
        public void autoFix(int w, int h) {
            mWidth = w;
            mHeight = h;
            mRoundOval.set(mPaintWidth / 2 + mSidePaintInterval, mPaintWidth / 2
                    + mSidePaintInterval, w - mPaintWidth / 2
                    - mSidePaintInterval, h - mPaintWidth / 2 - mSidePaintInterval);
        }

        /**
         * This reuses the last size given; before onSizeChanged that size is 0x0.
         */
        public void autoFix() {
            autoFix(mWidth, mHeight);
        }
    }

	public Circle(Context context) {
		super(context);
		defaultParam();
		mWidePaintWidth = DisplayUtil.dip2px(getContext(), 5);
		mThinPaintWidth = DisplayUtil.dip2px(getContext(), 2);
		mCircleAttribute.setPaintWidth(mThinPaintWidth);
		mMainHandler = new Handler();
	}

	public Circle(Context context, AttributeSet attrs) {
		super(context, attrs);
		defaultParam();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.circle);
		mWidePaintWidth = DisplayUtil.dip2px(getContext(), 5);
		mThinPaintWidth = DisplayUtil.dip2px(getContext(), 2);
		// The process width is taken as a raw pixel count, defaulting to the thin width converted
		// from 2 dp. The interval, defaulting to 1000, becomes the animation duration in
		// milliseconds.
		int processWidth = a.getInt(R.styleable.circle_facelivnesssdk_process_width, mThinPaintWidth);
		int circleColor = a.getColor(R.styleable.circle_facelivnesssdk_color, DEFAULT_PAINT_COLOR);
		int processColor = a.getColor(R.styleable.circle_facelivnesssdk_process_color, DEFAULT_PROCESS_PAINT_COLOR);
		int interval = a.getInt(R.styleable.circle_facelivnesssdk_interval,1000);
		mCircleAttribute.setPaintWidth(processWidth);
		mCircleAttribute.setForePaintColor(processColor);
		mCircleAttribute.setBackPaintColor(circleColor);
		mCircleAttribute.setInterval(interval);
		a.recycle();
		mMainHandler = new Handler();
	}

	public void init(){
		// Clearing the sweep and cancelling the animator returns the ring to an empty background
		// circle.
		mDrawableProcess = 0;
		if(mValueAnimator != null){
			mValueAnimator.cancel();
		}
		invalidate();
	}
	
	private void defaultParam() {
		mCircleAttribute = new CircleAttribute();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		mBackgroundPicture = this.getBackground();

		if (null != mBackgroundPicture) {
			widthSize = mBackgroundPicture.getMinimumWidth();
			heightSize = mBackgroundPicture.getMinimumHeight();
		}

		setMeasuredDimension(resolveSize(widthSize, widthMeasureSpec),
				resolveSize(widthSize, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mCircleAttribute.autoFix(w, h);
	}

	float  mDrawableProcess = 0;
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

        // The background circle is drawn first so the foreground arcs paint over it.
        float barProcess = mDrawableProcess;
        canvas.drawArc(mCircleAttribute.mRoundOval,  mCircleAttribute.mDrawPos, 360,
		        mCircleAttribute.mBRoundPaintsFill, mCircleAttribute.mProcessBackPaint);
        canvas.drawArc(mCircleAttribute.mRoundOval,  mCircleAttribute.mDrawPos, barProcess,
		        mCircleAttribute.mBRoundPaintsFill, mCircleAttribute.mProcessForePaint);
		canvas.drawArc(mCircleAttribute.mRoundOval,  mCircleAttribute.mDrawPos, intervalProcess,
		        mCircleAttribute.mBRoundPaintsFill, mCircleAttribute.mProcessForePaint);
	}

	public void startFlicker(){
		if(timeFlickered == false){
			timeFlickered = true;
			enableFlicker = true;
			flicker();
		}
	}

	public void stopFlicker() {
		enableFlicker = false;
		timeFlickered = false;
		mCircleAttribute.setPaintWidth(mThinPaintWidth);
		mCircleAttribute.autoFix();
		postInvalidate();
	}

	private void flicker() {
		if(enableFlicker) {
			// If the width matches neither thin nor wide (for example, an XML process width), it
			// stays as it is while the task keeps rescheduling. Only after stopFlicker resets the
			// width to thin does toggling begin.
			if (mCircleAttribute.getPaintWidth() == mThinPaintWidth) {
				mCircleAttribute.setPaintWidth(mWidePaintWidth);
			} else if (mCircleAttribute.getPaintWidth() == mWidePaintWidth) {
				mCircleAttribute.setPaintWidth(mThinPaintWidth);
			}
			mCircleAttribute.autoFix();
			postInvalidate();
			// Removing any pending task before posting keeps a single 300 ms chain, even when
			// flicker is called while a post is queued.
			mMainHandler.removeCallbacks(mFlickerTask);
			mMainHandler.postDelayed(mFlickerTask, 300);
		}
	}
	public void startAnimation(){
		// Cancelling first stops two animators from writing mDrawableProcess at once.
		if(mValueAnimator != null){
			mValueAnimator.cancel();
		}
		
		  mValueAnimator = ValueAnimator.ofObject(new ProcessEvaluator(), MaxProcessValue, MinProcessValue);

	        mValueAnimator.addUpdateListener(new AnimatorUpdateListener() {
	   
	            @Override
	            public void onAnimationUpdate(ValueAnimator animation) {
	                // Each frame stores the new sweep in degrees and posts a redraw;
	                // postInvalidate is valid from any thread.
	                mDrawableProcess = (Float) animation.getAnimatedValue();
	                postInvalidate();
	            }
	        });
	        mValueAnimator.addListener(new AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {

				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
			
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});
	        mValueAnimator.setDuration(mCircleAttribute.mInterval);
	        mValueAnimator.start();
	
	}
	  public class ProcessEvaluator implements TypeEvaluator { 
	            /**
	             * This is plain linear interpolation. From 0 to 360 at fraction 0.25, the result
	             * is 360 - 0.75*360 = 90; from 360 to 0, it is 0 + 0.75*360 = 270. The float comes
	             * back boxed.
	             */
	            @Override
	            public Object evaluate(float fraction, Object startValue,
	                    Object endValue) {
	                float endValueF = (Float) endValue;
	                float startValueF = (Float) startValue;
	                float distance = endValueF -startValueF;
	                float curFraction = endValueF;
	 
	                if (distance > 0) {
	                    curFraction = endValueF - (1 - fraction)*Math.abs(endValueF -startValueF);
	                } else {
	                    curFraction = endValueF + (1 - fraction)*Math.abs(endValueF -startValueF);
	                }
	               
	                return curFraction;
	            }
	         
	        }

}
