// Stand-in for the liveness SDK's detector engine. A plain rule replaces the face model: a frame
// (NV21) shows a face when its mean luma lies within the config's brightness window, and an asked
// action counts as done when a face frame differs visibly from the face frame before it. With no
// action asked (detect-only) each frame is judged on its own. No face and no action within the
// config's timeout fails the run.
package com.alibaba.security.biometrics.liveness.face;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class LivenessDetector {
    public static final int ALGORITHM_HISIGN = 1;
    /** Mean luma change (0..255) between two face frames that counts as a movement. */
    private static final int MOVEMENT = 12;

    public enum DetectType { NONE, BLINK, MOUTH, POS_YAW, POS_PITCH, DONE }

    public enum DetectFailedType { TIMEOUT, FACELOST, NOTVIDEO }

    public interface DetectListener {
        void onFrameDetected(long timeToTimeout, FaceFrame frame);

        DetectType onDetectSuccess(FaceFrame frame);

        void onDetectFailed(DetectFailedType type);
    }

    protected final DetectConfig config;
    private DetectListener listener;
    private DetectType detectType = DetectType.NONE;
    private final List<FaceFrame> validFrames = new ArrayList<>();
    private FaceFrame lastFace;
    private long stepStart;

    protected LivenessDetector(DetectConfig config) {
        this.config = config;
    }

    public void setDetectListener(DetectListener listener) {
        this.listener = listener;
    }

    public boolean init(Context context, HashMap<String, String> params) {
        return context != null && config != null;
    }

    /** Asks for the next action; NONE judges single frames only. */
    public void setDetectType(DetectType type) {
        detectType = type;
        stepStart = 0;
    }

    public List getValidFrame() {
        return validFrames;
    }

    public void doDetect(byte[] data, int width, int height, int rotation, Bundle params) {
        if (listener == null || data == null || data.length < width * height) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (stepStart == 0) {
            stepStart = now;
        }
        long sum = 0;
        for (int i = 0; i < width * height; i++) {
            sum += data[i] & 0xFF;
        }
        int brightness = (int) (sum / (width * height));
        boolean face = brightness >= config.getMinBrightness() && brightness <= config.getMaxBrightness();
        FaceFrame frame = new FaceFrame(data.clone(), width, height, face, brightness);
        if (detectType == DetectType.NONE) {
            frame.getExts().putBoolean("K_RESULT", face);
            if (!face) {
                frame.getExts().putIntArray("K_ERRORCODE", new int[]{brightness < config.getMinBrightness() ? 1 : 2});
            } else {
                validFrames.clear();
                validFrames.add(frame);
            }
            listener.onFrameDetected(config.getTimeout(), frame);
            return;
        }
        long left = config.getTimeout() - (now - stepStart);
        if (left <= 0) {
            stepStart = 0;
            listener.onDetectFailed(lastFace == null ? DetectFailedType.FACELOST : DetectFailedType.TIMEOUT);
            return;
        }
        listener.onFrameDetected(left, frame);
        if (!face) {
            return;
        }
        if (lastFace != null && Math.abs(lastFace.getDetectInfo().getBrightness() - brightness) >= MOVEMENT
                && detectType != DetectType.DONE) {
            validFrames.add(lastFace);
            validFrames.add(frame);
            setDetectType(listener.onDetectSuccess(frame));
        }
        lastFace = frame;
    }
}
