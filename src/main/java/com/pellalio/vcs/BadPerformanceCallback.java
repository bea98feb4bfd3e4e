package com.pellalio.vcs;

/** Told when the device cannot keep up with the media work. */
public interface BadPerformanceCallback {
    void onBadPerformance();
}
