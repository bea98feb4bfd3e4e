/*
 * Drives the face-login movement screen. It inflates a layout holding a camera preview, a movable
 * circle, a target circle, a guide line, an arrow and upload spinners, and answers the MovementUI
 * callbacks. showTaskLine sets a source point at the circle's centre and a target point below it.
 * Each action call then either glides the circle toward the reported point with a short
 * ValueAnimator, or hands it to a Rebound spring that snaps it back to the source or carries it to
 * the target. The flags enableSpring, enableAttract and isInAttractRegion are shared between
 * action and the spring listeners, and they decide which path runs. Reaching the target ends in
 * the upload animation, reInit springs the circle back, and clicks are forwarded to mListener.
 */
package com.alipay.mobile.security.faceauth.ui.login.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.security.faceauth.R;
import com.alipay.mobile.security.faceauth.engine.MovementModel;
import com.alipay.mobile.security.faceauth.engine.MovementPoint;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.alipay.mobile.security.faceauth.util.DisplayUtil;
import com.alipay.mobile.security.faceauth.util.MathUtil;
import com.alipay.mobile.security.faceauth.widget.CameraSurfaceView;
import com.alipay.mobile.security.faceauth.widget.Circle;
import com.alipay.mobile.security.faceauth.widget.CircleFrameLayout;
import com.alipay.mobile.security.faceauth.widget.CircleImageView;
import com.alipay.mobile.security.faceauth.widget.LineView;
import com.alipay.mobile.security.faceauth.widget.TitleBar;
import com.alipay.mobile.security.faceauth.workspace.MovementUI;
import com.alipay.mobile.security.faceauth.workspace.MovementWorkInfo;
import com.alipay.mobile.security.faceauth.workspace.login.LoginConfig;

public class LoginmentPattern extends RelativeLayout implements MovementUI{
    private View         mRootView;                 // the root view
    private Handler      mMainHandler;              // main thread handler
    private WindowManager mWindowManager; 
    private int          mCameraHeight;             // camera's height
    private int          mCameraWidth;              // camera's width
    private int          mScreenHeight;             // sceen's height
    private int          mScreenWidth;              // sceen's width
    private Listener     mListener;                 // listener
    /**
     * Set to half of mCameraHeight in initParams. Once the circle has gone more than this plus 30
     * px from the source, coming back within it springs the circle home.
     */
    private double       mSourceAttractDistance;    // the attraction distance between start point and current point
    /**
     * Set in showTaskLine. When the circle's centre gets closer than this to the target, action
     * reports completion.
     */
    private double       mTargetAttractDistance;    // the attraction distance between end point and current point
    private MovementPoint mSourcePoint;              // start point
    private MovementPoint mTargetPoint;              // end point 
    /**
     * Starts as the very same object as mSourcePoint. animationCircle replaces it with a fresh
     * point each frame, while the spring listeners write its x and y in place.
     */
    private MovementPoint mCurrentPoint;             // current point
    private SpringSystem mSpringSystem = SpringSystem.create();
    /**
     * True for one second after a first click on the root view. A second click inside that window
     * counts as a double click.
     */
    private boolean isTouched = false;               // if isTouched
    /**
     * True while a spring owns the circle. animationCircle does nothing and action skips all
     * distance checks until springCircle's at-rest callback clears it. springCircle2End never
     * clears it.
     */
    private boolean enableSpring = false;            // if spring enable
    private ValueAnimator  mCirclewAnimator;         // value animator
    /**
     * Armed once the circle has gone more than 30 px beyond the source attraction radius, so a
     * spring back only happens after a real excursion.
     */
    private boolean enableAttract = false;           // if attraction enable
    /**
     * Set when an armed circle re-enters the source radius. It is reset in the same action call
     * that starts the spring back.
     */
    private boolean isInAttractRegion = false;       // if current point is in attraction region
    //springconfig
    private static final SpringConfig ORIGAMI_SPRING_CONFIG =
            SpringConfig.fromOrigamiTensionAndFriction(300, 7);
    /**
     * The single active spring. Each new spring strips the listeners from the previous one, so an
     * older spring can no longer move the circle.
     */
    Spring mSpring;

	private CameraSurfaceView mCameraSurfaceView;
	private CircleFrameLayout mCircleFrameLayout;
	private LineView mLineView;
	private ImageView mArrow;
	private AnimationDrawable mArrowAnimation;
	private Circle mProcessCircle;
	private CircleImageView mTargetCircle;

	
	// 顶部提示
	private RelativeLayout mTipView;
	private TextView mTxtPrompt;
	
