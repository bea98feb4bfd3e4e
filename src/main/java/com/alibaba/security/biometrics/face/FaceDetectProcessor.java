/*
 * Runs face detection on one still image taken from the auth params and reports the outcome to a
 * FaceDetectCallback. doProcess reads the image bytes, size and rotation, gets a LivenessDetector
 * from the subclass and passes the image to it. The detector answers through onFrameDetected,
 * which builds a FaceDetectResult from the frame. Any exception in doProcess, including a detector
 * init failure, makes it return false. The success and failure listener methods do nothing, so
 * results reach the caller only through onFrameDetected.
 */
package com.alibaba.security.biometrics.face;

import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.Processor;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;

/**
 * 只进行人脸检测时的检测处理逻辑，仅关心传入图片中是否有人脸, 不关心用户录入的内容.
 * 
 *
 */
public abstract class FaceDetectProcessor extends Processor implements LivenessDetector.DetectListener {
    protected int originHeight;
    protected int originWidth;

    public FaceDetectProcessor() {
        authType = AuthContext.AuthType.BIO_FACE;
    }

    @Override
    protected boolean doProcess(AuthContext context) {
        try {
            byte[] data = context.getAuthParams().getByteArray("K_IMG_DATA");
            int rotation = context.getAuthParams().getInt("K_IMG_ROTATION");
            // A quarter turn swaps the axes: a 640 by 480 image at rotation 90 gives originWidth
            // 480 and originHeight 640.
            if (rotation == 90 || rotation == 270) {
                originWidth = context.getAuthParams().getInt("K_IMG_HEIGHT");
                originHeight = context.getAuthParams().getInt("K_IMG_WIDTH");
            } else {
                originWidth = context.getAuthParams().getInt("K_IMG_WIDTH");
                originHeight = context.getAuthParams().getInt("K_IMG_HEIGHT");
            }

            // getDetector is called again below and in onFrameDetected; FaceDetectProcessorHisign
            // caches its detector, so these calls return the same instance.
            if (getDetector(context) == null) {
                Log.e("FaceDetectProcessor", "getDetector() fail");
                return false;
            }

            // The detector gets the unrotated width and height together with the rotation and the
            // full parameter set.
            getDetector(context).doDetect(data,
                    context.getAuthParams().getInt("K_IMG_WIDTH"),
                    context.getAuthParams().getInt("K_IMG_HEIGHT"),
                    rotation,
                    context.getAuthParams());
            return true;
        }
        catch (Exception error) {
            Log.e("FaceDetectProcessor", String.valueOf(error.getMessage()));
            error.printStackTrace();
            return false;
        }
    }

    /**
     * 获取liveness检测器实例
     */
    protected abstract LivenessDetector getDetector(AuthContext context);

    @Override
    public void onFrameDetected(long timeToTimeout,
                                FaceFrame frame) {

        // Only a FaceDetectCallback receives results; with no callback, or one of another type,
        // the frame is dropped without notice.
        if (authContext.getAuthCallback() == null ||
            !(authContext.getAuthCallback() instanceof FaceDetectCallback)) {

            return;
        }
        FaceDetectCallback callback = (FaceDetectCallback) authContext.getAuthCallback();
        FaceDetectResult result = new FaceDetectResult();

        // With no frame or no face, the callback still receives a result with nothing set on it.
        if (frame != null && frame.hasFace()) {
            result.setFacesDetected(frame.facesDetected());

            if (frame.getFacePos() != null) {
                RectF facePosition = new RectF(frame.getFacePos());
                result.setFacePosition(facePosition);
            }
            if (frame.getFaceSize() != null) {
                Rect faceSize = new Rect(frame.getFaceSize());
                result.setFaceSize(faceSize);
            }

            if (frame.getDetectInfo() != null) {
                // Quality and brightness are copied only when positive, and blur only within 0 to
                // 1, so out-of-range readings leave those fields unset.
                if (frame.getDetectInfo().getFaceQuality() > 0) {
                    result.setFaceQuality(frame.getDetectInfo().getFaceQuality());
                }
                if (frame.getDetectInfo().getBrightness() > 0) {
                    result.setBrightness(frame.getDetectInfo().getBrightness());
                }
                if (frame.getDetectInfo().getGaussianBlur() >= 0 &&
                    frame.getDetectInfo().getGaussianBlur() <= 1) {
                    result.setGaussianBlur(frame.getDetectInfo().getGaussianBlur());
                }
            }
            
            if (frame.getExts() != null &&
                    frame.getExts().containsKey("K_RESULT")) {
                result.setSuccess(frame.getExts().getBoolean("K_RESULT", false));
                // On success, the image data of the first valid frame held by the detector becomes
                // the best image.
                if (result.isSuccess()) {
                    if (getDetector(authContext).getValidFrame() != null &&
                            getDetector(authContext).getValidFrame().size() > 0) {
                        FaceFrame face = (FaceFrame) getDetector(authContext).getValidFrame().get(0);
                        result.setBestImageData(face.getImageData());
                    }
                }
            }
            
            if (frame.getExts() != null &&
                    frame.getExts().containsKey("K_ERRORCODE")) {
                // Error codes are passed through as the int array stored under K_ERRORCODE.
                result.setErrors(frame.getExts().getIntArray("K_ERRORCODE"));
            }
            result.setImageWidth(frame.getImageWidth());
            result.setImageHeight(frame.getImageHeight());
        }
        callback.onFaceDetected(authContext, result);
    }

    @Override
    public LivenessDetector.DetectType onDetectSuccess(FaceFrame liveFrame) {
        return null;
    }

    @Override
    public void onDetectFailed(LivenessDetector.DetectFailedType result) {
    }
}
