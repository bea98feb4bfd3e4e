package com.pellalio.vcs.board;

public interface DrawConnectCallback {
    /**
     * Passes a single int state code to the listener for each event.
     */
    void drawConnectEvent(int state);
}
