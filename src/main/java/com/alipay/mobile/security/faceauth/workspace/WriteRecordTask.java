/*
 * Samples detection frames at most once per second, up to 30 per count, and writes each sampled
 * frame's quality, brightness, face-width ratio and pitch angle as a record tagged mirror or
 * action by mode. The delayed write runs on the main looper.
 */
package com.alipay.mobile.security.faceauth.workspace;

import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.security.faceauth.FaceDetect;
import com.alipay.mobile.security.faceauth.model.RecordService;
import com.alipay.mobile.security.faceauth.util.FaceLog;
import com.megvii.livenessdetection.DetectionFrame;

import java.util.HashMap;
import java.util.Map;

public class WriteRecordTask implements Runnable{
    public static int MIRROR = 0;
    public static int ACTION = 1;
    private static final int MAXTIME = 30;

    private DetectionFrame workFrame;
    /**
     * True while a write is pending; frames offered meanwhile are ignored, so the frame written is
     * the first one accepted, not the latest.
     */
    private boolean isTaskFull = false;
    private int delayMillis = 1000;
    private  int curTime = 0;
    private int mode = MIRROR;
    private RecordService recordService;
    private Handler handler = new Handler(Looper.getMainLooper());

    public WriteRecordTask(RecordService recordService){
        this.recordService = recordService;
    }
    @Override
    public void run() {
        if(workFrame != null) {
            writeProperty(workFrame);
            isTaskFull = false;
        }
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    public void setWorkFrame(DetectionFrame frame){
        // Each accepted frame adds one to curTime, so after 30 writes nothing more is recorded
        // until reset() sets the count back to zero.
        if(!isTaskFull && curTime < MAXTIME){
            isTaskFull = true;
            curTime += 1;
            this.workFrame = frame;
            handler.postDelayed(this,delayMillis);
        }
    }

    /**
     * Clears only the count; a write already pending still runs.
     */
    public void reset(){
        curTime = 0;
    }

    private void writeProperty(DetectionFrame frame){
        if(frame !=null){
            Map<String, String> frameProperty = new HashMap<String, String>();
            frameProperty.put("fquality", frame.getFaceQuality() + "");
            frameProperty.put("flight", frame.getBrightness() + "");
            float fwidthscale = 0;
            if(frame.getFaceSize()!=null){
                // Face width over image width, e.g. a 240-pixel face in a 480-pixel image gives
                // 0.5. Without a face size the value stays 0.
                fwidthscale = frame.getFaceSize().width() * 1.0f / frame.getImageWidth();
            }
            frameProperty.put("fwidthscale",fwidthscale+"") ;
            frameProperty.put("fgyroangle",frame.getPitchAngle()+"") ;

            if(recordService!=null){
                if(mode == MIRROR ){
                    recordService.write(FaceDetect.RECORD_ACTION_PROPERTY_MIRROR, "", "", frameProperty);
                }else{
                    recordService.write(FaceDetect.RECORD_ACTION_PROPERTY_ACTION, "", "", frameProperty);
                }
            }
            FaceLog.i("writeProperty:"+frameProperty.toString());
        }
    }
}
