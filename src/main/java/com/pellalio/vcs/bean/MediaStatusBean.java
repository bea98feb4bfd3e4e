package com.pellalio.vcs.bean;

import java.io.Serializable;

/** Whether a member's audio and video are received; both are until told otherwise. */
public class MediaStatusBean implements Serializable {
    private boolean audio = true;
    private boolean video = true;

    public MediaStatusBean() {
    }

    public MediaStatusBean(boolean audio, boolean video) {
        this.audio = audio;
        this.video = video;
    }

    public boolean isAudio() { return audio; }
    public void setAudio(boolean audio) { this.audio = audio; }
    public boolean isVideo() { return video; }
    public void setVideo(boolean video) { this.video = video; }
}
