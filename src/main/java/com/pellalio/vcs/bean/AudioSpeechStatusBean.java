/*
 * Carries one int speech status through a plain getter and setter so it can be serialized and
 * passed on.
 */
package com.pellalio.vcs.bean;

import java.io.Serializable;

/** The local speech state: 1 while speaking. */
public class AudioSpeechStatusBean implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
