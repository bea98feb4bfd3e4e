package com.norbeza.android;

/** Receives the encoded units of the local main track. */
public interface LocalVideoOnFrame {
    void videoOnFrame(byte[] data, int length, long timestamp);
}
