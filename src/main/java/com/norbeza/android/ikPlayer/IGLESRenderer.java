package com.norbeza.android.ikPlayer;

/** Draws on a GL thread; every call comes with the thread's context current. */
public interface IGLESRenderer {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onDrawFrame();

    void onPause();

    void onResume();

    void onDestroy();
}
