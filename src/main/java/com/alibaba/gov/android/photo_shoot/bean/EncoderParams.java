/*
 * Collects one recording's settings in write-only fields: the video path, the frame size, the
 * H264EncodeConsumer quality and frame-rate choices, and raw audio ints. Nothing is checked or
 * derived on set, so unset ints stay 0 and unset references stay null.
 */
package com.alibaba.gov.android.photo_shoot.bean;

import com.alibaba.gov.android.photo_shoot.model.H264EncodeConsumer;

/**
 * A recording's video and audio settings.
 */
public class EncoderParams {
    private String videoPath;
    private int frameWidth;
    private int frameHeight;
    /**
     * Holds a level from LOW to HIGH, not a rate in bits per second, whereas audioBitrate is a raw
     * int.
     */
    private H264EncodeConsumer.Quality bitRateQuality;
    private H264EncodeConsumer.FrameRate frameRateDegree;
    private int audioBitrate;
    private int audioSampleRate;
    /**
     * The channel configuration and the channel count are separate fields. Nothing ties them
     * together, so setting one leaves the other as it was.
     */
    private int audioChannelConfig;
    private int audioChannelCount;
    private int audioFormat;
    private int audioSource;

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public void setBitRateQuality(H264EncodeConsumer.Quality bitRateQuality) {
        this.bitRateQuality = bitRateQuality;
    }

    public void setFrameRateDegree(H264EncodeConsumer.FrameRate frameRateDegree) {
        this.frameRateDegree = frameRateDegree;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public void setAudioChannelConfig(int audioChannelConfig) {
        this.audioChannelConfig = audioChannelConfig;
    }

    public void setAudioChannelCount(int audioChannelCount) {
        this.audioChannelCount = audioChannelCount;
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }
}
