/*
 * Toggles the shared sound controller's mute state on each tap and shows the button image that
 * matches.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

import com.alibaba.security.biometrics.face.R;
import com.alibaba.security.biometrics.face.auth.FaceCaptchaActivity;

/** The title bar's sound button turns the sounds on or off. */
public class TitleSoundClickListener implements View.OnClickListener {
    private final FaceCaptchaActivity activity;

    public TitleSoundClickListener(FaceCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The new state is the inverse of the current one: if sounds were on, off becomes true and
        // the off image is shown.
        boolean off = !activity.soundController.isSoundOff();
        activity.soundController.setSoundOff(off);
        v.setBackgroundResource(off ? R.drawable.face_top_sound_off : R.drawable.face_top_sound_on);
    }
}
