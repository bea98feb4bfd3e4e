/*
 * Runs one liveness action step. init records the start, shows the step in the UI, plays the
 * prompt and schedules a repeat every 5 seconds until stop sets isFinished. Each camera frame goes
 * through action, which tracks the best-quality frame, counts flagged frames and reports
 * completion once the work info is finished and no prompt audio is playing. Frames also go through
 * showPrompt, which picks an error or action code and shows at most one prompt per 500 ms.
 * finished records the end and fills mBehaviorTask with the duration, 3D flag and flagged-frame
 * count. setMovementWorkInfo must come first, because record and finished dereference
 * mCurWorkInfo. Timers run on a main-looper handler that flips isPlayingAudio and isEnableShowing.
 */
package com.alipay.mobile.security.faceauth.workspace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.alipay.mobile.security.faceauth.FaceDetect;
import com.alipay.mobile.security.faceauth.behavior.BehaviorMine;
import com.alipay.mobile.security.faceauth.behavior.BehaviorTask;
import com.alipay.mobile.security.faceauth.engine.MovementModel;
import com.alipay.mobile.security.faceauth.util.FaceLog;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.bean.FaceInfo;

/**
 * 单个检测点的实体实现
 * 
 */
public class MovementTask extends Movement {
    /**
     * Must be set through setMovementWorkInfo before init, action's finish path, record or
     * finished.
     */
    protected MovementWorkInfo mCurWorkInfo = null;
    /**
     * Best frame by face quality since init; a frame of equal quality replaces the held one.
     */
    protected DetectionFrame mHighQualityFrame = null;
    /**
     * Last frame seen while the work info was already finished.
     */
    protected DetectionFrame mLiveFrame = null;
    /**
     * Set only by stop; once true, mPlayAudioRunnable stops replaying and rescheduling.
     */
    public boolean isFinished = false;
    protected boolean enableDoublePrompt;
    /**
     * When false, showPrompt accepts any pitch.
     */
    protected boolean enableAngleCheck = true;
    protected boolean enableLightnessCheck = true;
    protected boolean enableNearCheck = true;
    protected boolean enableFarCheck = true;
    /**
     * When false, showPrompt hides the prompt instead of showing an action code; error codes are
     * still shown.
     */
    protected boolean enableActionPrompt = true;

    protected MovementModel mMovementModel;
    protected Context mContext;
    protected MovementUI mMovementUI;
    protected Handler mMainHandler;

    protected long mStartTime;
    protected long mEndTime;
    //video异常帧数
    protected int mNoVideo = 0;
    //动作的黑暗阀值
    protected float mMinLight = 50;
    /**
     * Pitch must lie strictly between these bounds. mNear is a fraction of image width: at 720 px,
     * a face wider than 288 px is too near.
     */
    protected float mMinAngle = -0.2f;
    protected float mMaxAngle = 0.2f;
    protected float mNear = 0.4f;
    protected int index;

    protected boolean isStarted;
    /**
     * Set true once any frame reports pitch3d and never cleared here.
     */
    protected boolean m3dsorce;

    /**
     * True from playAudio until the returned duration has elapsed; during that time action
     * withholds DETECT_FINISHED.
     */
    protected boolean isPlayingAudio = false;
    /**
     * Each run plays the prompt and re-posts itself 5000 ms later, giving a repeating prompt that
     * stops only when isFinished turns true.
     */
    protected Runnable mPlayAudioRunnable = new Runnable() {

        @Override
        public void run() {
            if (!isFinished) {
                playAudio();
                playAudioDelay(5000);
            }
        }
    };
    
    protected BehaviorTask mBehaviorTask;
    protected BehaviorMine mBehaviorMine;
    
    /**
     * Gate for the 500 ms throttle in setPrompt.
     */
    private boolean isEnableShowing = false;

