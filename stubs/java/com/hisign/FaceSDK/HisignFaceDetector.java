// Stand-in for the Hisign face engine: the plain detector of LivenessDetector under its name.
package com.hisign.FaceSDK;

import com.alibaba.security.biometrics.liveness.face.DetectConfig;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;

public class HisignFaceDetector extends LivenessDetector {
    public HisignFaceDetector(DetectConfig config) {
        super(config);
    }
}
