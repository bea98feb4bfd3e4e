package com.alibaba.security.biometrics.build;

/**
 * Plays the face screens' sounds unless the user turned them off.
 */
public interface SoundController {
    boolean isSoundOff();

    void setSoundOff(boolean off);

    void playSound(int rawResId);
}
