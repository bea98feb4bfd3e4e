package com.alibaba.tesseract.page.inter;

/**
 * What a template page tells its owner about its life.
 */
public interface ILifecycleCallback {
    /** The page became visible. */
    void onResume();

    /** The server answered that the login is no longer valid (resultCode "3"). */
    boolean onLoginInvaliad();
}
