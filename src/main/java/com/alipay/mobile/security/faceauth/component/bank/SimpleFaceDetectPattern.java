/*
 * A face-capture screen layout that inflates its child views, sizes the main overlays as fractions
 * of the display, and drives all on-screen feedback during a liveness check. A controller calls
 * startAction to show the camera and first star, then feeds it action types, tips, face rectangles
 * and star steps while detection runs. startProcess(Bitmap) then swaps to a lazily inflated upload
 * page, which shows a blurred snapshot and a progress bar advanced by a timer on mMainHandler
 * until completeProcess fills it. Close and sound taps are passed to the nested OnClickListener,
 * and isRunAnimation reports whether a prompt slide-in is still running.
 */
package com.alipay.mobile.security.faceauth.component.bank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.security.faceauth.R;
import com.alipay.mobile.security.faceauth.util.FaceLog;
import com.alipay.mobile.security.faceauth.util.StringUtil;
import com.alipay.mobile.security.faceauth.util.ViewUtil;
import com.alipay.mobile.security.faceauth.widget.CameraSurfaceView;
import com.alipay.mobile.security.faceauth.widget.CaptureRect;
import com.megvii.livenessdetection.Detector;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * bank pattern
 *
 */
public class SimpleFaceDetectPattern extends RelativeLayout {

    /**
     * Typed as the nested OnClickListener interface below, not View.OnClickListener, because
     * inside this class the unqualified name resolves to the nested type.
     */
    OnClickListener mOnClickListener;

    CameraSurfaceView mCameraSurfaceView;
    CaptureRect mCaptureRect;

    TextView mActionPrompt;
    View mActionPage;

    TextView mActionTip;
    ImageView mActionTipIcon;

    ImageView mPeopleThin;
    ImageView mActionConver;

    ImageView mBtnClose;
    ImageView mSoundSwitch;
    View mBtnCloseArea;
    View mSoundSwitchArea;
    View mPeopleThinRegion;
    TextView mMine;
	TextView mSimpleTime;

    View mActionConverTop;
    View mActionShotCutView;

    RelativeLayout mTipContainer;

    Animation mAnimTranslateIn;
    Animation mAnimTranslateOut;
    Animation mAnimAlphaOut;
    Animation mAnimAlphaIn;
    Animation mAnimAlphaRepeater;
    Animation mAnimAlphoShotcut;

    boolean isRunAnimation;

    Animation mStarScaleAnimation;
    Animation mStarTranslateAnimation;
    Animation mStarRotationAnimation;
    Animation mStarAlphaAnimation;

    ImageView mStartForeImage1;
    ImageView mStartForeImage2;
    ImageView mStartForeImage3;

    ImageView mStartBackImage1;
    ImageView mStartBackImage2;
    ImageView mStartBackImage3;

    View mNumsContainer;

    // 处理条
    ViewStub mUploadPage;
    /**
     * These upload-page views stay null until initUploadPage inflates the stub, so nothing may
     * touch them before startProcess(Bitmap) has run.
     */
    ImageView mFacePreView;
    ImageView mAniFace;
    AnimationDrawable mAniFaceDrawable;
    ProgressBar mProgressBar;

    View mStarsContainer;

    /**
     * Value the progress bar is moved to on each timer tick; process() raises it by 2 before each
     * tick is scheduled.
     */
    private int processIndex = 0;

    /**
     * True while the outline is in its "face present" state; startPeopleThin and stopPeopleThin
     * flip it so the pulsing animation is restarted only on a real state change.
     */
    private boolean screenHasface = true;

    /**
     * Guards the single ViewStub inflation, because a stub can be inflated only once and is then
     * removed from the hierarchy.
     */
    private boolean initUpload = false;




    private Runnable mProcessTask = new Runnable() {
        @Override
        public void run() {
                // Ticks stop once progress reaches max - 2, so the bar waits just short of full
                // until completeProcess sets it to max; with a max of 100, for example, it creeps
                // up 2 points every 100 ms and stops at 98.
                if (mProgressBar.getProgress() < mProgressBar.getMax() - 2) {
                    mProgressBar.post(new Runnable() {
                        @Override
                        public void run() {
                            // processIndex is read when this posted runnable runs, by which point
                            // process() below has already added 2 to it.
                            mProgressBar.setProgress(processIndex);
                        }
                    });
                    
                    // Re-arms the timer; this self-rescheduling is the only thing that keeps the
                    // progress moving.
                    process();
                }
            
        }
    };

