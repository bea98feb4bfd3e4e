/*
 * Draws a toggle switch whose round thumb slides across a fixed background, with drags handled
 * here and other touch handling falling through to the parent class. mSliderPosition, from 0 for
 * off to mScrollTotalDis for on, is the shared state. Drag moves update it directly. setChecked
 * and a drag release snap it to an end and set mFrameStep, starting a five-frame animation that
 * onDraw steps through while re-posting itself through mHandler every 20 ms. The first state
 * change made through setChecked jumps without animating. The disabled look swaps the thumb for a
 * separate drawable and blocks clicks.
 */
package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.util.Tools;

public class ALiSwitch extends ALiCompoundButton{
	
	private Context mContext;
	private Drawable mSliderDrawable;
	private Drawable mSliderOffDrawable;
	
	private int mSliderTop;
	private int mSliderBottom;
	
	/**
	 * Holds one of the three TOUCH_STATION values. It is IDLE until a press lands on the thumb,
	 * DOWN after that, and DRAGGING once movement passes the touch slop.
	 */
	private int mTouchStation;
	private static final int TOUCH_STATION_IDLE = 0;
	private static final int TOUCH_STATION_DOWN = 1;
	private static final int TOUCH_STATION_DRAGGING = 2;
	
	private int mTouchSlop;
	private float mTouchX;
	private float mTouchY;
	private VelocityTracker mVelocityTracker = VelocityTracker.obtain();
	private int mMinimumFlingVelocity;
	
	private View.OnClickListener mOnClickListener;
	
	/**
	 * Thumb travel in pixels, which is background width minus thumb width; this is also the
	 * position that means checked.
	 */
	private float mScrollTotalDis;
	
	private float mSliderPosition;
	private int mSliderBGLeft;
	
	private int mWidth;
	private int mHeight;
	
	private static final int FRAME = 20;
	private static final int TOTAL_STEP = 5;
	/**
	 * Frames left in the current animation. At -1 no animation runs and the thumb is drawn at
	 * mSliderPosition.
	 */
	private int mFrameStep;
	private Handler mHandler;
	
	private Drawable mOnSliderBg;
	private Drawable mDiableSliderBg;
	private boolean mDisable=false;
	
	// 首次设置选中状态时不播放动画
	private boolean mIsFirstSetCheck;

