/*
 * Counts down whole seconds: start posts a tick for one second later, and each tick lowers the
 * remaining time, reports it and reposts itself until it reaches zero. stop removes pending ticks
 * and reset restores the full length, so start always begins from the full count.
 */
package com.alipay.mobile.security.faceauth.model;

import android.os.Handler;
import android.os.Looper;

/**
 * 检测倒计时：start 后每秒回调一次剩余秒数，到 0 即超时
 */
public class DetectTimerTask {

    public interface TimerListener {
        void countdown(int lefttime);
    }

    private final int mTotalTime;
    private int mLeftTime;
    private boolean mRunning;
    private TimerListener mTimerListener;
    /**
     * Bound to the main looper, so ticks and listener calls run on the main thread whichever
     * thread calls start.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Returns early once stopped, so a tick that still runs after stop changes nothing.
            if (!mRunning) {
                return;
            }
            // Keeps the count from going below zero; a timer of 0 seconds reports 0 on its first
            // tick and stops.
            if (mLeftTime > 0) {
                mLeftTime--;
            }
            if (mTimerListener != null) {
                mTimerListener.countdown(mLeftTime);
            }
            // With 3 seconds the listener hears 2, 1 and 0 a second apart, and after the last call
            // isTimeOut is true.
            if (mLeftTime > 0) {
                mHandler.postDelayed(this, 1000);
            } else {
                mRunning = false;
            }
        }
    };

    public DetectTimerTask(int seconds) {
        mTotalTime = seconds;
        mLeftTime = seconds;
    }

    public void setTimerTaskListener(TimerListener listener) {
        mTimerListener = listener;
    }

    /** Stops the count and sets the time back to the full length. */
    public void reset() {
        stop();
        mLeftTime = mTotalTime;
    }

    /** Starts a fresh count from the full length. */
    public void start() {
        reset();
        mRunning = true;
        mHandler.postDelayed(mTick, 1000);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    /**
     * Also true before start when the timer was built with 0 or fewer seconds.
     */
    public boolean isTimeOut() {
        return mLeftTime <= 0;
    }

    public int getLeftTime() {
        return mLeftTime;
    }
}
