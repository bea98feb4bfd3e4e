/*
 * Advances a Circle's pulse by one step each time it runs, so it can be posted or scheduled again
 * and again.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.face.auth.widget.Circle;

/** One step of a Circle's pulse. */
public class CircleAnimationRunnable implements Runnable {
    private final Circle circle;

    public CircleAnimationRunnable(Circle circle) {
        this.circle = circle;
    }

    @Override
    public void run() {
        Circle.stepAnimationOf(circle);
    }
}
