/*
 * Flips the guide page's sound flag on each tap and swaps the button image to match. It also
 * stores the new value in the request's auth params, so a page started later can read the choice.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.face.R;
import com.alibaba.security.biometrics.face.auth.view.FaceLivenessNavActitity;

/** The guide page's sound button; the choice goes on to the liveness page as K_SOUNDON. */
public class NavSoundClickListener implements View.OnClickListener {
    private final FaceLivenessNavActitity activity;

    public NavSoundClickListener(FaceLivenessNavActitity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is toggled on the activity itself, not on a local copy, so repeated taps
        // alternate: on, off, on.
        activity.soundOn = !activity.soundOn;
        v.setBackgroundResource(activity.soundOn ? R.drawable.face_top_sound_on : R.drawable.face_top_sound_off);
        AuthContext authContext = FaceLivenessNavActitity.getAuthContext(activity);
        // With no auth context or params, the choice still shows on the button but is not passed
        // on.
        if (authContext != null && authContext.getAuthParams() != null) {
            authContext.getAuthParams().putBoolean("K_SOUNDON", activity.soundOn);
        }
    }
}
