package com.norbeza.android;

/** Handed to the media engine, which delivers the local audio to it. */
public interface LocalAudioOnFrame {
}
