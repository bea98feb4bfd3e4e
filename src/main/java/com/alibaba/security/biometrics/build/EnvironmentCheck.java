package com.alibaba.security.biometrics.build;

/**
 * Whether the device can run a face check, and why not.
 */
public interface EnvironmentCheck {
    boolean isPassed();

    boolean isEnvironmentOk();

    int getErrorCode();
}
