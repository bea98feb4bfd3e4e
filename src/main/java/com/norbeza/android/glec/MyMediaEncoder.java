/*
 * Wires a virtual display to a VideoMediaCodec: the display renders into the codec's input
 * surface, and the codec's drain thread passes each encoded unit to the OnScreenCallBack. The
 * constructor used picks the source. setVideoBit and setVideoFPS only count before start; after
 * it, resetEncodeinfo changes the bitrate live. stopScreen releases the codec, then the display.
 */
package com.norbeza.android.glec;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;

import com.norbeza.android.Mylog;
import com.norbeza.android.SreenRecorder.VideoMediaCodec;

/**
 * Records the screen into H.264: a virtual display (from a media projection, or from the display
 * manager) draws into a VideoMediaCodec, whose encoded units go to the callback.
 */
public class MyMediaEncoder {
    public interface OnScreenCallBack {
        void onScreenInfo(byte[] data, int width, int height, long pts);
    }

    private MediaProjection projection;
    private DisplayManager displayManager;
    private final int width;
    private final int height;
    private final int dpi;
    private int bitrate = 1536000;
    private int fps = 15;
    private OnScreenCallBack callBack;
    private final VideoMediaCodec codec = new VideoMediaCodec();
    private VirtualDisplay display;

    public MyMediaEncoder(MediaProjection projection, int width, int height, int dpi) {
        this.projection = projection;
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }

    public MyMediaEncoder(DisplayManager displayManager, int width, int height, int dpi) {
        this.displayManager = displayManager;
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }

    public MyMediaEncoder setVideoBit(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public MyMediaEncoder setVideoFPS(int fps) {
        this.fps = fps;
        return this;
    }

    public void setOnScreenCallBack(OnScreenCallBack callBack) {
        this.callBack = callBack;
    }

    public void start() {
        codec.setEncoderSize(width, height);
        // Requests a key frame interval of 1 second.
        codec.setEncodeInfo(bitrate, fps, 1);
        codec.setEncoderListener(new VideoMediaCodec.kmEncoderListener() {
            @Override
            public void onEncodeFrame(byte[] data, int w, int h, long pts) {
                // Runs on the codec's drain thread. The callback is read for each frame, so it may
                // be set or replaced after start.
                if (callBack != null) {
                    callBack.onScreenInfo(data, w, h, pts);
                }
            }
        });
        try {
            codec.setPrepare();
        } catch (Exception e) {
            Mylog.sendlog("screen encoder failed::" + e);
            return;
        }
        // A projection, when given, takes precedence. The other constructor leaves it null and
        // uses the display manager.
        if (projection != null) {
            display = projection.createVirtualDisplay("MyMediaEncoder", width, height, dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, codec.getmSurface(), null, null);
        } else {
            display = displayManager.createVirtualDisplay("MyMediaEncoder", width, height, dpi,
                    codec.getmSurface(), DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC);
        }
        // isRun must come before getBuffer, or the drain loop ends at once.
        codec.isRun(true);
        codec.getBuffer();
    }

    public void stopScreen() {
        codec.release();
        if (display != null) {
            display.release();
            display = null;
        }
    }

    /**
     * Also stored, so a later start uses the new bitrate.
     */
    public void resetEncodeinfo(int bitrate) {
        this.bitrate = bitrate;
        codec.resetEncodeinfo(bitrate);
    }

    public void setIDR() {
        codec.setIDR();
    }
}
