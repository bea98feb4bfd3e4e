/*
 * Base class for detection steps that share a Detector and the current detection type; subclasses
 * supply detect and the two playAudio variants. The protected helpers switch the detector to a new
 * type, optionally resetting it first. They also map a detection type to the sound resource held
 * by the matching AudioInfo constant.
 */
package com.alipay.mobile.security.faceauth.workspace.model;

import com.megvii.livenessdetection.Detector;

public abstract class WorkStatus {

    protected Detector.DetectionType mDetectionType;
    protected Detector mDetector;

    public Detector.DetectionType getDetectionType() {
        return mDetectionType;
    }

    public void setDetectionType(Detector.DetectionType detectionType) {
        this.mDetectionType = detectionType;
    }

    /**
     * Does nothing while mDetector is null; when reset is true, the detector is reset before the
     * new type is applied.
     */
    protected void resetDetectionType(Detector.DetectionType detectionType, boolean reset) {
        if (mDetector != null){
            if (reset){
                mDetector.reset();
            }
            mDetector.changeDetectionType(detectionType);
        }
    }

    /**
     * Any type outside the listed cases leaves raw at 0, so 0 means no sound was found.
     */
    protected int getDetectionAudio(Detector.DetectionType detectionType){
        int raw = 0;
        switch (detectionType){
            case BLINK:
                raw = AudioInfo.BLINK.getRaw();
                break;
            case MOUTH:
                raw = AudioInfo.MOUTH.getRaw();
                break;
            case POS_PITCH_DOWN:
                raw = AudioInfo.POS_PITCH_DOWN.getRaw();
                break;
            case POS_PITCH_UP:
                raw = AudioInfo.POS_PITCH_UP.getRaw();
                break;
            case POS_YAW:
                raw = AudioInfo.POS_YAW.getRaw();
                break;
            case NONE:
                raw = AudioInfo.POS_NONE.getRaw();
                break;
        }
        return raw;
    }

    public abstract void detect();

    public abstract int playAudio();

    public abstract int playAudio(int rawId);
}
