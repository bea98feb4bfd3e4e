package com.alibaba.security.biometrics.build;

import android.view.View;

import com.alibaba.security.biometrics.face.auth.FaceCaptchaActivity;

/** The title bar's back button: the request ends as cancelled by the user. */
public class TitleBackClickListener implements View.OnClickListener {
    private final FaceCaptchaActivity activity;

    public TitleBackClickListener(FaceCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.notifyResult(ErrorCodeMapper.ERROR_USER_CANCEL, activity.authParams.getResult());
        activity.finishAuth();
    }
}