    private boolean mSoundEnable;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, normally the
     * main thread, so the progress and tip tasks run there.
     */
    private Handler mMainHandler = new Handler();

    WindowManager mWindowManager;
    public SimpleFaceDetectPattern(Context context) {
        super(context);
        initViews();
    }

    public SimpleFaceDetectPattern(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SimpleFaceDetectPattern(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Attaching to this layout means the inflated root is this view itself, and every lookup
        // below searches inside it.
        View parentView = LayoutInflater.from(getContext()).inflate(R.layout.simple_pattern, this, true);

        mCameraSurfaceView = ViewUtil.findView(parentView, R.id.camera_surfaceview, CameraSurfaceView.class);

        mActionPrompt = ViewUtil.findView(parentView, R.id.simple_action_prompt, TextView.class);
        mActionTip = ViewUtil.findView(parentView, R.id.simple_action_tip, TextView.class);
        mActionTipIcon = ViewUtil.findView(parentView, R.id.simple_action_icon, ImageView.class);
        mPeopleThin = ViewUtil.findView(parentView, R.id.simple_people_thin, ImageView.class);
        mActionConver = ViewUtil.findView(parentView, R.id.simple_action_cover, ImageView.class);
        mActionConverTop = ViewUtil.findView(parentView, R.id.simple_action_cover_top, View.class);
        mBtnClose = ViewUtil.findView(parentView, R.id.simple_close, ImageView.class);
        mBtnCloseArea = ViewUtil.findView(parentView, R.id.simple_close_area, View.class);
        mSoundSwitch = ViewUtil.findView(parentView, R.id.simple_sound_switch, ImageView.class);
        mSoundSwitchArea = ViewUtil.findView(parentView, R.id.simple_sound_switch_area, View.class);
        mTipContainer = ViewUtil.findView(parentView, R.id.simple_tips, RelativeLayout.class);

        mAnimTranslateOut = AnimationUtils.loadAnimation(getContext(), R.anim.facedetect_trans_out);
        mAnimTranslateIn = AnimationUtils.loadAnimation(getContext(), R.anim.facedetect_trans_in);
        mAnimAlphaOut = AnimationUtils.loadAnimation(getContext(), R.anim.face_alpha_out);
        mAnimAlphaIn = AnimationUtils.loadAnimation(getContext(), R.anim.face_alpha_in);
        mAnimAlphaRepeater = AnimationUtils.loadAnimation(getContext(), R.anim.face_alpha_repeater);

        // 初始化时不占用内存，inflater时才占用内存
        mUploadPage = (ViewStub) ViewUtil.findView(parentView, R.id.face_detect_upload, View.class);

        mActionPage = ViewUtil.findView(parentView, R.id.face_detect_action, View.class);

        mStarsContainer = ViewUtil.findView(parentView, R.id.simple_stars, View.class);

        mActionShotCutView = ViewUtil.findView(parentView, R.id.simple_shotcut, View.class);
        mAnimAlphoShotcut = AnimationUtils.loadAnimation(getContext(), R.anim.face_alpha_shotcut);

        mCaptureRect = ViewUtil.findView(parentView, R.id.simple_action_capturerect, CaptureRect.class);

        // The application context is used for the window service; its default display supplies the
        // sizes used for layout scaling and for mapping face rectangles.
        mWindowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        mPeopleThinRegion = ViewUtil.findView(parentView, R.id.simple_people_thin_region, View.class);
		
		mMine = ViewUtil.findView(parentView, R.id.simple_mine, TextView.class);
		mSimpleTime = ViewUtil.findView(parentView, R.id.simple_time, TextView.class);

        // 星的动画
        mStarScaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ani_star_scale);
        mStarTranslateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ani_star_trans);
        mStarRotationAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ani_star_rotate);
        mStarAlphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ani_star_alpha);

        mStartBackImage1 = ViewUtil.findView(parentView, R.id.backImage1, ImageView.class);
        mStartBackImage2 = ViewUtil.findView(parentView, R.id.backImage2, ImageView.class);
        mStartBackImage3 = ViewUtil.findView(parentView, R.id.backImage3, ImageView.class);

        mStartForeImage1 = ViewUtil.findView(parentView, R.id.foreImage1, ImageView.class);
        mStartForeImage2 = ViewUtil.findView(parentView, R.id.foreImage2, ImageView.class);
        mStartForeImage3 = ViewUtil.findView(parentView, R.id.foreImage3, ImageView.class);

        // Listeners and screen fitting must come after all lookups above, since both touch the
        // fields those lookups assign.
        initListeners();

        adapterModels();
    }

    /************* 适配机型 *************/
    private void adapterModels() {
        // The Meizu check only goes to the log; no layout choice depends on it.
        FaceLog.i("Meizu:" + isMeizuM35X());

        suitableScreen();
    }

    /************* 适配大屏手机 *************/
    private void suitableScreen() {

        Display mDisplay = mWindowManager.getDefaultDisplay();

        // All sizes below are computed from the full display size, not from this view's own
        // measured size.
        int W = mDisplay.getWidth();
        int H = mDisplay.getHeight();

        // 1、图片动作图控件
        RelativeLayout.LayoutParams actionCoverParam = (RelativeLayout.LayoutParams) mActionConver.getLayoutParams();
        // 图片宽为屏宽，高为 497/640 * 屏高
        actionCoverParam.width = W;
        // Multiplying before dividing keeps integer precision; on a 1080x1920 display this gives
        // 1920 * 497 / 640 = 1491 pixels of height.
        actionCoverParam.height = H * 497 / 640;
        mActionConver.setLayoutParams(actionCoverParam);

        // 2、人脸轮廓层
        RelativeLayout.LayoutParams peopleThinParam = (RelativeLayout.LayoutParams) mPeopleThin.getLayoutParams();
        // 图片宽为屏宽，高为 497/640 * 屏高
        peopleThinParam.width = W;
        peopleThinParam.height = H * 497 / 640;
        mPeopleThin.setLayoutParams(peopleThinParam);

        // 3、人脸轮廓定位界面
        RelativeLayout.LayoutParams peopleThinRegionParam = (RelativeLayout.LayoutParams) mPeopleThinRegion.getLayoutParams();
        // 宽为 260/360 * 屏宽，高为 300/640 * 屏高
        peopleThinRegionParam.width = W * 260 / 360;
        // On a 1080x1920 display the face region comes out at 1080 * 260 / 360 = 780 by 1920 * 300
        // / 640 = 900 pixels; isInFaceRegion later tests faces against these bounds.
        peopleThinRegionParam.height = H * 300 / 640;
        mPeopleThinRegion.setLayoutParams(peopleThinRegionParam);

        // 4、动作提示文案
        RelativeLayout.LayoutParams actionPromptParam = (RelativeLayout.LayoutParams) mActionPrompt.getLayoutParams();
        // On a 1920-pixel-high display this puts the prompt 1230 pixels from the top, with the
        // stars below it at 1440.
        actionPromptParam.topMargin = H * 410 / 640;
        mActionPrompt.setLayoutParams(actionPromptParam);

        // 5、星星指示
        RelativeLayout.LayoutParams starsContainerParam = (RelativeLayout.LayoutParams) mStarsContainer.getLayoutParams();
        starsContainerParam.topMargin = H * 480 / 640;
        mStarsContainer.setLayoutParams(starsContainerParam);
    }

    private boolean isMeizuM35X() {
        // matches() needs the whole model string to fit, so "M351" matches while "M3510" or
        // "XM351" do not.
        Pattern pattern = Pattern.compile("M35\\d");
        Matcher matcher = pattern.matcher(Build.MODEL);
        return matcher.matches();
    }


    /*** 计时效果 ***/
    public void showTime(int time) {

    }


    /****************** 动作动画展示 ******************/
    public void showtStar(int step) {
        // Only steps 0, 1 and 2 have stars; any other step is ignored.
        switch (step) {
            case 0:
                startAnimations(mStartForeImage1, mStartBackImage1);
                break;

            case 1:
                startAnimations(mStartForeImage2, mStartBackImage2);
                break;

            case 2:
                startAnimations(mStartForeImage3, mStartBackImage3);
                break;

            default:
                break;
        }

    }

    public void resetStars() {
        // Only the second and third stars are hidden; the first star's state is left as it is.
        mStartForeImage2.setVisibility(View.INVISIBLE);
        mStartForeImage3.setVisibility(View.INVISIBLE);


    }

    public void startAnimations(final View foreview, final View backCircle) {

        // The star animations are single shared instances, so their listeners are replaced on
        // every call and always act on the views passed most recently.
        mStarAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                foreview.clearAnimation();
                // Chains the sequence: once the foreground star has faded in, its background
                // circle plays the scale animation.
                backCircle.startAnimation(mStarScaleAnimation);
            }
        });

        mStarScaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                backCircle.clearAnimation();
            }
        });
        // Made visible before the animation starts so the fade plays on a shown view, and the star
        // then stays visible after the animation is cleared.
        foreview.setVisibility(View.VISIBLE);
        foreview.startAnimation(mStarAlphaAnimation);
    }

    public void startAction() {
        mActionPage.setVisibility(View.VISIBLE);
        mActionPrompt.setVisibility(View.VISIBLE);

        mCameraSurfaceView.setVisibility(View.VISIBLE);
        mSoundSwitch.setVisibility(View.VISIBLE);

        // The first star is lit as soon as the action page appears; later steps come from the
        // caller through showtStar.
        showtStar(0);

        startPeopleThin();
    }

    public void startPeopleThin() {
        // Image level 0 is used while no face is present and level 1 in stopPeopleThin once one
        // is.
        mPeopleThin.setImageLevel(0);

        if (screenHasface) {
            mPeopleThin.clearAnimation();
            // The repeating alpha animation keeps the outline pulsing until stopPeopleThin clears
            // it.
            mPeopleThin.startAnimation(mAnimAlphaRepeater);
            screenHasface = false;
        }
    }


    public void stopPeopleThin() {
        mPeopleThin.setImageLevel(1);
        if (!screenHasface) {
            mPeopleThin.clearAnimation();
        }
        screenHasface = true;
    }


    /**
     * 显示或隐藏 mMine
     * @param isShow
     */
    public void showMineView(boolean isShow){
        if (isShow){
            mMine.setVisibility(View.VISIBLE);
        } else {
            mMine.setVisibility(View.GONE);
        }
    }

    /**
     * Each call clears any running flash first, so quick repeated captures restart the fade
     * instead of stacking.
     */
    public void showShotCutView() {
        mActionShotCutView.clearAnimation();
        mActionShotCutView.setVisibility(View.VISIBLE);

        mAnimAlphoShotcut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is hidden when the fade ends, so the flash shows only for the length of
                // the animation.
                mActionShotCutView.setVisibility(View.GONE);
                mActionShotCutView.clearAnimation();
            }
        });
        mActionShotCutView.startAnimation(mAnimAlphoShotcut);
    }

    public void startProcess(final Bitmap bmp) {
        // Must come first: it creates mFacePreView and mProgressBar, which the blur and the
        // delayed startProcess() need.
        initUploadPage();

        if (null != bmp) {

            blur(bmp, mFacePreView);
            // The caller's bitmap is recycled here once the blurred copy is made, so the caller
            // must not draw or reuse it after this call.
            bmp.recycle();
        }

        // The page switch runs 100 ms later on this view's message queue, after the freshly
        // inflated upload page has been attached.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startProcess();
            }
        }, 100);

    }

    public void hideToolBar() {
        mBtnClose.setVisibility(View.GONE);
        // Click handling lives on the larger area views, so these are disabled as well as the
        // icons being hidden, leaving no invisible tap target.
        mBtnCloseArea.setEnabled(false);
        mSoundSwitch.setVisibility(View.GONE);
        mSoundSwitchArea.setEnabled(false);
    }

    public void showToolBar() {
        mBtnClose.setVisibility(View.VISIBLE);
        mBtnCloseArea.setEnabled(true);
        mSoundSwitch.setVisibility(View.VISIBLE);
        mSoundSwitchArea.setEnabled(true);
    }

    public void startSurfaceView() {
        mCameraSurfaceView.setVisibility(View.VISIBLE);
    }

    public void stoptSurfaceView() {
        mCameraSurfaceView.setVisibility(View.GONE);
    }

    private void initUploadPage() {
        if (!initUpload) {
            initUpload = true;

            // inflate() swaps the stub out for the real layout and returns it, so the children are
            // looked up in the returned view rather than in this layout.
            View uploadPage = mUploadPage.inflate();
            mFacePreView = ViewUtil.findView(uploadPage, R.id.simple_face_preview, ImageView.class);

            mProgressBar = ViewUtil.findView(uploadPage, R.id.simple_process, ProgressBar.class);
            mAniFace = ViewUtil.findView(uploadPage, R.id.simple_face_ani, ImageView.class);

        }
    }

    /**
     * Relies on initUploadPage having run, since mProgressBar and mAniFace are null before that,
     * and on mAniFace's background being an AnimationDrawable for the cast.
     */
    public void startProcess() {
        mPeopleThin.setVisibility(View.GONE);
        mCameraSurfaceView.setVisibility(View.GONE);
        mActionConver.setVisibility(View.GONE);
        mActionConverTop.setVisibility(View.GONE);

        // Resetting both the index and the bar lets a second upload start again from zero.
        processIndex = 0;
        mProgressBar.setProgress(0);
        mActionPage.setVisibility(View.GONE);
        mAniFaceDrawable = (AnimationDrawable) mAniFace.getBackground();
        mAniFaceDrawable.start();
        mActionPrompt.clearAnimation();
        mActionPrompt.setVisibility(View.GONE);

        mTipContainer.clearAnimation();
        mTipContainer.setVisibility(View.GONE);
        // Starts the self-rescheduling timer; the bar then advances until completeProcess or the
        // max - 2 cutoff.
        process();
    }

    @SuppressLint("NewApi")
    private void blur(Bitmap bkg, View view) {
        WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        FaceLog.i("wm bkg:" + width + "   " + height);

        long startMs = System.currentTimeMillis();

        float scaleFactor = 4;
        float radius = 5;

        FaceLog.d("wm bkg w:" + bkg.getWidth() + " h:" + bkg.getHeight());
        Bitmap overlay = null;

        try {
            // Shrinks the snapshot by a factor of 4 in each direction, for example 640x480 to
            // 160x120, in ARGB_4444 so the blur has far fewer pixels to handle; on
            // OutOfMemoryError overlay stays null and no background is set.
            overlay = Bitmap.createBitmap((int) (bkg.getWidth() / scaleFactor),
                    (int) (bkg.getHeight() / scaleFactor), Bitmap.Config.ARGB_4444);
        } catch (OutOfMemoryError e) {
            FaceLog.i(e.toString());
        }
        if (overlay != null) {
            Canvas canvas = new Canvas(overlay);
            // Scaling the canvas by 1/4 lets the full-size bitmap be drawn at 0,0 and land exactly
            // in the smaller overlay.
            canvas.scale(1 / scaleFactor, 1 / scaleFactor);
            Paint paint = new Paint();
            // Bitmap filtering smooths the downscale instead of just dropping pixels.
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(bkg, 0, 0, paint);
            overlay = FastBlur.doBlur(overlay, (int) radius, true);

            // The blurred image becomes the preview's background, so it is stretched back to the
            // view's size, which softens it further.
            view.setBackgroundDrawable(new BitmapDrawable(getResources(), overlay));
        }

        FaceLog.i("blur time:" + (System.currentTimeMillis() - startMs));
    }

    /**
     * Treats the rectangle's coordinates as fractions of the screen; a null rectangle collapses
     * the drawn box to zero size.
     */
    public void showCaptureRect(RectF rect) {
        if (rect != null) {
            Display mDisplay = mWindowManager.getDefaultDisplay();

            int W = mDisplay.getWidth();
            int H = mDisplay.getHeight();

            // 先水平镜像
            float realLeft = W * (1 - rect.right);
            float realTop = H * rect.top;

            float realWidth = W * rect.width();
            float realHeight = H * rect.height();

            mCaptureRect.setProperty((int) realLeft, (int) realTop, (int) realWidth, (int) realHeight);
        } else {
            mCaptureRect.setProperty(0, 0, 0, 0);
        }
    }


    /***************************  上传处理 *************************/
    private void process() {
            // Raises the target by 2 each tick; together with the 100 ms delay this paces the bar
            // at about 20 points per second.
            processIndex = processIndex + 2;

            // Removing any pending tick first keeps a single timer chain alive even when process()
            // is entered twice.
            mMainHandler.removeCallbacks(mProcessTask);
            mMainHandler.postDelayed(mProcessTask, 100);
    }

    public void completeProcess() {

        // Posted to the progress bar's queue so it runs after any setProgress runnables already
        // queued by the timer, which would otherwise set a lower value afterwards.
        mProgressBar.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setProgress(mProgressBar.getMax());

                // Cancelling the pending tick ends the timer chain, because each tick is what
                // schedules the next one.
                mMainHandler.removeCallbacks(mProcessTask);
            }
        });
    }

    private void initListeners() {

        mBtnCloseArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mOnClickListener) {
                    mOnClickListener.onClosing();
                }
            }
        });

        mSoundSwitchArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the local state, tells the listener the new value, then redraws the icon
                // through setSoundEnable.
                mSoundEnable = !mSoundEnable;
                if (null != mOnClickListener) {
                    mOnClickListener.onSoundChanged(mSoundEnable);
                }

                setSoundEnable(mSoundEnable);
            }
        });

    }

    /**
     * Also callable from outside to set the initial state; that path updates the icon without
     * notifying the listener.
     */
    public void setSoundEnable(boolean enable) {
        mSoundEnable = enable;
        if (enable) {
            mSoundSwitch.setBackgroundResource(R.drawable.simple_top_audio_open);
        } else {
            mSoundSwitch.setBackgroundResource(R.drawable.simple_top_audio_close);
        }
    }

    /**
     * Leaves the camera, progress and prompt state as they are; only tips, tool bar, the mine
     * label and stars are reset.
     */
    public void reset() {
        mTipContainer.setVisibility(View.GONE);
        showToolBar();
        showMineView(false);
        resetStars();
    }

    public void showAction(Detector.DetectionType detectionType) {
        // An empty description, for NONE, null or unlisted types, makes showActionPrompt slide the
        // current prompt out.
        String description = getActionDescription(detectionType);
        showActionPrompt(description);
    }

    public boolean isRunAnimation() {
        return isRunAnimation;
    }

    /**
     * Compares the new prompt with the text currently shown: if both are empty nothing happens, if
     * only the new one is empty the old text slides out, if only the old one is empty the new text
     * slides in, and if both are set the old slides out and then the new slides in.
     */
    public void showActionPrompt(final String prompt) {
        // Set only when a slide-in will run, and cleared when that slide-in animation ends.
        isRunAnimation = !StringUtil.isNullorEmpty(prompt);
        String actionPrompt = mActionPrompt.getText().toString();
        if (!StringUtil.isNullorEmpty(actionPrompt) || !StringUtil.isNullorEmpty(prompt)) {
            if (StringUtil.isNullorEmpty(prompt)) {
                FaceLog.i("translateOut");
                translateOut(prompt);
            } else if (StringUtil.isNullorEmpty(actionPrompt)) {
                FaceLog.i("translateIn");
                translateIn(prompt);
            } else {
                FaceLog.i("translateOutAndIn");
                translateOutAndIn(prompt);
            }
        }
    }

    private void translateOut(final String prompt) {
        mAnimTranslateOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The text is swapped for the empty prompt only once the slide-out ends, so the
                // old wording stays visible while it moves away.
                mActionPrompt.setText(prompt);
            }
        });
        mActionPrompt.setVisibility(View.VISIBLE);
        mActionPrompt.startAnimation(mAnimTranslateOut);
    }

    private void translateIn(final String prompt) {
        // The end listener is what clears isRunAnimation, so it is set before the slide-in starts.
        setTranslateInListener();
        if (!StringUtil.isNullorEmpty(prompt)) {
            mActionPrompt.setVisibility(View.VISIBLE);
            mActionPrompt.setText(prompt);
            mActionPrompt.startAnimation(mAnimTranslateIn);
        }

    }

    public void setTranslateInListener() {
        mAnimTranslateIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isRunAnimation = false;
            }
        });
    }

    private void translateOutAndIn(final String prompt) {
        // Installed before the chained slide-in can start, so isRunAnimation is cleared only after
        // the new prompt has fully arrived.
        setTranslateInListener();
        mAnimTranslateOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mActionPrompt.setVisibility(View.VISIBLE);
                mActionPrompt.setText(prompt);
                // The slide-in is posted rather than started inside the end callback, so it begins
                // on a later message after the slide-out has finished.
                mActionPrompt.post(new Runnable() {

                    @Override
                    public void run() {
                        if (!StringUtil.isNullorEmpty(prompt)) {
                            mActionPrompt.startAnimation(mAnimTranslateIn);
                        }
                    }
                });
            }
        });
        mActionPrompt.setVisibility(View.VISIBLE);
        // Stops any animation already running on the prompt, so the slide-out starts from a clean
        // state.
        mActionPrompt.clearAnimation();
        mActionPrompt.post(new Runnable() {

            @Override
            public void run() {
                mActionPrompt.startAnimation(mAnimTranslateOut);
            }
        });
    }

    public void showActionTip(int type, String tip) {
        switch (type) {
            // Unknown types keep whichever icon was set before; only the text and the timer
            // change.
            case ICON_TYPE_WARM:
                mActionTipIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.simple_action_warm));
                break;
            case ICON_TYPE_LIGHT:
                mActionTipIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.simple_action_light));
                break;
            default:
                break;
        }

        showActionTip(tip);
    }

    public static final int ICON_TYPE_WARM = 0;
    public static final int ICON_TYPE_LIGHT = 1;

    private void showActionTip(String tip) {
        // With the fixed 1000 ms delay the tip stays up for 2000 ms, because showActionTipDelay
        // adds another 1000 ms.
        showActionTipDelay(tip, 1000);
    }

    private final Runnable mHideTipTask = new Runnable() {

        @Override
        public void run() {
            mActionTipIcon.clearAnimation();
            mTipContainer.setVisibility(View.GONE);
        }
    };

    public void showActionTipDelay(String tip, int delayMillis) {

        mActionTipIcon.startAnimation(mAnimAlphaRepeater);
        mActionTip.setText(tip);
        // The container is shown on every call, even if it is already visible, so each new tip
        // replaces the text in place.
        mTipContainer.setVisibility(View.VISIBLE);
        // Cancelling the earlier hide task means a new tip restarts the countdown instead of being
        // hidden early by an older one.
        mMainHandler.removeCallbacks(mHideTipTask);
        mMainHandler.postDelayed(mHideTipTask, delayMillis + 1000);
    }

    private String getActionDescription(Detector.DetectionType type) {
        // Null types and types without a case all fall through to this empty string.
        String actionMsg = "";
        if (null != type) {
            switch (type) {
                case BLINK:
                    actionMsg = getResources().getString(R.string.face_detect_action_blink);
                    break;
                case MOUTH:
                    actionMsg = getResources().getString(R.string.face_detect_action_mounth);
                    break;
                case POS_PITCH_UP:
                    actionMsg = getResources().getString(R.string.face_detect_action_raise_head);
                    break;
                case POS_PITCH_DOWN:
                    actionMsg = getResources().getString(R.string.face_detect_action_pitch_down_head);
                    break;
                case POS_YAW_RIGHT:
                    actionMsg = getResources().getString(R.string.face_detect_action_turn_right);
                    break;
                case POS_YAW_LEFT:
                    actionMsg = getResources().getString(R.string.face_detect_action_turn_left);
                    break;
                case POS_YAW:
                    actionMsg = getResources().getString(R.string.face_detect_action_turn_right_or_left);
                    break;
                case NONE:
                    actionMsg = "";
                    break;
                default:
                    break;
            }

        }

        return actionMsg;
    }

    /**
     * onClosing fires from the close area and onSoundChanged from the sound area, with the toggled
     * value.
     */
    public interface OnClickListener {
        void onClosing();

        void onSoundChanged(boolean mSoundEnable);

        void onStart();
    }

	/**
     * 检测脸部是否在框内
     * @param rect
     * @return
     */
    public boolean isInFaceRegion(RectF rect){
        boolean isInRegion = false;

        View region = mPeopleThinRegion;

        // A null rectangle always counts as outside the region.
        if (rect != null){
            Display mDisplay = mWindowManager.getDefaultDisplay();

			int W = mDisplay.getWidth();
			int H = mDisplay.getHeight();

			// 先水平镜像
            float realLeft = W * (1 - rect.right);
			float realTop = H * rect.top;
			
			float realWidth = W * rect.width();
			float realHeight = H * rect.height();
			
            // Strict comparisons against the region's left, top, right and bottom as reported by
            // its layout: a face touching any edge counts as outside, and the region's sizes come
            // from suitableScreen.
            if (realLeft > region.getLeft() && realTop > region.getTop()
                    && (realLeft + realWidth) < region.getRight() && (realTop + realHeight) < region.getBottom()) {
                isInRegion = true;
            }

            FaceLog.i("==图片各个角Left：" + region.getLeft() + "Right：" + region.getRight() + "Top：" + region.getTop() + "Bottom：" + region.getBottom());
        }

        FaceLog.i("==isInRegion：" + isInRegion);

        return isInRegion;
    }

    public void setSurfaceListener(final CameraSurfaceView.Listener listener) {
        if(mCameraSurfaceView != null){
            mCameraSurfaceView.setSurfaceViewListener(listener);
        }
    }

    /**
     * An overload of View.setOnClickListener taking the nested interface; it does not register a
     * click handler on this layout itself.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

}
