/*
 * Runs the liveness step of a login check: on each frame it shows prompts, passes face presence to
 * the UI, and marks the step finished once the frame's face info reports the requested action, a
 * blink for BLINK or an open mouth for MOUTH. The first frame triggers one-time setup with
 * movement turned off. Every call ends by delegating to the parent task's action.
 */
package com.alipay.mobile.security.faceauth.workspace.login;

import com.alipay.mobile.security.faceauth.workspace.MovementUI;
import com.megvii.livenessdetection.DetectionFrame;

public class LiveMovementTask extends LoginMovementTask {
    /**
     * Guards the one-time init in action, so setup runs on the first frame only.
     */
    private boolean isInit = false;
    public LiveMovementTask(MovementUI pattern) {
        super(pattern);
    }

    @Override
    public int action(DetectionFrame frame) {
        if(!isInit){
           isInit = true;
            mCurWorkInfo.setEnableMove(false);
            init();
        }
        showPrompt(frame);
        if(frame != null) {
            mCurWorkInfo.setHasFaceFrame(frame.hasFace());
            mMovementUI.action(mCurWorkInfo, null);
        }
        detectLiveFrame(frame);
        return super.action(frame);
    }

    public void detectLiveFrame(DetectionFrame frame) {
        // A matching frame only sets the finished flag; the task is stopped on the next call, when
        // this branch sees that flag.
        if (mCurWorkInfo.isFinished()) {
            stop();
        } else {
            boolean isDetectFinished = false;
            if (frame != null && mCurWorkInfo != null) {
                switch (mCurWorkInfo.getDetectionType()) {
                    case BLINK:
                        if (frame.getFaceInfo() != null && frame.getFaceInfo().eyeBlink) {
                            isDetectFinished = true;
                        }
                        break;
                    case MOUTH:
                        if (frame.getFaceInfo() != null && frame.getFaceInfo().mouthOpen) {
                            isDetectFinished = true;
                        }
                        break;
                    default:
                        break;
                }
            }
            // Written on every frame that reaches here, so a frame without the requested action,
            // or a null frame, sets finished back to false.
            mCurWorkInfo.setFinished(isDetectFinished);
        }
    }
}
