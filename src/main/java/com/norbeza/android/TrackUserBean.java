package com.norbeza.android;

/**
 * An extra upload track while it runs: the asked values of UploadUserBean plus the encoder size,
 * its scaled I420 buffer and its encoder.
 */
public class TrackUserBean extends UploadUserBean {
    private int width;
    private byte[] yuv;
    private MyEncoder myEncoder;

    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public byte[] getYuv() { return yuv; }
    public void setYuv(byte[] yuv) { this.yuv = yuv; }
    public MyEncoder getMyEncoder() { return myEncoder; }
    public void setMyEncoder(MyEncoder myEncoder) { this.myEncoder = myEncoder; }
}
