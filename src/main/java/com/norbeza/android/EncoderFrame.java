package com.norbeza.android;

/** Receives encoded H.264 units of one track. */
public interface EncoderFrame {
    void pushFrame(long timestamp, int track, byte[] data);
}
