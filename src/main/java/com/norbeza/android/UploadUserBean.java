package com.norbeza.android;

/**
 * One extra upload track as the host asks for it (RoomClient.setDuplicateUploadConfig): its track
 * number, height, frame rate, key frame interval and the bitrates for the full, half and quarter
 * steps of bitrate adaptation.
 */
public class UploadUserBean {
    private int track;
    private int height;
    private int fps;
    private boolean autoxbit;
    private int bit;
    private int halfBit;
    private int quarterBit;
    private int keyframe;

    public int getTrack() { return track; }
    public void setTrack(int track) { this.track = track; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getFps() { return fps; }
    public void setFps(int fps) { this.fps = fps; }
    public boolean isAutoxbit() { return autoxbit; }
    public void setAutoxbit(boolean autoxbit) { this.autoxbit = autoxbit; }
    public int getBit() { return bit; }
    public void setBit(int bit) { this.bit = bit; }
    public int getHalfBit() { return halfBit; }
    public void setHalfBit(int halfBit) { this.halfBit = halfBit; }
    public int getQuarterBit() { return quarterBit; }
    public void setQuarterBit(int quarterBit) { this.quarterBit = quarterBit; }
    public int getKeyframe() { return keyframe; }
    public void setKeyframe(int keyframe) { this.keyframe = keyframe; }
}
