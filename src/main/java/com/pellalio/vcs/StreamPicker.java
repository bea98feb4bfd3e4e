package com.pellalio.vcs;

/**
 * What is received from a member; the ordinal goes to the engine's picker (bit 1 audio, bit 2
 * video). PICKER_WITHOUT_ACC is sent as its own mask.
 */
public enum StreamPicker {
    PICKER_CLOSE,
    PICKER_AUDIO,
    PICKER_VIDEO,
    PICKER_AUDIO_VIDEO,
    PICKER_WITHOUT_ACC
}
