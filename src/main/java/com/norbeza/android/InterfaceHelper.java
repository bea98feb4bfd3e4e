package com.norbeza.android;

public class InterfaceHelper {
    /** Told the audio route in use: 20480 speaker, 20481 earpiece, 20482 Bluetooth, 20483 headset. */
    public interface IAudioModeListener {
        void OnAudioModeInfo(int mode);
    }
}