	public ALiSwitch(Context context) {
		super(context);
		mFrameStep=-1;
		mIsFirstSetCheck=true;
		// Each delayed message sent from onDraw only redraws, which advances the animation by one
		// frame.
		mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				invalidate();
			}
		};
		init(context);
	}

	public ALiSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFrameStep=-1;
		mIsFirstSetCheck=true;
		mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				invalidate();
			}
		};
		init(context);
	}
	
	private void init(Context context) {
		mContext=context;
		mOnSliderBg = context.getResources().getDrawable(R.drawable.button_backgroud_on);
		
		ViewConfiguration configuration=ViewConfiguration.get(context);
		mTouchSlop=configuration.getScaledTouchSlop();
		mMinimumFlingVelocity=configuration.getScaledMinimumFlingVelocity();
		
		mSliderDrawable=context.getResources().getDrawable(R.drawable.button_round_on);
		mSliderOffDrawable=context.getResources().getDrawable(R.drawable.button_round_off);
		int sliderWidth=mSliderDrawable.getIntrinsicWidth();
		mHeight=mOnSliderBg.getIntrinsicHeight();
		mWidth=mOnSliderBg.getIntrinsicWidth();
		
		mSliderBGLeft = 0;
		mSliderTop = (mHeight-sliderWidth)/2;
		mSliderBottom = mSliderDrawable.getIntrinsicHeight();
		
		//灰色圆形边界为4dp
		int top = Tools.dip2px(mContext, 4);
		int left = mSliderBGLeft+(mWidth-sliderWidth)/2 + top;
		
		int offset = Tools.dip2px(mContext, 1);//on on2 的偏移1dp
		int offset2 = Tools.dip2px(mContext, 8);//on圆点左移 8dp
		mSliderDrawable.setBounds(left-offset2, top, left+sliderWidth-offset-offset2, top+mSliderBottom-offset);
		mSliderOffDrawable.setBounds(left +offset, top,left+sliderWidth, top+mSliderBottom-offset);
		mOnSliderBg.setBounds(0, 0, mWidth, mHeight);
		
		// For example, a 100px wide background and a 50px thumb give 50px of travel.
		mScrollTotalDis = mWidth-sliderWidth;
	}

	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The view is always the background's intrinsic size, whatever the parent's measure specs
		// ask for.
		setMeasuredDimension(mWidth, mHeight);
	}
	
	protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	
    	float dis=mScrollTotalDis;
    	int alpha2=0;
    	float delta;
    	int step=mFrameStep;
    	int frame=FRAME;
    	boolean didable=mDisable;
    	
    	if(step<0) {
    		// At rest the offset is measured from the middle. Position 0 shifts the thumb left by
    		// half the travel, and position mScrollTotalDis shifts it right by half.
    		delta = mSliderPosition-dis/2;
    	}else {
    		// While animating, turning off moves from 4/5 of the travel toward 0 and turning on
    		// from 1/5 toward 5/5. With 50px of travel, turning off translates by 15, 5, -5, -15
    		// and -25 over steps 4 to 0, ending where the resting formula puts it.
    		delta = (mSliderPosition == 0?step:TOTAL_STEP-step);
    		delta = dis*delta/TOTAL_STEP - dis/2;
    		mFrameStep--;
    	}
    	
    	if(step<0) {
    		alpha2 = (int) ((dis - mSliderPosition)*255/dis);
    	}else {
    		int progress = (mSliderPosition == 0?TOTAL_STEP-step:step);
        	alpha2 = (int) (progress*1.f/TOTAL_STEP * 255);
    	}
        
        mOnSliderBg.draw(canvas);
        canvas.save();
        canvas.translate(delta, 0);
        if(didable) {
        	mDiableSliderBg.draw(canvas);
        }else {
        	if(isChecked()) {
            	mSliderDrawable.draw(canvas);
            }else {
            	mSliderOffDrawable.draw(canvas);
            }
        }
        canvas.restore();
        
        // The frame drawn at step 0 sends no message and leaves mFrameStep at -1, so later draws
        // use the resting formula.
        if(step>0) {
        	mHandler.sendEmptyMessageDelayed(0, frame);
        }
	}
	
	private boolean hitThumb(float x,float y) {
		// The box is grown by the touch slop, so a press slightly outside the thumb still counts
		// and can start a drag.
		float top = mSliderTop - mTouchSlop;
		float left = mSliderBGLeft + mSliderPosition-mTouchSlop;
		float right = left+mWidth + mTouchSlop;
		float bottom = mSliderBottom + mTouchSlop;
		
		return x>left && x<right && y>top && y<bottom;
	}
	
	public boolean onTouchEvent(MotionEvent ev) {
		// When the parent class reports no auto toggle, drags are not handled here at all.
		if(!isAutoToggle()) {
			return super.onTouchEvent(ev);
		}
		
		boolean result = true;
		
		// Every event goes to the tracker so that stopDrag can read the release velocity.
		mVelocityTracker.addMovement(ev);
		
		final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:{
			final float x = ev.getX();
			final float y = ev.getY();
			
			if (isEnabled() && hitThumb(x, y)) {
				mTouchStation = TOUCH_STATION_DOWN;
				mTouchX = x;
				mTouchY = y;
			}
			break;
		}
		case MotionEvent.ACTION_MOVE:{
			final float x;
			final float dx;
			final float y;
			switch (mTouchStation) {
			case TOUCH_STATION_DOWN:
				x = ev.getX();
				y = ev.getY();
				// Movement beyond the slop on either axis turns the press into a drag. Returning
				// early keeps this move from the parent class.
				if ((Math.abs(x-mTouchX)>mTouchSlop) || (Math.abs(y-mTouchY)>mTouchSlop)) {
					mTouchStation = TOUCH_STATION_DRAGGING;
					// Stops a scrolling parent from taking over the gesture.
					getParent().requestDisallowInterceptTouchEvent(true);
					mTouchX = x;
					mTouchY = y;
					return true;
				}
				break;
			case TOUCH_STATION_DRAGGING:
				x = ev.getX();
				dx = x - mTouchX;
				// Clamps to the range [0, mScrollTotalDis]. mTouchX moves only when the thumb
				// does, so at an end any further movement is measured from the last point that
				// moved it.
				final float newPos = Math.max(0, Math.min(mSliderPosition + dx, mScrollTotalDis));
				if (newPos != mSliderPosition) {
					mSliderPosition = newPos;
                    mTouchX = x;
                    invalidate();
				}
				
				return true;

			}
			
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a finished drag is settled by stopDrag. A plain press or tap is reset and
			// passed to the parent class.
			if (mTouchStation == TOUCH_STATION_DRAGGING) {
				//处理释放手指事件
				stopDrag(ev);
				return result;
			}else {
				mTouchStation = TOUCH_STATION_IDLE;
				mVelocityTracker.clear();
			}
			
			break;

		default:
			break;
		}
		
		result = super.onTouchEvent(ev);
		
		return result;
	}
	
	private void stopDrag(MotionEvent ev) {
		mTouchStation = TOUCH_STATION_IDLE;
		
		// A cancelled gesture or a disabled view keeps the old state, but the thumb still snaps to
		// an end.
		final boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP && isEnabled();
		
		cancelSuperTouch(ev);
		
		final boolean oldState = this.isChecked();
		boolean newState;
		if (commitChange) {
			// The velocity is in pixels per second. A flick fast enough picks the side it moved
			// toward, with rightward meaning checked. Otherwise the thumb's position decides.
			mVelocityTracker.computeCurrentVelocity(1000);
            float xvel = mVelocityTracker.getXVelocity();
            if (Math.abs(xvel) > mMinimumFlingVelocity) {
                newState = xvel > 0;
            } else {

                newState = getTargetCheckedState();
            }
		}else {
			newState = oldState;
		}
		
		animateThumbToCheckedState(newState);
		// Listeners hear about a drag only when it changed the state, and the click sound plays
		// only when a listener is set.
		if(newState != oldState) {
			sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
			
			if(mOnClickListener != null) {
				this.playSoundEffect(SoundEffectConstants.CLICK);

				mOnClickListener.onClick(this);
			}
		}
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		super.setOnClickListener(l);
		// Kept so that stopDrag can report a drag that changed the state, since the parent class
		// only sees a cancel for it.
		mOnClickListener = l;
	}
	
	private void cancelSuperTouch(MotionEvent ev) {
		// The parent class sees the gesture end as a cancel rather than an up, so it does not run
		// its own release handling for a drag already settled here. The copy is recycled because
		// obtain takes it from a pool.
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
        cancel.recycle();
	}
	
	private boolean getTargetCheckedState() {
		// Past the midpoint means checked. With 50px of travel, position 25 gives 50 >= 50 and so
		// true.
		float now = mSliderPosition*2;
		boolean f = now>=mScrollTotalDis;
		return f; 
	}

	private void animateThumbToCheckedState(boolean newCheckedState) {
		super.setChecked(newCheckedState);
		final float dis = newCheckedState ? mScrollTotalDis : 0.0f;
		// Starting at step 4 makes onDraw run five frames, from 4 down to 0.
		mFrameStep=TOTAL_STEP-1;
        mSliderPosition = dis;
        invalidate();
	}
	
	@Override
	public void setChecked(boolean checked) {
		// Setting the current state again does nothing, and it does not use up the first call's
		// skip of the animation.
		if (isChecked() != checked) {
			if (!mIsFirstSetCheck) {
				animateThumbToCheckedState(checked);

			} else {
				super.setChecked(checked);
				final float dis = checked ? mScrollTotalDis : 0.0f;
				mFrameStep=-1;
				mSliderPosition = dis;
				invalidate();
				mIsFirstSetCheck = false;
			}
		}
	}
	
	@Override
    protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Guards against state changes that arrive before init has loaded the drawable.
		if(mSliderDrawable != null) {
			mSliderDrawable.setState(getDrawableState());
		}
		invalidate();
	}
	
	@Override
	public void toggle() {
		if(!mIgnoreToggle) {
			super.toggle();
		}
	}

	public boolean isDisable() {
		return mDisable;
	}

	public void setDisable(boolean disable) {
		if(disable != mDisable) {
			this.mDisable = disable;
			// The disabled thumb is loaded once, on the first disable, and takes the checked
			// thumb's bounds.
			if(disable && mDiableSliderBg==null) {
				mDiableSliderBg=mContext.getResources().getDrawable(R.drawable.switch_slider);
				mDiableSliderBg.setBounds(mSliderDrawable.getBounds());
			}
			invalidate();
		}
	}
	
	@Override
	public boolean performClick() {
		// A disabled switch swallows clicks, so click listeners are not called.
		if(mDisable) {
			return false;
		}else {
			return super.performClick();
		}
	}
}
