/*
 * Serializable holder for a thread-safe list of AudioStatusBean entries.
 */
package com.pellalio.vcs.bean;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioInfoBean implements Serializable {
    private CopyOnWriteArrayList<AudioStatusBean> audioInfo;

    public CopyOnWriteArrayList<AudioStatusBean> getAudioInfo() {
        // A null list yields a fresh empty list that is not stored, so adding to it is lost.
        return audioInfo == null ? new CopyOnWriteArrayList<>() : audioInfo;
    }

    public void setAudioInfo(CopyOnWriteArrayList<AudioStatusBean> audioInfo) {
        this.audioInfo = audioInfo;
    }
}
