/*
 * Drives the nod step of a login check: a pointer on the UI's task line follows the face's
 * vertical 2D point, and the step ends when the UI's action call returns 1. Setup runs once, on
 * the first frame: it records the detection start, turns off angle and action prompts, measures
 * the pixel span between the UI's source and target points, and plays the nod audio. After that,
 * each valid frame is mapped into that span by transform and handed to the UI.
 */
package com.alipay.mobile.security.faceauth.workspace.login;

import com.alipay.mobile.security.faceauth.FaceDetect;
import com.alipay.mobile.security.faceauth.R;
import com.alipay.mobile.security.faceauth.engine.MovementPoint;
import com.alipay.mobile.security.faceauth.workspace.MovementUI;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;

public class LockMovementTask extends LoginMovementTask {

    private boolean isInit = false;
    private int mEffectionDistance = 0;
    private boolean isSendFrame = false ;

    public LockMovementTask(MovementUI pattern) {
        super(pattern);
    }

    @Override
    public void init() {
        record(FaceDetect.RECORD_ACTION_DETECT_START);

        enableAngleCheck = false ;
        enableActionPrompt = false ;
        mMovementUI.showTaskLine();
        isStarted = true;
        setEnableDoublePrompt(true);
        mStartTime = System.currentTimeMillis();
        // Measured once at init, so the UI's source and target points must already be laid out
        // before the first frame; transform scales into this span.
        mEffectionDistance = mMovementUI.getTargetPoint().y - mMovementUI.getSourcePoint().y;
        playAudio();
        playAudioDelay(5000L);
    }

    /**
     * 结束任务
     */
    @Override
    public void finished() {
        super.finished();
    }

    @Override
    public int action(DetectionFrame frame) {
        showPrompt(frame);
        if (!isInit) {
            isInit = true;
            init();
        }

        // Movement runs only when a detection type is set and the frame passes the validity check;
        // prompts and the parent action still run for every frame.
        if (getDetectionType() != null) {
            if (isValidFrame(frame)) {
                if (isInit) {
                    movement(frame);
                }
            }
        }
        return super.action(frame);
    }


    @Override
    public int playAudio(){
        // Stays 0 when there is no work info, so the flag below is cleared on the next main-loop
        // pass.
        int result = 0;
        if(mCurWorkInfo!= null) {
            result = mCurWorkInfo.playAudio(R.raw.login_by_nod);
        }
        // isPlayingAudio stays true for the number of milliseconds returned by the work info's
        // playAudio, then the posted runnable clears it.
        isPlayingAudio = true;
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isPlayingAudio = false;
            }
        }, result);
        return result;
    }
    public void movement(DetectionFrame frame) {
        MovementPoint point = transform(frame);
        mCurWorkInfo.setHasFaceFrame(frame.hasFace());
        int action = mMovementUI.action(mCurWorkInfo,point);

        // A return of 1 from the UI ends the step: it is marked finished and stopped.
        if(action == 1){
            mCurWorkInfo.setFinished(true);
            stop();
        }
    }

    public MovementPoint transform(DetectionFrame frame){
        int y = 0 ;
        if(frame != null){
            if(frame.get2DPoint() != null){
                float ky = frame.get2DPoint().y;
                // The vertical point is clamped to 0.5..1 and then rescaled to 0..1. For example,
                // with ky 0.75 and a span of 200, the offset is 0.5 × 200 = 100 px below the
                // source point. A null frame or a missing 2D point leaves the offset at 0.
                if(ky < 0.5){
                    ky = 0.5f;
                }else if(ky > 1){
                    ky = 1;
                }
                ky = (ky- 0.5f)*2;
                y = (int) (mEffectionDistance * ky );
            }
        }
        int x = mMovementUI.getSourcePoint().x;
        y = y + mMovementUI.getSourcePoint().y;
        return new MovementPoint(x, y);
    }

    @Override
    public String getActionDesc(Detector.DetectionType type) {
        return "Nod";
    }

    @Override
    protected int getActionIndex() {
        return MovementUI.ACTION_PITCH;
    }

}
