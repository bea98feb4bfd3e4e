package com.pellalio.vcs.bean;

import java.io.Serializable;

/** The room part of an old-protocol broadcast: shared is 1 while the whiteboard is open. */
public class RoomBean implements Serializable {
    private int shared;

    public int getShared() {
        return shared;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }
}
