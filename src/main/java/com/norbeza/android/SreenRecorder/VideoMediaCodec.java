/*
 * Wraps an H.264 encoder whose input is a Surface and whose output is copied out by a background
 * thread. The order is: setEncoderSize and setEncodeInfo, then setPrepare, which configures and
 * starts the codec and creates the surface. The producer then draws into getmSurface, and
 * isRun(true) must come before getBuffer or the thread exits at once. release stops the thread
 * before stopping the codec.
 */
package com.norbeza.android.SreenRecorder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * H.264 hardware encoder fed through its input surface; a thread hands each encoded unit to the
 * listener.
 */
public class VideoMediaCodec {
    public interface kmEncoderListener {
        void onEncodeFrame(byte[] data, int width, int height, long pts);
    }

    private kmEncoderListener listener;
    private int width;
    private int height;
    private int bitrate;
    private int fps;
    /**
     * Key frame interval in seconds, the unit MediaFormat.KEY_I_FRAME_INTERVAL takes.
     */
    private int iframe;
    private MediaCodec codec;
    private Surface surface;
    /**
     * Written by the caller's thread and read by the drain loop, hence volatile. Setting it false
     * ends the loop within one dequeue timeout.
     */
    private volatile boolean run;
    private Thread drainThread;

    public void setEncoderListener(kmEncoderListener listener) {
        this.listener = listener;
    }

    public void setEncoderSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setEncodeInfo(int bitrate, int fps, int iframe) {
        this.bitrate = bitrate;
        this.fps = fps;
        this.iframe = iframe;
    }

    public void setPrepare() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        // The surface colour format is what allows createInputSurface between configure and start,
        // so frames arrive through that surface instead of through queued input buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iframe);
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        surface = codec.createInputSurface();
        codec.start();
    }

    public Surface getmSurface() {
        return surface;
    }

    public void isRun(boolean run) {
        this.run = run;
    }

    /** Starts the thread that drains the encoder while running. */
    public void getBuffer() {
        drainThread = new Thread(new Runnable() {
            @Override
            public void run() {
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                while (run && codec != null) {
                    // Waits at most 10000 microseconds (10 ms), so run is rechecked often.
                    // Negative results, such as try-again or format-changed, are skipped.
                    int index = codec.dequeueOutputBuffer(info, 10000);
                    if (index >= 0) {
                        ByteBuffer buffer = codec.getOutputBuffer(index);
                        // Copies info.size bytes starting at info.offset, because the codec's
                        // buffer has to go back before the listener sees the data. For example,
                        // offset 0 and size 4096 give a 4096-byte array.
                        byte[] data = new byte[info.size];
                        buffer.position(info.offset);
                        buffer.get(data);
                        // Returned right after the copy so the encoder can refill the buffer while
                        // the listener works.
                        codec.releaseOutputBuffer(index, false);
                        if (listener != null) {
                            // Runs on the drain thread, so a slow listener delays the next
                            // dequeue.
                            listener.onEncodeFrame(data, width, height, info.presentationTimeUs);
                        }
                    }
                }
            }
        });
        drainThread.start();
    }

    public void release() {
        run = false;
        Thread t = drainThread;
        // Skips the join when release runs on the drain thread itself, from the listener, since a
        // thread cannot wait for its own end.
        if (t != null && t != Thread.currentThread()) {
            boolean interrupted = false;
            while (t.isAlive()) {
                try {
                    // Keeps joining until the thread is dead even when interrupted, so the codec
                    // is not stopped while a dequeue may still run. The interrupt is restored
                    // afterwards.
                    t.join();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
        drainThread = null;
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /**
     * Stored as well, so a later setPrepare configures with it. On a running codec the new bitrate
     * applies without a restart.
     */
    public void resetEncodeinfo(int bitrate) {
        this.bitrate = bitrate;
        if (codec != null) {
            Bundle params = new Bundle();
            params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
            codec.setParameters(params);
        }
    }

    /**
     * Asks the running encoder for a sync frame soon. Before setPrepare it does nothing.
     */
    public void setIDR() {
        if (codec != null) {
            Bundle params = new Bundle();
            params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            codec.setParameters(params);
        }
    }
}
