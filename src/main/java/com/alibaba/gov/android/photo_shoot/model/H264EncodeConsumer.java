package com.alibaba.gov.android.photo_shoot.model;

/**
 * The recording encoder's settings (the encoder itself is not part of this build).
 */
public class H264EncodeConsumer {
    public enum Quality {
        LOW, MIDDLE, HIGH
    }

    public enum FrameRate {
        _15fps, _20fps, _25fps, _30fps
    }
}
