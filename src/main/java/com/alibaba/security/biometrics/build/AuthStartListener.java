/*
 * Hooks the begin dialog's start button to the screen's face detector. Its start creates the
 * detector and moves the screen into detection.
 */
package com.alibaba.security.biometrics.build;

import android.content.DialogInterface;

import com.alibaba.security.biometrics.face.auth.FaceCaptchaActivity;

/** The start button of the begin dialog: detection starts. */
public class AuthStartListener implements DialogInterface.OnClickListener {
    private final FaceCaptchaActivity activity;

    public AuthStartListener(FaceCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.faceDetector.start();
    }
}
