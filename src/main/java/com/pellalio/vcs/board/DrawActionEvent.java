package com.pellalio.vcs.board;

public interface DrawActionEvent {
    /**
     * Single callback with no arguments, fired on a clean action.
     */
    void onClean();
}
