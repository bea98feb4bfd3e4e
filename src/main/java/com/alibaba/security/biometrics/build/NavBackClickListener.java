package com.alibaba.security.biometrics.build;

import android.view.View;

import com.alibaba.security.biometrics.face.auth.view.FaceLivenessNavActitity;

/** The guide page's back button: the request ends as cancelled by the user. */
public class NavBackClickListener implements View.OnClickListener {
    private final FaceLivenessNavActitity activity;

    public NavBackClickListener(FaceLivenessNavActitity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.notifyResult(ErrorCodeMapper.ERROR_USER_CANCEL, null);
        activity.finish();
    }
}
