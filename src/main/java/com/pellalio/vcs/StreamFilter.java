package com.pellalio.vcs;

/** What is filtered out of a member's streams; the ordinal goes to the engine (bit 1 audio, bit 2 video). */
public enum StreamFilter {
    FILTER_NONE,
    FILTER_AUDIO,
    FILTER_VIDEO,
    FILTER_AUDIO_VIDEO
}
