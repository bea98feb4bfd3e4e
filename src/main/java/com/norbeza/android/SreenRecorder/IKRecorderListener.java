package com.norbeza.android.SreenRecorder;

/** Told when a screen recording ends or fails. */
public interface IKRecorderListener {
    void IKRecorderOnComplete();

    void IKRecorderOnError(int what, String reason);
}
