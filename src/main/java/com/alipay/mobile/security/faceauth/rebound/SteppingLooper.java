package com.alipay.mobile.security.faceauth.rebound;

/**
 * In this implementation you call step explicitly to advance the simulation. You can do this if you
 * want position updates at an exact interval, for instance to use a rebound SpringSystem to
 * advance a hardware animation or an offscreen Surface. This looper allows you to submit updates at
 * the exact time that you want.
 */
public class SteppingLooper extends SpringLooper {

  private long mLastTime;
  private boolean mStarted;

  @Override
  public void start() {
    mStarted = true;
    // Restarting resets the clock to zero, so the times passed to loop begin again from the first
    // step.
    mLastTime = 0;
  }

  /**
   * Advance the timeline by the given time step. This will result in springs being advanced and
   * advise their listeners of position changes that have occurred within the time step.
   *
   * @return a boolean indicating whether or not the SpringSystem being iterated was resting or not.
   * if there was no SpringSystem set then this method will return false.
   */
  public boolean step(long timeStamp) {
    if (mSpringSystem == null || !mStarted) return false;
    // timeStamp is a delta added to a running clock, not an absolute time: after start(), step(16)
    // then step(16) passes 16 and then 32 to loop.
    long time = mLastTime + timeStamp;
    mSpringSystem.loop(time);
    mLastTime = time;
    return mSpringSystem.getIsIdle();
  }

  @Override
  public void stop() {
    mStarted = false;
  }
}
