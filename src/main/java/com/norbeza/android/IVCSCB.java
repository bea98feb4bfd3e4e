package com.norbeza.android;

/** The media engine's room events and decoded remote frames. */
public interface IVCSCB {
    void VCS_RoomeVent_Callback(int event, int lparam, int wparam, String str);

    void VCS_ClientFrame_Callback(byte[] y, byte[] u, byte[] v, int width, int height, int stride, int rotate, int track, int index);
}
