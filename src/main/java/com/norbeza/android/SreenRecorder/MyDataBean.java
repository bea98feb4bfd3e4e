/*
 * Plain holder for one frame: its bytes with width, height, angel and crop values. It has no
 * logic, so whoever queues it and whoever reads it must agree on the byte layout.
 */
package com.norbeza.android.SreenRecorder;

/** One captured RGBA screen frame waiting in the service's queue. */
public class MyDataBean {
    private int angel;
    private int width;
    private int height;
    /**
     * Holds the caller's array itself, so writes made to it after setData are seen by the reader.
     */
    private byte[] data;
    private int crop;

    public int getAngel() { return angel; }
    public void setAngel(int angel) { this.angel = angel; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public byte[] getData() { return data; }
    public void setData(byte[] data) { this.data = data; }
    public int getCrop() { return crop; }
    public void setCrop(int crop) { this.crop = crop; }
}
