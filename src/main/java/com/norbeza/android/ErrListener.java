package com.norbeza.android;

/** Told of errors of the video output (code 2: a frame of the wrong size). */
public interface ErrListener {
    void OnErrCb(int code, String msg);
}
