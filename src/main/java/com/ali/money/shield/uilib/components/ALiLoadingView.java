/*
 * An ImageView showing the loading drawable that can spin endlessly about its center and be
 * stopped.
 */
package com.ali.money.shield.uilib.components;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.ali.money.shield.R;

/** A spinning loading icon. */
public class ALiLoadingView extends ImageView {
    public ALiLoadingView(Context context) {
        super(context);
        setImageResource(R.drawable.loadding_bg);
    }

    public void startRotationAnimation() {
        // Rotates 0 to 360 degrees about the view center, one turn per second at constant speed,
        // repeating until clearAnimation.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    public void stopRotationAnimation() {
        clearAnimation();
    }
}