	// 标题栏
	private TitleBar mTitleBar;
	/**
	 * The first showTaskLine computes the points and line. Later calls only show the arrow and
	 * target again.
	 */
	private boolean isShowedTaskLine;
	
	private ImageView mUploadImage1;
	private ImageView mUploadImage2;
	private TextView mUploadTip;
	private Animation mUploadAnimation1;
	private Animation mUploadAnimation2;

    public LoginmentPattern(Context context) {
    	super(context);
    	initViews();
    }
    
	public LoginmentPattern(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public LoginmentPattern(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this layout itself. So mRootView is this view,
        // and its click listener covers the whole component.
        View parentView = inflater.inflate(R.layout.loginment_pattern, this, true);
        mRootView = parentView;
		
		// action view
		mCameraSurfaceView = (CameraSurfaceView) parentView.findViewById(R.id.loginment_action_surfaceview);
		mCircleFrameLayout = (CircleFrameLayout) parentView.findViewById(R.id.loginment_action_circle_framelayout);
		mProcessCircle = (Circle) parentView.findViewById(R.id.loginment_action_process_circle);
		mTargetCircle = (CircleImageView) parentView.findViewById(R.id.loginment_action_target);
		mLineView = (LineView) parentView.findViewById(R.id.loginment_action_line);
		mArrow = (ImageView) parentView.findViewById(R.id.loginment_action_arrow);
		mTitleBar = (TitleBar) parentView.findViewById(R.id.loginment_action_title);
		mTxtPrompt = (TextView) parentView.findViewById(R.id.loginment_action_tip);
		mTipView = (RelativeLayout) parentView.findViewById(R.id.loginment_action_top);
		mUploadTip = (TextView) parentView.findViewById(R.id.loginment_action_upload_tip);
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
		mUploadAnimation1 = AnimationUtils.loadAnimation(getContext(), R.anim.loginment_upload_rotate_1);
		mUploadAnimation2 = AnimationUtils.loadAnimation(getContext(), R.anim.loginment_upload_rotate_2);
		
		// The arrow's background in the layout must be an AnimationDrawable, or this cast throws.
		mArrowAnimation = (AnimationDrawable) mArrow.getBackground();
		
		mUploadImage1 = (ImageView) parentView.findViewById(R.id.loginment_action_uploading1);
		mUploadImage2 = (ImageView) parentView.findViewById(R.id.loginment_action_uploading2);
		
        // Must run last, because initParams reads mWindowManager and several of the views assigned
        // above.
        initParams();
	}
	
	@Override
    public Context getApplicationContext() {
        return getContext().getApplicationContext();
    }
	

    @Override
    public void finished(MovementWorkInfo workInfo) {
    	
    	mProcessCircle.stopFlicker();
    	mArrow.setVisibility(GONE);
    }

    @Override
    public void init() {
    	// Passes the circle height as the surface width. initSurfaceView ignores its second
    	// argument and derives the height from the screen aspect ratio.
    	initSurfaceView(mCameraHeight, mCameraWidth);
    }
    
    @Override
    public void reInit() {
    	// Springs slowly (velocity 5) from wherever the circle is back to the source. Its at-rest
    	// callback also clears enableSpring, which unlocks action after a finished attempt.
    	springCircle(mCurrentPoint, mSourcePoint, 5, false);
    	mUploadTip.setVisibility(View.GONE);
    	mTipView.setVisibility(View.VISIBLE);
    	mLineView.setVisibility(View.GONE);
    	mTargetCircle.setVisibility(View.GONE);
    	mUploadImage1.clearAnimation();
    	mUploadImage1.setVisibility(View.INVISIBLE);
    	mUploadImage2.clearAnimation();
    	mUploadImage2.setVisibility(View.INVISIBLE);
    	
    	if (mArrowAnimation != null) {
    		mArrowAnimation.stop();
    	}
    	
    	mArrow.setVisibility(View.GONE);
    }

    @Override
    public void init(MovementWorkInfo workInfo) {
    	init();
    }
    
    @Override
    public int action(MovementWorkInfo workInfo, MovementPoint point) {
        int isFinished = 0;
        if (workInfo.hasFaceFrame() || workInfo.isFinished()) {
        	mProcessCircle.stopFlicker();
        	if (workInfo.isEnableMove()) {
        		// Distances are measured from the circle's current animated position, not from the
        		// incoming point.
        		double attractTargetDistance = MathUtil.distance(mCurrentPoint, mTargetPoint);
        		double attractSourceDistance = MathUtil.distance(mCurrentPoint, mSourcePoint);
        		
        		// While a spring is running, incoming points are ignored entirely.
        		if (!enableSpring) {
        			if (attractTargetDistance < mTargetAttractDistance) {
        				enableSpring = true;
        				isFinished = 1;
        	        	mArrow.setVisibility(View.GONE);
        				if (mCirclewAnimator != null) {
        					mCirclewAnimator.cancel();
        				}
        				springCircle2End(mCurrentPoint, mTargetPoint);
        				mTargetCircle.setVisibility(View.GONE);
        			} else {
        				// The extra 30 px keeps small jitter around the radius from arming
        				// attraction.
        				if (attractSourceDistance > mSourceAttractDistance + 30) {
        					enableAttract = true;
        				}
        				if (enableAttract) {
        					if (attractSourceDistance <= mSourceAttractDistance) {
        						isInAttractRegion = true;
        					}
        					if (isInAttractRegion) {
        						enableAttract = false;
        						isInAttractRegion = false;
        						if (mCirclewAnimator != null) {
        							mCirclewAnimator.cancel();
        						}
        						// The circle stays locked until this spring settles and its
        						// at-rest callback clears enableSpring.
        						springCircle(mCurrentPoint, mSourcePoint, 50, true);
        						enableSpring = true;
        					} else {
        						animationCircle(mCurrentPoint, point);
        					}
							
        				} else {
        					animationCircle(mCurrentPoint, point);
        				}
        			}
        		}
        	}
        } else {
        	// Without a face frame the circle does not move; the process circle flickers instead.
        	mProcessCircle.startFlicker();
        }
        
        return isFinished;
    }

    @Override
    public void destroy() {
    	mProcessCircle.stopFlicker();
    }

	@Override
	public void setSurfaceListener(CameraSurfaceView.Listener listener) {
		if (mCameraSurfaceView != null && listener != null) {
			mCameraSurfaceView.setSurfaceViewListener(listener);
		}
	}

    @Override
    public void setMovementPoint(MovementPoint source, MovementPoint target) {
    	mSourcePoint = source;
    	mTargetPoint = target;
    	mCurrentPoint = mSourcePoint;
    	
    	// MovementModel turns the two points into the guide lines that mLineView draws and later
    	// updates through action.
    	MovementModel model = new MovementModel(source, target);
    	mLineView.setMovementLines(model.getMovementLines());
    }

    private void initSurfaceView(int width, int height) {
		FrameLayout.LayoutParams surfaceviewParam = (FrameLayout.LayoutParams) mCameraSurfaceView.getLayoutParams();
		surfaceviewParam.width = width;
		// Integer math multiplies before dividing. Example: width 600 on a 1920x1080 screen gives
		// 600*1920/1080 = 1066.
		surfaceviewParam.height = mScreenHeight * width / mScreenWidth;
		mCameraSurfaceView.setLayoutParams(surfaceviewParam);
    }
    
	private void setCircleCenter(MovementPoint point) {
		if (point != null) {
			setCircleCenter(point.x, point.y);
		}
	}

	private void setTargetCenter(MovementPoint point) {
		if (point != null) {
			setTargetCircleCenter(point.x, point.y);
		}
	}
	
	private void setProcessCenter(MovementPoint point) {
		if (point != null) {
			setTargetCircleCenter(point.x, point.y);
		}
	}
	
	public void setArrowCenter(MovementPoint source, MovementPoint target) {
		// Arrow goes at the integer midpoint. Example: source (300,400) and target (300,1000) give
		// centre (300,700).
		int yDistance = target.y - source.y;
		MovementPoint center = new MovementPoint((source.x + target.x) / 2, (source.y + target.y) / 2);
		setArrowCenter(center);
	}
	
	public void setArrowCenter(MovementPoint point) {
		if (point != null) {
			setArrowCenter(point.x, point.y);
		}
	}

	private void setArrowCenter(int x, int y) {
		RelativeLayout.LayoutParams layoutParam = (LayoutParams) mArrow.getLayoutParams();
		// Centres the arrow by setting its margins to the point minus half of its
		// dimension-resource size.
		int width = (int) getResources().getDimension(R.dimen.loginment_action_arrow_width);
		int height = (int) getResources().getDimension(R.dimen.loginment_action_arrow_height);
		layoutParam.topMargin = y -  height/ 2;
		layoutParam.leftMargin = x - width/ 2;
	}
	
	private void setUploadProcessCenter(int x, int y) {
		RelativeLayout.LayoutParams layoutParam = (LayoutParams) mUploadImage1.getLayoutParams();
		// Uses the measured size, which stays 0 until the images have been laid out at least once.
		int width = mUploadImage1.getWidth();
		int height = mUploadImage1.getHeight();
		
		layoutParam.topMargin = y -  height/ 2;
		layoutParam.leftMargin = x - width/ 2;
		

		layoutParam = (LayoutParams) mUploadImage2.getLayoutParams();
		 width = mUploadImage2.getWidth();
		 height = mUploadImage2.getHeight();
		layoutParam.topMargin = y -  height/ 2;
		layoutParam.leftMargin = x - width/ 2;
	}

	private void setTargetCircleCenter(int x, int y) {
		RelativeLayout.LayoutParams layoutParam = (LayoutParams) mTargetCircle.getLayoutParams();
		// Reads the layout-param size, so it needs explicit pixel sizes. WRAP_CONTENT or
		// MATCH_PARENT are negative constants and would skew the margins.
		int width = layoutParam.width;
		int height = layoutParam.height;
		layoutParam.topMargin = y -  height/ 2;
		layoutParam.leftMargin = x - width/ 2;
		mTargetCircle.setVisibility(View.VISIBLE);
	}

	private void setCircleCenter(int x, int y) {
		RelativeLayout.LayoutParams circleLayoutParam = (LayoutParams) mCircleFrameLayout.getLayoutParams();
		int width = circleLayoutParam.width;
		int height = circleLayoutParam.height;
		// Example: a 200x200 circle centred at (540,800) gets top margin 700 and left margin 440.
		circleLayoutParam.topMargin = y -  height/ 2;
		circleLayoutParam.leftMargin = x - width/ 2;
		
		
		// setLayoutParams requests a new layout, so the circle moves on screen every frame.
		mCircleFrameLayout.setLayoutParams(circleLayoutParam);
	}
    /**
     * init params
     */
    private void initParams() {
        // Binds to the looper of the thread that builds the view. It is used only for the
        // one-second double-click reset.
        mMainHandler = new Handler();
		
        Display display = mWindowManager.getDefaultDisplay();
		mCameraHeight = (int) getResources().getDimension(R.dimen.loginment_cicle_height);
		mCameraWidth = (int) getResources().getDimension(R.dimen.loginment_cicle_width);
        mScreenHeight = display.getHeight();
        mScreenWidth = display.getWidth();

        // Example: a camera height of 200 px gives a 100 px source attraction radius.
        mSourceAttractDistance = mCameraHeight / 2;

        mRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click inside the one-second window fires onDoubleClick again. The window
                // is not reset by the second click.
                if (isTouched) {
                    if (mListener != null) {
                        mListener.onDoubleClick();
                    }
                } else {
                    isTouched = true;
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isTouched = false;
                        }
                    }, 1000);
                }
            }
        });
        
        mCircleFrameLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // A single click on the circle is forwarded straight to onDoubleClick, with no
                // timing window.
                if (mListener != null) {
                    mListener.onDoubleClick();
                }
			}
		});
        
        mTargetCircle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDoubleClick();
                }
			}
		});
        
        mTitleBar.setBackButtonListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClosing();
                }
			}
		});

        mTitleBar.setSoundButtonListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSoundClick();
                }
			}
		});
    }
    
    @Override
    public void showTaskLine() {
    	// task line
    	if (mArrowAnimation != null) {
    		mArrowAnimation.start();
    	}
    	mArrow.setVisibility(View.VISIBLE);
    	
    	if (isShowedTaskLine) {
    		mTargetCircle.setVisibility(View.VISIBLE);
    	} else {
        	isShowedTaskLine  = true;
        	// Uses the camera dimension resources as the circle's size. The circle must already be
        	// laid out, or getLeft and getTop are 0.
        	int x = mCircleFrameLayout.getLeft() + mCameraWidth / 2;
        	int y = mCircleFrameLayout.getTop() + mCameraHeight / 2;
        	mCurrentPoint = new MovementPoint(x, y);
        	mSourcePoint = mCurrentPoint;
        	
        	// Example: circle top 300 and height 200 give a source y of 400. At density 3, 230 dp
        	// is 690 px, so the target y is 400 + 690 + 100 = 1190.
        	y += DisplayUtil.dip2px(getApplicationContext(), 230) + mCameraHeight / 2;
        	mTargetPoint = new MovementPoint(x, y);
        	
        	MovementModel model = new MovementModel(mCurrentPoint, mTargetPoint);
        	mTargetCircle.setVisibility(View.VISIBLE);
        	mLineView.setMovementLines(model.getMovementLines());
        	setTargetCenter(mTargetPoint);
        	setArrowCenter(mSourcePoint, mTargetPoint);
        	
        	float leftDisScale = LoginConfig.getInstance(getApplicationContext()).getDetect().getTargetratio();
        	// Example: a ratio of 0.8 and a distance of 790 give 158. action finishes once the
        	// circle is within 158 px of the target, that is, past 80% of the path.
        	mTargetAttractDistance = (1 - leftDisScale) * MathUtil.distance(mSourcePoint, mTargetPoint);
    	}
    }
    
    /**
     * 设置loading位置动画
     */
    private void setUploadProcessCenter(MovementPoint point) {
    	if (point != null) {
    		setUploadProcessCenter(point.x, point.y);
    	}
	}

	@Override
    public MovementPoint getSourcePoint() {
        return mSourcePoint;
    }

    @Override
    public MovementPoint getTargetPoint() {
        return mTargetPoint;
    }

    /**
     * animates the circle from src to target unless a spring is running
     */
    public void animationCircle(MovementPoint src, MovementPoint target) {
        if (!enableSpring) {
        	if (mCirclewAnimator != null) {
        		// end() pushes the old animator to its final value through its update listener
        		// before cancel. The new animator still starts from the src passed in, which was
        		// read before this jump.
        		mCirclewAnimator.end();
        		mCirclewAnimator.cancel();
        	}
        	
        	// MovementEvaluator interpolates linearly. The decelerate interpolator makes each 200
        	// ms hop slow down as it nears the point.
        	mCirclewAnimator = ValueAnimator.ofObject(new MovementEvaluator(), src, target);
        	mCirclewAnimator.setInterpolator(new DecelerateInterpolator());
        	
        	mCirclewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        		
        		@Override
        		public void onAnimationUpdate(ValueAnimator animation) {
        			mCurrentPoint = (MovementPoint) animation.getAnimatedValue();
        			setCircleCenter(mCurrentPoint);
        			mLineView.action(mCurrentPoint);
        		}
        	});
        	
        	mCirclewAnimator.setDuration(200);
        	mCirclewAnimator.start();
        }

    }

    /**
     * create spring
     *  
     * @param srcPoint the start movement point
     * @param tarPoint the end movement point
     * @param velocity  initial verlocity
     * @param arrow unused
     */
    public void springCircle(MovementPoint srcPoint, MovementPoint tarPoint, int velocity, final boolean arrow) {
        if (srcPoint != null && tarPoint != null) {
            if (null != mSpring) {
                mSpring.removeAllListeners();
            }
            // Copies the start point because srcPoint is usually mCurrentPoint, which the listener
            // below overwrites. Without the copy, the origin would drift every frame.
            final MovementPoint fromPoint = new MovementPoint(srcPoint.x, srcPoint.y);
            final int distanceX = tarPoint.x - srcPoint.x;
            final int distanceY = tarPoint.y - srcPoint.y;

            mSpring = mSpringSystem.createSpring();
            mSpring.setSpringConfig(ORIGAMI_SPRING_CONFIG);
            mSpring.addListener(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    // The spring runs from 0 toward end value 1, and values past 1 during
                    // overshoot carry the circle beyond the target. Example: from (300,400) to
                    // (300,1190), a value of 0.5 gives y 795.
                    final float value = (float) spring.getCurrentValue();
                    mCurrentPoint.x = (int) (fromPoint.x + distanceX * value);
                    mCurrentPoint.y = (int) (fromPoint.y + distanceY * value);
                    setCircleCenter(mCurrentPoint);
                    mLineView.action(mCurrentPoint);
                }

                @Override
                public void onSpringAtRest(Spring spring) {
                    // Releases the lock so action resumes tracking points.
                    enableSpring = false;
                    super.onSpringAtRest(spring);
                }
            });
            mSpring.setVelocity(velocity);
            mSpring.setEndValue(1);
        }
    }
    
    public void springCircle2End(MovementPoint srcPoint, MovementPoint tarPoint) {
        if (null != mSpring) {
            mSpring.removeAllListeners();
        }
        // Same start-point copy as in springCircle. Here the velocity is always 50, and srcPoint
        // is not null-checked.
        final MovementPoint fromPoint = new MovementPoint(srcPoint.x, srcPoint.y);
        final int distanceX = tarPoint.x - srcPoint.x;
        final int distanceY = tarPoint.y - srcPoint.y;

        mSpring = mSpringSystem.createSpring();
        mSpring.setSpringConfig(ORIGAMI_SPRING_CONFIG);
        mSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                final float value = (float) spring.getCurrentValue();
                mCurrentPoint.x = (int) (fromPoint.x + distanceX * value);
                mCurrentPoint.y = (int) (fromPoint.y + distanceY * value);
                setCircleCenter(mCurrentPoint);
                mLineView.action(mCurrentPoint);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
            	// Instead of clearing enableSpring, settling starts the upload stage, so action
            	// keeps ignoring points until reInit's spring settles.
            	setUploadProcessCenter(mTargetPoint);
            	uploadProcess();
                super.onSpringAtRest(spring);
            }
        });
        mSpring.setVelocity(50);
        mSpring.setEndValue(1);
    }
    
	@Override
	public void showPrompt(int actionIndex) {
		mTipView.setVisibility(View.VISIBLE);
		mTxtPrompt.setText(getPrompt(actionIndex));
	}

	@Override
	public void setListener(Listener listener) {
		mListener = listener;
	}
	
    private void uploadProcess() {
    	// The spinners and upload tip appear 400 ms later, while the prompt bar is hidden at once.
    	mUploadImage2.postDelayed(new Runnable() {
			
			@Override
			public void run() {
		    	mUploadImage1.setVisibility(VISIBLE);
		    	mUploadImage2.setVisibility(VISIBLE);
		    	mUploadTip.setVisibility(VISIBLE);
		    	mUploadImage1.startAnimation(mUploadAnimation1);
		    	mUploadImage2.startAnimation(mUploadAnimation2);
			}
		}, 400);
    	
    	mTipView.setVisibility(View.GONE);
    }
    
	private String getPrompt(int actionIndex) {
		// An index that matches no case yields this empty string.
		String prompt = "";
		switch (actionIndex) {
		case ACTION_PITCH:
			prompt = getResources().getString(R.string.loginment_action_pitch);
			break;
		case ACTION_MOUTH:
			prompt = getResources().getString(R.string.loginment_action_mouth);
			break;
		case ACTION_BLINK:
			prompt = getResources().getString(R.string.loginment_action_blink);
			break;
			
		case ERROR_ACTION_DARK:
			prompt = getResources().getString(R.string.loginment_error_action_dark);
			break;
		case ERROR_ACTION_FAR:
			prompt = getResources().getString(R.string.loginment_error_action_far);
			break;
		case ERROR_ACTION_NEAR:
			prompt = getResources().getString(R.string.loginment_error_action_near);
			break;
		case ERROR_ACTION_NO_FACE:
			prompt = getResources().getString(R.string.loginment_error_action_no_face);
			break;
		case ERROR_ACTION_SHAKING:
			prompt = getResources().getString(R.string.loginment_error_action_shaking);
			break;
		case ERROR_ACTION_WRONG_POSE:
			prompt = getResources().getString(R.string.loginment_error_action_wrong_pose);
			break;
		}
		
		return prompt;
	}

	@Override
	public void setSoundEnable(boolean enable) {
		mTitleBar.enableSound(enable);
	}

	@Override
	public void stop(MovementWorkInfo workInfo) {
		// Stops only the flicker; the circle, arrow and spinners are left as they are.
		mProcessCircle.stopFlicker();
		
	}

	@Override
	public void hidePrompt() {
		mTipView.setVisibility(View.GONE);
	}

	@Override
	public void setHeadImage(Bitmap bmp) {
		// The head image is shown inside the target circle.
		mTargetCircle.setImageBitmap(bmp);
	}
}
