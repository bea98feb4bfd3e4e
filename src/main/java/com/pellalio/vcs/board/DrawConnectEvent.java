package com.pellalio.vcs.board;

public interface DrawConnectEvent {
    /**
     * 0 means connected; disconnect and failure use negative codes.
     */
    int CONNECT = 0;
    int DISCONNECT = -1;
    int SEND_CLEAN_FAIL = -2;
}
