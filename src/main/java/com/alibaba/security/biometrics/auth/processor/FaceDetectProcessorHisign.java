/*
 * Chooses Hisign face detection for detection-only requests whose K_ALG is absent or equals
 * ALGORITHM_HISIGN. The detector is built once and cached in a field, so later detections on the
 * same instance reuse one initialized HisignFaceDetector. The inherited doProcess and
 * onFrameDetected drive that detector.
 */
package com.alibaba.security.biometrics.auth.processor;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.face.FaceDetectProcessor;
import com.alibaba.security.biometrics.liveness.face.DetectConfig;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.hisign.FaceSDK.HisignFaceDetector;

import java.util.HashMap;

/**
 * 实现只进行人脸检测时的检测处理逻辑后，可使用华视微讯的SDK进行人脸检测的处理类,不关心用户录入的内容.
 * 
 *
 */
public class FaceDetectProcessorHisign extends FaceDetectProcessor implements LivenessDetector.DetectListener {
    protected LivenessDetector detector;

    @Override
    protected boolean canProcess(AuthContext context) {
        return context != null &&
                context.getAuthParams() != null &&
                context.getAuthType() == AuthContext.AuthType.BIO_FACE &&
                context.getAuthParams().getBoolean("K_FACEDETECT_ONLY") &&
                context.getAuthParams().getInt("K_ALG", LivenessDetector.ALGORITHM_HISIGN)
                        == LivenessDetector.ALGORITHM_HISIGN;
    }

    @Override
    protected LivenessDetector getDetector(AuthContext context) {
        // Rebuilds when no detector is cached or the cached one is of another type.
        if (detector == null || !(detector instanceof HisignFaceDetector)) {
            DetectConfig config = new DetectConfig();
            config.setMinFaceSize(40.0F);
            detector = new HisignFaceDetector(config);
            detector.setDetectListener(this);

            HashMap<String,String> params = new HashMap<String,String>();
            // Init is given an empty parameter map.
            boolean initialized = detector.init(context.getContext(), params);
            // retry once before giving up
            if (!initialized) initialized = detector.init(context.getContext(), params);
            // After two failed attempts the field is cleared, so the next call starts over. The
            // exception is caught by FaceDetectProcessor.doProcess, which then returns false.
            if (!initialized) {
                detector = null;
                throw new RuntimeException("Unable to init HisignFaceDetector");
            }
        }
        return detector;
    }
}
