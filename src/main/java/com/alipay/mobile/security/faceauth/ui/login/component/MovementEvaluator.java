/*
 * Linear interpolation of MovementPoint for animationCircle's ValueAnimator, returning a new point
 * per call.
 */
package com.alipay.mobile.security.faceauth.ui.login.component;

import android.animation.TypeEvaluator;

import com.alipay.mobile.security.faceauth.engine.MovementPoint;

/**
 * component of ValueAnimator or ObjectAnimator 
 */
public class MovementEvaluator implements TypeEvaluator {

	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue) {
		MovementPoint startPoint = (MovementPoint) startValue;
		MovementPoint endPoint = (MovementPoint) endValue;
		
		MovementPoint deltaRadius = new MovementPoint();
		 
		// Example: start (100,200), end (300,600), fraction 0.25 gives (150,300). Each offset is
		// truncated before the start is added.
		deltaRadius.x = (int) ((endPoint.x - startPoint.x) * fraction);
		deltaRadius.y = (int) ((endPoint.y - startPoint.y) * fraction);
		deltaRadius.x += startPoint.x;
		deltaRadius.y += startPoint.y;
		 
		
		return deltaRadius;
	}

}
