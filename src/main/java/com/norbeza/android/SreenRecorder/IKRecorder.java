/*
 * Collects recording settings through setters, then startScreenRecording packs them and the
 * screen-capture consent into the start intent of IKScreenRecordService and starts it. Errors come
 * back through a ResultReceiver, while the ScreenListener is handed to the service class
 * statically. The busy flag pairs each start with at most one stop. release stops, then drops both
 * listeners. Setter calls only affect the next start.
 */
package com.norbeza.android.SreenRecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

/**
 * Starts and stops IKScreenRecordService: the settings become the extras of the service's
 * start intent, beside the screen-capture consent (result code and data). Failures the service
 * reports through the result receiver go to the IKRecorderListener.
 */
public class IKRecorder {
    private final Context context;
    private IKRecorderListener listener;
    private ScreenListener screenListener;
    /**
     * Set by each startScreenRecording and cleared by the first stop after it. It follows calls on
     * this object only, and the error callback does not change it.
     */
    private boolean busy;

    private String outputPath = "";
    private String fileName = "";
    private int audioBitrate = 128000;
    private int audioSamplingRate = 44100;
    private boolean audioEnabled;
    private String audioSource = "MIC";
    private boolean hd = true;
    private String videoEncoder = "H264";
    private int videoFrameRate = 15;
    private boolean alterable;
    private int videoBitrate = 1536000;
    private String outputFormat = "MPEG_4";
    private int width;
    private int height;
    /**
     * Stays 1 until setScreenDimensions replaces it with the display's densityDpi, for example 480
     * on a 480 dpi screen.
     */
    private int density = 1;
    private int smallIcon;
    private boolean showNotification = true;
    private String title;
    private String description;
    private String buttonText;
    /**
     * Passed through unchanged as the "Mode" extra; nothing here reads its value.
     */
    private int mode = 0x7F;
    private boolean xbit;

    public IKRecorder(Context context, IKRecorderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setOutputPath(String outputPath) { this.outputPath = outputPath; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public void setAudioBitrate(int audioBitrate) { this.audioBitrate = audioBitrate; }
    public void setAudioSamplingRate(int samplingRate) { this.audioSamplingRate = samplingRate; }
    public void isAudioEnabled(boolean enabled) { this.audioEnabled = enabled; }
    public void setAudioSource(String audioSource) { this.audioSource = audioSource; }
    public void recordHDVideo(boolean hd) { this.hd = hd; }
    public void setVideoEncoder(String videoEncoder) { this.videoEncoder = videoEncoder; }
    public void setVideoFrameRate(int videoFrameRate) { this.videoFrameRate = videoFrameRate; }
    public void setalterable(boolean alterable) { this.alterable = alterable; }
    public void setVideoBitrate(int videoBitrate) { this.videoBitrate = videoBitrate; }
    public void setOutputFormat(String outputFormat) { this.outputFormat = outputFormat; }
    public void setNotificationSmallIcon(int iconResid) { this.smallIcon = iconResid; }
    public void shouldShowNotification(boolean show) { this.showNotification = show; }
    public void setNotificationTitle(String title) { this.title = title; }
    public void setNotificationDescription(String description) { this.description = description; }
    public void setNotificationButtonText(String buttonText) { this.buttonText = buttonText; }
    public void setScreenRecoderMode(int mode) { this.mode = mode; }
    public void setXbit(boolean xbit) { this.xbit = xbit; }

    /**
     * Width and height are stored as given. Only the density is read, and from the context passed
     * here rather than the constructor's one.
     */
    public void setScreenDimensions(int width, int height, Context context) {
        this.width = width;
        this.height = height;
        density = context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Registers the listener with the service class at once and keeps it, so startScreenRecording
     * registers it again before each start.
     */
    public void setIKRecorderListener(ScreenListener listener) {
        screenListener = listener;
        IKScreenRecordService.setRecordListener(listener);
    }

    /** Bitrate steps as in the room's adaptation: 0 the full bitrate, -1 half, -2 a quarter. */
    public void adaptive(int level) {
        // Shifts the configured bitrate. With 1536000, level 0 or above gives 1536000, -1 gives
        // 768000 and -2 gives 384000. Lower levels are capped at the quarter by Math.min, so -5
        // also gives 384000.
        IKScreenRecordService.setBitadaptive(level >= 0 ? videoBitrate : videoBitrate >> Math.min(-level, 2));
    }

    /**
     * data and resultCode are the screen-capture consent, passed on untouched. Every setting is
     * read now, so a later setter call waits for the next start.
     */
    public void startScreenRecording(Intent data, int resultCode, Activity activity) {
        Intent service = new Intent(context, IKScreenRecordService.class);
        service.putExtra("code", resultCode);
        service.putExtra("data", data);
        service.putExtra("width", width);
        service.putExtra("height", height);
        service.putExtra("density", density);
        service.putExtra("Mode", mode);
        service.putExtra("xbit", xbit);
        service.putExtra("alterable", alterable);
        service.putExtra("quality", hd);
        service.putExtra("audio", audioEnabled);
        service.putExtra("audioSource", audioSource);
        service.putExtra("videoEncoder", videoEncoder);
        service.putExtra("videoFrameRate", videoFrameRate);
        service.putExtra("videoBitrate", videoBitrate);
        service.putExtra("audioBitrate", audioBitrate);
        service.putExtra("audioSamplingRate", audioSamplingRate);
        service.putExtra("outputFormat", outputFormat);
        service.putExtra("path", outputPath);
        service.putExtra("name", fileName);
        service.putExtra("notificationSmallIcon", smallIcon);
        service.putExtra("shouldShowNotification", showNotification);
        service.putExtra("notificationTitle", title);
        service.putExtra("notificationDescription", description);
        service.putExtra("notificationButtonText", buttonText);
        // The Handler on the main looper makes failures arrive on the main thread. The listener
        // field is read at that moment, so nothing is reported after release has cleared it.
        service.putExtra(IKScreenRecordService.BUNDLED_LISTENER, new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int code, Bundle result) {
                if (listener != null) {
                    listener.IKRecorderOnError(code, result.getString("errorReason"));
                }
            }
        });
        // Registers the stored listener again before the service starts, even when it is null
        // after release.
        IKScreenRecordService.setRecordListener(screenListener);
        context.startService(service);
        // Set once startService returns, whether or not the service goes on to record.
        busy = true;
    }

    public void stopScreenRecording() {
        // Returns unless a start is pending, so a repeated stop, or release after a stop, reports
        // completion at most once per start.
        if (!busy) {
            return;
        }
        busy = false;
        context.stopService(new Intent(context, IKScreenRecordService.class));
        if (listener != null) {
            listener.IKRecorderOnComplete();
        }
    }

    public boolean isBusyRecording() {
        return busy;
    }

    /**
     * Stops first, so a pending recording still reaches the listener's completion callback, then
     * drops both listeners.
     */
    public void release() {
        stopScreenRecording();
        listener = null;
        screenListener = null;
    }
}
