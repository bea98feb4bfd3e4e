package com.alibaba.security.biometrics.build;

/**
 * Where a face screen is: before the user starts, detecting (ready), or done.
 */
public class AuthState {
    public static final int STATE_INIT = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_DONE = 2;

    private int state = STATE_INIT;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