    /**
     * The handler is bound to the main looper, so every delayed flag reset and prompt repeat runs
     * on the UI thread.
     */
    public MovementTask(MovementUI pattern) {
        if (null == pattern) {
            throw new IllegalArgumentException("MovementUI can't be null");
        }
        mBehaviorTask = new BehaviorTask();
        mBehaviorMine = new BehaviorMine();
        mMovementUI = pattern;
        mContext = pattern.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * model must be non-null. NONE is named "nod" because getActionDesc has no case for it and
     * would return an empty string.
     */
    public void setMovementWorkInfo(MovementWorkInfo model) {
        this.mCurWorkInfo = model;
        if (model.getDetectionType() == Detector.DetectionType.NONE) {
            mBehaviorTask.setName("nod");
        } else {
            mBehaviorTask.setName(getActionDesc(mCurWorkInfo.getDetectionType()));
        }
        
    }
    
    /**
     * Writes the key together with the current action's description through the work info's
     * controller.
     */
    protected void record(int key) {
        mCurWorkInfo.getMovementController().getRecordService().write(key, getActionDesc(getDetectionType()));
    }
    
    public Detector.DetectionType getDetectionType(){
        return mCurWorkInfo!=null?mCurWorkInfo.getDetectionType():null;
    }

    public void setMovementModel(MovementModel model) {
        this.mMovementModel = model;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        mBehaviorTask.setIdx(index);
    }
    
    /**
     * Types not listed, including NONE, give an empty string.
     */
    public String getActionDesc(Detector.DetectionType type){
        String desc ="";
        switch (type) {
            case BLINK:
                desc = "Blink";
                break;
            case MOUTH:
                desc = "OpenMouth";
                break;
            case POS_PITCH_UP:
                desc = "RaiseHeadUp";
                break;
            case POS_PITCH_DOWN:
                desc = "RaiseHeadDown";
                break;
            case POS_YAW:
                desc = "ShakeHead";
                break;
            case POS_PITCH:
                desc = "RaiseHead";
                break;
            case POS_YAW_LEFT:
                desc = "ShakeHeadLeft";
                break;
            case POS_YAW_RIGHT:
                desc = "ShakeHeadRight";
                break;
            default:
                break;
        }
        return desc;
    }
    
    /**
     * mEndTime is set only when action sees the work info finished. Call this after that point, or
     * the duration stored in mBehaviorTask is meaningless.
     */
    public void finished(){
        record(FaceDetect.RECORD_ACTION_DETECT_END);

        if (mMovementUI != null) {
            mCurWorkInfo.playSuccessAudio();
            mMovementUI.finished(mCurWorkInfo);
        }
        mBehaviorTask.setDur(getFinishTime());
        mBehaviorTask.setDscore(m3dsorce);
        
        mBehaviorMine.setVidcnt(mNoVideo);
        mBehaviorTask.setMine(mBehaviorMine);
        
        
    }

    /**
     * The flag reset is posted after the returned duration. With a result of 0, it clears on the
     * handler's next turn.
     */
    public int playAudio() {
        int result = 0;
        if (mCurWorkInfo != null) {
             result = mCurWorkInfo.playAudio();
        }
        isPlayingAudio = true;
        mMainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                isPlayingAudio = false;
            }
        }, result);
        return result;
    }

    /**
     * Removing first keeps at most one pending repeat, so calling this again restarts the
     * countdown instead of adding a second loop.
     */
    public void playAudioDelay(long delayMillis) {
        mMainHandler.removeCallbacks(mPlayAudioRunnable);
        mMainHandler.postDelayed(mPlayAudioRunnable, delayMillis);
    }

    /**
     * Clears the frames from any earlier run, plays the prompt at once and queues its first repeat
     * 5 seconds later.
     */
    public void init() {
        record(FaceDetect.RECORD_ACTION_DETECT_START);
        mStartTime = System.currentTimeMillis();
        if (mMovementUI != null) {
            mMovementUI.init(this.mCurWorkInfo);
        }
        isStarted = true;
        mHighQualityFrame = null;
        mLiveFrame = null;
        playAudio();
        playAudioDelay(5000);

    }

    /**
     * recordMine runs on every frame, even without a detection type. While the work info is
     * finished, each frame overwrites mLiveFrame and mEndTime, so they reflect the latest one. The
     * result is DETECT_FINISHED only when no audio is playing.
     */
    public int action(DetectionFrame detectionFrame) {
        int actionCode = DETECT_ACTION;
        
        recordMine(detectionFrame);
        
        if (getDetectionType()!= null) {
            if (detectionFrame != null && ((mHighQualityFrame != null && detectionFrame.getFaceQuality()>= mHighQualityFrame.getFaceQuality())||mHighQualityFrame == null)) {
                mHighQualityFrame = detectionFrame;
                mBehaviorTask.setQuality(mHighQualityFrame.getFaceQuality());
            }
            if (mCurWorkInfo.isFinished()) {
                mLiveFrame = detectionFrame;
                mEndTime = System.currentTimeMillis();
                if (!isPlayingAudio) {
                    actionCode = DETECT_FINISHED;
                }
            } 
            
        }
        return actionCode;

    }
    
    /**
     * Checks are ordered: shaking, then no face or invalid rectangle, then dark, then too near,
     * then pose. Example: brightness exactly 50 counts as dark because the test is <=. A null
     * frame yields ERROR_ACTION_NO_FACE.
     */
    public int showPrompt(DetectionFrame detectionFrame) {
        int actionCode = MovementUI.ERROR_ACTION_NO_FACE;
        boolean isActionPrompt = false;
        if (null != detectionFrame) {
            if (getShake()) {
                actionCode = MovementUI.ERROR_ACTION_SHAKING;
            } else if (detectionFrame.hasFace() && isValidFrame(detectionFrame)) {
                if (detectionFrame.getBrightness() <= mMinLight) {// 光线暗
                    actionCode = MovementUI.ERROR_ACTION_DARK;
                } else if (detectionFrame.getFaceSize() != null
                    && detectionFrame.getFaceSize().width() > (detectionFrame.getImageWidth() * mNear)) {// 离得太近
                    actionCode = MovementUI.ERROR_ACTION_NEAR;
                } else if (detectionFrame.getPitchAngle() < mMaxAngle && detectionFrame.getPitchAngle() > mMinAngle
                    || !enableAngleCheck) {// 姿态检测
                    actionCode = getActionIndex();
                    isActionPrompt = true;
                } else {
                    actionCode = MovementUI.ERROR_ACTION_WRONG_POSE;
                }

            } else {
                actionCode = MovementUI.ERROR_ACTION_NO_FACE;
            }

        }

        if (isActionPrompt && !enableActionPrompt) {
            mMovementUI.hidePrompt();
        } else {
            setPrompt(actionCode);
        }
        return actionCode;
    }
    
    /**
     * Prompts arriving within 500 ms of the last shown one are dropped rather than queued.
     */
    private void setPrompt(final int actionCode) {
        if (!isEnableShowing) {
            isEnableShowing = true;
            mMovementUI.showPrompt(actionCode);
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isEnableShowing = false;
                }
            }, 500);
        }
    }
    
    /**
     * Increments mNoVideo and writes a record for each face frame flagged notVideo.
     */
    private void recordMine(DetectionFrame detectionFrame){
        if (detectionFrame != null) {
            FaceInfo faceinfo= detectionFrame.getFaceInfo();
            if (faceinfo != null && detectionFrame.hasFace()) {
                if (faceinfo.notVideo) {
                    mNoVideo ++;
                    record(FaceDetect.RECORD_ACTION_FACE_MINE);
                    FaceLog.i("faceinfo:notVideo" +getIndex()+" "+ mNoVideo+"  "+ faceinfo.notVideo);
                }
                if (faceinfo.pitch3d) {
                    m3dsorce = true;
                    FaceLog.i("faceinfo:pitch3d" +getIndex()+" "+ faceinfo.pitch3d);
                }
            }
        }
    }

    /**
     * Only BLINK and MOUTH map to an ACTION_ code. Pitch, yaw and any other type return 0, which
     * showPrompt still passes to the UI.
     */
    protected int getActionIndex() {
        int actionCode = 0;
        Detector.DetectionType type = getDetectionType();
        switch (type) {
            case BLINK:
                actionCode = MovementUI.ACTION_BLINK;
                break;
            case MOUTH:
                actionCode = MovementUI.ACTION_MOUTH;
                break;
            case POS_PITCH_UP:
            case POS_PITCH_DOWN:
            case POS_YAW:
                break;
            
            default:
                break;
        }
        return actionCode;
    }

    public DetectionFrame getHighQualityFrame() {
        return mHighQualityFrame;
    }

    public DetectionFrame getLiveFrame() {
        return mLiveFrame;
    }
    
    public BehaviorTask getBehaviorTask(){
        return mBehaviorTask;
    }

    /**
     * Milliseconds between init and the last finished frame, narrowed to int.
     */
    public int getFinishTime() {
        return (int) (mEndTime - mStartTime);
    }

    /**
     * Notifies the UI first, then sets isFinished, which ends the repeating prompt at its next
     * run.
     */
    public void stop() {
        mMovementUI.stop(mCurWorkInfo);
        isFinished = true;
    }

    public boolean isEnableDoublePrompt() {
        return enableDoublePrompt;
    }

    public void setEnableDoublePrompt(boolean enableDoublePrompt) {
        this.enableDoublePrompt = enableDoublePrompt;
    }
    
    public boolean isStarted(){
        return isStarted;
    }
    
    public void setStarted(boolean isStarted) {
        this.isStarted = isStarted;
    }
    
    /**
     * Does nothing until a work info is set; getShake likewise returns false without one.
     */
    public void setShake(boolean shack) {
        if (mCurWorkInfo != null) {
            mCurWorkInfo.setShack(shack);
        }
    }
    
    public boolean getShake() {
        boolean status = false;
        if (mCurWorkInfo != null) {
            status = mCurWorkInfo.isShack();
        } 
        return status;
    }
}
