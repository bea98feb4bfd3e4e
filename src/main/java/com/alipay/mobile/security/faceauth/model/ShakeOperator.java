/*
 * Judges shaking by comparing each three-axis sensor reading with the one before; when the
 * straight-line distance between them exceeds the threshold the phone counts as shaking. The
 * listener hears only changes of state, and isShaking returns the latest one.
 */
package com.alipay.mobile.security.faceauth.model;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 手机抖动检测：两次加速度读数之差超过阈值即为抖动
 */
public class ShakeOperator implements SensorEventListener {

    public interface Listener {
        void onShaking(boolean shaking);
    }

    /**
     * E.g. a change from (0, 9.8, 0) to (2, 9.8, 2.5) has distance about 3.2 and counts as
     * shaking.
     */
    private static final float SHAKE_THRESHOLD = 3.0f;

    private boolean mShaking;
    private float[] mLast;
    private Listener mListener;

    /**
     * Does nothing with the context, so readings arrive only where a caller registers this object
     * as a sensor listener.
     */
    public ShakeOperator(Context context) {
    }

    public boolean isShaking() {
        return mShaking;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Ignores malformed events without touching the stored reading.
        if (event == null || event.values == null || event.values.length < 3) {
            return;
        }
        float[] v = event.values;
        boolean shaking = false;
        // The first reading has nothing to compare with, so it counts as not shaking.
        if (mLast != null) {
            float dx = v[0] - mLast[0];
            float dy = v[1] - mLast[1];
            float dz = v[2] - mLast[2];
            shaking = Math.sqrt(dx * dx + dy * dy + dz * dz) > SHAKE_THRESHOLD;
        }
        // Keeps its own copy of the values so later changes to the event array cannot alter the
        // baseline.
        mLast = new float[]{v[0], v[1], v[2]};
        // Reports transitions only: a steady shake calls the listener once when it begins and once
        // when it ends.
        if (shaking != mShaking) {
            mShaking = shaking;
            if (mListener != null) {
                mListener.onShaking(shaking);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
