// Stand-in for the megvii liveness SDK (com.megvii.livenessdetection): a closed native engine.
package com.megvii.livenessdetection;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain liveness detector over NV21 frames. The face is the bounding box of the pixels whose
 * brightness differs by more than 40 from the frame border's mean. An action counts as done when,
 * compared with the first face frame after the last reset or type change: the face centre moves a
 * tenth of the frame sideways (yaw) or up/down (pitch), or the mean brightness of the face's upper
 * half (blink) or lower half (mouth) changes by more than 20.
 */
public class Detector {

    public enum DetectionType {
        NONE, DONE, AIMLESS, BLINK, MOUTH, POS_PITCH, POS_PITCH_UP, POS_PITCH_DOWN, POS_YAW, POS_YAW_LEFT, POS_YAW_RIGHT
    }

    public enum DetectionFailedType {
        ACTIONBLEND, NOTVIDEO, TIMEOUT
    }

    public interface DetectionListener {
        void onDetectionFailed(DetectionFailedType type);

        DetectionType onDetectionSuccess(DetectionFrame frame);

        void onFrameDetected(long timeout, DetectionFrame frame);
    }

    private static final int FACE_DIFF = 40;
    private static final float MOVE = 0.1f;
    private static final float CHANGE = 20f;

    private final DetectionConfig mConfig;
    private DetectionListener mListener;
    private boolean mInited;
    private DetectionType mType = DetectionType.NONE;
    private long mTypeStart;
    private DetectionFrame mReference;
    private DetectionFrame mBest;
    private DetectionFrame mActionFrame;
    private int mFrames;
    private int mSuccesses;

    public Detector(DetectionConfig config) {
        mConfig = config;
    }

    public void setDetectionListener(DetectionListener listener) {
        mListener = listener;
    }

    /** Needs a non-empty model. */
    public boolean init(Context context, byte[] model, String license) {
        mInited = model != null && model.length > 0;
        mTypeStart = SystemClock.uptimeMillis();
        return mInited;
    }

    public void release() {
        mInited = false;
    }

    /** Forgets the reference face and the frames kept for the current action. */
    public void reset() {
        mReference = null;
        mBest = null;
        mActionFrame = null;
        mTypeStart = SystemClock.uptimeMillis();
    }

    public void changeDetectionType(DetectionType type) {
        mType = type;
        mReference = null;
        mTypeStart = SystemClock.uptimeMillis();
    }

    /** The best-quality face frame since the last reset, then the frame that did the action. */
    public List<DetectionFrame> getValidFrame() {
        List<DetectionFrame> frames = new ArrayList<DetectionFrame>();
        if (mBest != null) {
            frames.add(mBest);
        }
        if (mActionFrame != null) {
            frames.add(mActionFrame);
        }
        return frames;
    }

    public String getLog() {
        return "frames:" + mFrames + ",actions:" + mSuccesses;
    }

    public boolean doDetection(byte[] yuv, int width, int height, int rotation) {
        if (!mInited || yuv == null || yuv.length < width * height || width <= 0 || height <= 0) {
            return false;
        }
        mFrames++;
        DetectionFrame frame = analyse(yuv, width, height);
        if (frame.hasFace()) {
            if (mReference == null) {
                mReference = frame;
            }
            frame.pitch = Math.max(-1f, Math.min(1f, (frame.center.y - mReference.center.y) * 2));
            frame.faceInfo.pitch3d = Math.abs(frame.pitch) > MOVE;
            frame.faceInfo.eyeBlink = Math.abs(frame.upperMean - mReference.upperMean) > CHANGE;
            frame.faceInfo.mouthOpen = Math.abs(frame.lowerMean - mReference.lowerMean) > CHANGE;
            if (mBest == null || frame.quality >= mBest.quality) {
                mBest = frame;
            }
        }
        if (mListener == null) {
            return true;
        }
        mListener.onFrameDetected(SystemClock.uptimeMillis() - mTypeStart, frame);
        if (isActionType(mType)) {
            if (frame.hasFace() && isDone(frame)) {
                mActionFrame = frame;
                mSuccesses++;
                DetectionType next = mListener.onDetectionSuccess(frame);
                if (next != null && next != mType) {
                    changeDetectionType(next);
                }
            } else if (SystemClock.uptimeMillis() - mTypeStart > mConfig.timeout) {
                mTypeStart = SystemClock.uptimeMillis();
                mListener.onDetectionFailed(DetectionFailedType.TIMEOUT);
            }
        }
        return true;
    }

    private static boolean isActionType(DetectionType type) {
        return type != DetectionType.NONE && type != DetectionType.DONE && type != DetectionType.AIMLESS;
    }

    private boolean isDone(DetectionFrame frame) {
        float dx = frame.center.x - mReference.center.x;
        float dy = frame.center.y - mReference.center.y;
        switch (mType) {
            case BLINK:
                return frame.faceInfo.eyeBlink;
            case MOUTH:
                return frame.faceInfo.mouthOpen;
            case POS_YAW:
                return Math.abs(dx) > MOVE;
            case POS_YAW_LEFT:
                return dx < -MOVE;
            case POS_YAW_RIGHT:
                return dx > MOVE;
            case POS_PITCH:
                return Math.abs(dy) > MOVE;
            case POS_PITCH_UP:
                return dy < -MOVE;
            case POS_PITCH_DOWN:
                return dy > MOVE;
            default:
                return false;
        }
    }

    private DetectionFrame analyse(byte[] yuv, int w, int h) {
        DetectionFrame frame = new DetectionFrame(yuv, w, h);
        long border = 0;
        for (int x = 0; x < w; x++) {
            border += (yuv[x] & 0xff) + (yuv[(h - 1) * w + x] & 0xff);
        }
        for (int y = 0; y < h; y++) {
            border += (yuv[y * w] & 0xff) + (yuv[y * w + w - 1] & 0xff);
        }
        float background = border / (2f * (w + h));
        int left = w, top = h, right = -1, bottom = -1;
        long total = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int luma = yuv[y * w + x] & 0xff;
                total += luma;
                if (Math.abs(luma - background) > FACE_DIFF) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        frame.brightness = total / (float) (w * h);
        if (right < 0 || Math.max(right - left + 1, bottom - top + 1) < mConfig.minFaceSize) {
            return frame;
        }
        Rect face = new Rect(left, top, right + 1, bottom + 1);
        int mid = (face.top + face.bottom) / 2;
        frame.face = face;
        frame.upperMean = mean(yuv, w, face.left, face.top, face.right, mid);
        frame.lowerMean = mean(yuv, w, face.left, mid, face.right, face.bottom);
        float faceMean = mean(yuv, w, face.left, face.top, face.right, face.bottom);
        frame.brightness = faceMean;
        frame.quality = Math.min(100f, Math.abs(faceMean - background) * 100f / 128f);
        frame.center = new PointF(face.exactCenterX() / w, face.exactCenterY() / h);
        return frame;
    }

    private static float mean(byte[] yuv, int w, int left, int top, int right, int bottom) {
        long sum = 0;
        int n = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                sum += yuv[y * w + x] & 0xff;
                n++;
            }
        }
        return n == 0 ? 0 : sum / (float) n;
    }
}
