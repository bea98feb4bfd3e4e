/*
 * Links one liveness detector to the media and record services for an action step. playAudio
 * resolves a work info's detection type to a raw audio resource through getDetectionAudio and
 * plays it. It returns whatever MediaService.play returns, which MovementTask uses as a delay in
 * milliseconds. resetDetectionType switches the detector to a new action, optionally resetting it
 * first.
 */
package com.alipay.mobile.security.faceauth.workspace;

import com.alipay.mobile.security.faceauth.model.RecordService;
import com.alipay.mobile.security.faceauth.model.media.MediaService;
import com.alipay.mobile.security.faceauth.util.FaceLog;
import com.alipay.mobile.security.faceauth.workspace.model.AudioInfo;
import com.megvii.livenessdetection.Detector;

/**
 * 动作对应的语音控制实现类
 */
public class MovementController {
    public static final int TYPE_ERROR = 0;
    public static final int TYPE_RUN = 1;
    public static final int TYPE_DONE = 2;
    protected Detector mDetector;
    
    protected MediaService mMediaService;
    protected RecordService mRecordService;
    
    public MovementController(Detector detector, RecordService recordService, MediaService mediaService) {
        mDetector = detector;
        mRecordService = recordService;
        mMediaService = mediaService;
    }

    /**
     * Returns 0 when workinfo is null, no media service exists, or the type has no audio. The work
     * info must carry a non-null detection type, because the switch in getDetectionAudio
     * dereferences it.
     */
    public int playAudio(MovementWorkInfo workinfo) {
        int time = 0;
        if (workinfo != null) {
            int iResID = getDetectionAudio(workinfo.getDetectionType());
            if (mMediaService != null && iResID != 0) {
                time = mMediaService.play(iResID);
            } else {
                FaceLog.e("can't find audio res");
            }

        }
        return time;
    }
    
    /**
     * A rawID of 0 is treated as "no resource": it is logged instead of played, and 0 is returned.
     */
    public int playAudio(int rawID) {
        int time = 0;
        if (mMediaService != null && rawID != 0) {
            time = mMediaService.play(rawID);
        } else {
            FaceLog.e("can't find audio res");
        }
        
        return time;
    }
    
    public void stopPlayAudio() {
        if (mMediaService != null) {
            mMediaService.stop();
        }
    }

    public void playAlertAudio() {

    }

    /**
     * With alloweUpdateCount true, the detector is reset before the type changes. Otherwise the
     * type changes on top of the detector's existing state. The call does nothing if there is no
     * detector.
     */
    public void resetDetectionType(Detector.DetectionType detectionType, boolean alloweUpdateCount) {
        if (mDetector != null) {
            if (alloweUpdateCount) {
                mDetector.reset();
            }
            mDetector.changeDetectionType(detectionType);
        }
    }

    /**
     * NONE maps to the POS_NONE clip. Types without a case, such as POS_PITCH or the left and
     * right yaw types, yield 0, which playAudio logs as missing audio.
     */
    protected int getDetectionAudio(Detector.DetectionType detectionType) {
        int resID = 0;
        switch (detectionType) {
            case BLINK:
                resID = AudioInfo.BLINK.getRaw();
                break;
            case MOUTH:
                resID = AudioInfo.MOUTH.getRaw();
                break;
            
            case POS_PITCH_UP:
                resID = AudioInfo.POS_PITCH_UP.getRaw();
                break;
            case POS_PITCH_DOWN:
                resID = AudioInfo.POS_PITCH_DOWN.getRaw();
                break;
            case POS_YAW:
                resID = AudioInfo.POS_YAW.getRaw();
                break;
                
            case NONE:
                resID = AudioInfo.POS_NONE.getRaw();
                break;
            default:
                break;
        }
        return resID;
    }
    
    public RecordService getRecordService(){
        return mRecordService;
    }
}
