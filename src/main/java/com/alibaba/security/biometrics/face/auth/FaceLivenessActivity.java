package com.alibaba.security.biometrics.face.auth;

import com.alibaba.security.biometrics.build.FaceDetectController;
import com.alibaba.security.biometrics.face.R;

/**
 * The action liveness screen (K_ACTION_T 0, started by FaceLivenessProcessor): the captcha
 * screen's camera page, where the user performs the actions that the detector asks for.
 */
public class FaceLivenessActivity extends FaceCaptchaActivity {

    @Override
    public void onFaceTip(int faceTip) {
        if (faceTip == FaceDetectController.TIP_BLINK) {
            titleTextView.setText(R.string.face_detect_action_blink);
        } else if (faceTip == FaceDetectController.TIP_MOUTH) {
            titleTextView.setText(R.string.face_detect_action_mouth);
        } else {
            super.onFaceTip(faceTip);
        }
    }
}
