/*
 * Starts the liveness page from the guide page on a tap, through the activity's static
 * startLivenessOf helper.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

import com.alibaba.security.biometrics.face.auth.view.FaceLivenessNavActitity;

/** The guide page's start button opens the liveness page. */
public class NavStartClickListener implements View.OnClickListener {
    private final FaceLivenessNavActitity activity;

    public NavStartClickListener(FaceLivenessNavActitity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is checked here, so every tap makes this call.
        FaceLivenessNavActitity.startLivenessOf(activity);
    }
}
