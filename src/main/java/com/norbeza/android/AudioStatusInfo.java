package com.norbeza.android;

/** Audio status from the engine: 10 speech state, 34 volume list, as JSON text. */
public interface AudioStatusInfo {
    void OnAudioStatusInfo(int opt, int type, int value, String ptr);
}
