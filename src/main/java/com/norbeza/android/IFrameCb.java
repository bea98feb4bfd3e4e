package com.norbeza.android;

/** Receives raw camera frames (NV21) with their time in microseconds. */
public interface IFrameCb {
    void onFrame(byte[] data, int width, int height, long timestamp);
}
