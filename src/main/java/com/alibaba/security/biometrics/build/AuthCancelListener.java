package com.alibaba.security.biometrics.build;

import android.content.DialogInterface;

import com.alibaba.security.biometrics.face.auth.FaceCaptchaActivity;

/** The cancel button of the begin dialog: the request ends as cancelled by the user. */
public class AuthCancelListener implements DialogInterface.OnClickListener {
    private final FaceCaptchaActivity activity;

    public AuthCancelListener(FaceCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.notifyResult(ErrorCodeMapper.ERROR_USER_CANCEL, activity.authParams.getResult());
        activity.finishAuth();
    }
}
