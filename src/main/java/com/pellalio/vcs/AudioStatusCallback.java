package com.pellalio.vcs;

import com.pellalio.vcs.bean.AudioStatusBean;

import java.util.concurrent.CopyOnWriteArrayList;

/** Speech state and volumes of the room's audio (RoomClient.setAudioStatusCallback). */
public interface AudioStatusCallback {
    void onSpeechStatus(boolean speaking);

    void onAudioStatus(CopyOnWriteArrayList<AudioStatusBean> audioStatus);
}
