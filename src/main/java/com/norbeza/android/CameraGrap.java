/*
 * Wraps CameraHelper so that every frame it produces passes through one inner callback. That
 * callback forwards the frame to the callback set by setOnFrameCB and, when frameToPreview is
 * true, to the CameraFrame set by setmCameraCb, tagged as NV21. Preview size reports likewise go
 * to two optional listeners, the ext one first. The overriding setters only store their callback,
 * so the inner callbacks registered in the constructor stay with CameraHelper. startGrap opens the
 * camera, and InitCView starts a preview on an off-screen texture.
 */
package com.norbeza.android;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.norbeza.android.SreenRecorder.IKScreenRecordService;
import com.norbeza.android.newCamera.CameraHelper;

/**
 * The camera as VcsApi drives it: CameraHelper under the names VcsApi calls. With a frame
 * callback wanted (the second constructor argument), each captured frame also goes to the
 * CameraFrame callback, as NV21, for the preview views.
 */
public class CameraGrap extends CameraHelper {
    private final boolean frameToPreview;
    private IFrameCb frameCb;
    private CameraFrame cameraCb;
    private realPreviewSize sizeListen;
    private realPreviewSize sizeListenExt;

    public CameraGrap(Context context, boolean frameToPreview) {
        super(context);
        this.frameToPreview = frameToPreview;
        // Registered through super because this class overrides setOnFrameCB to only store the
        // callback; calling it without super would lose the forwarding.
        super.setOnFrameCB(new IFrameCb() {
            @Override
            public void onFrame(byte[] data, int width, int height, long timestamp) {
                if (frameCb != null) {
                    frameCb.onFrame(data, width, height, timestamp);
                }
                // Both callbacks are read on each frame, so setting or clearing one takes effect
                // from the next frame.
                if (CameraGrap.this.frameToPreview && cameraCb != null) {
                    cameraCb.onFrame(data, width, height, timestamp, IKScreenRecordService.COLOR_FormatNV21);
                }
            }
        });
        // setCameraSizeListen is not overridden here, so this wrapper is what CameraHelper holds;
        // outside listeners come in through the two setters below.
        setCameraSizeListen(new realPreviewSize() {
            @Override
            public void OnrealSize(int width, int height, int cameraId) {
                if (sizeListenExt != null) {
                    sizeListenExt.OnrealSize(width, height, cameraId);
                }
                if (sizeListen != null) {
                    sizeListen.OnrealSize(width, height, cameraId);
                }
            }

            // Left empty: only size reports are forwarded from this listener.
            @Override
            public void capPicture(String path) {
            }
        });
    }

    @Override
    public void setOnFrameCB(IFrameCb dataCb) {
        // Only stored; the inner callback from the constructor stays with CameraHelper and reads
        // this field on each frame.
        frameCb = dataCb;
    }

    @Override
    public void setmCameraCb(CameraFrame cb) {
        cameraCb = cb;
    }

    public void setOnRealSizeListen(realPreviewSize listen) {
        sizeListen = listen;
    }

    public void setOnRealSizeListenext(realPreviewSize listen) {
        sizeListenExt = listen;
    }

    /** true opens the back camera, false the front one. */
    @Override
    public void setDefaultCamera(boolean back) {
        // The flag is inverted before it reaches CameraHelper, so CameraHelper's own parameter has
        // the opposite meaning; change both together.
        super.setDefaultCamera(!back);
    }

    public boolean isBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            // The id comes from CameraHelper; if reading its info fails, the camera counts as not
            // the back one, so SwitchCamera(true) would then call changeCameraId.
            Camera.getCameraInfo(getCameraId(), info);
        } catch (RuntimeException e) {
            return false;
        }
        return info.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public void SwitchCamera(boolean back) {
        // changeCameraId is called only when the current facing differs from the wanted one, so a
        // repeated SwitchCamera with the same value does nothing.
        if (back != isBackCamera()) {
            changeCameraId();
        }
    }

    public void setPreViewSize(int width, int height) {
        setPreviewSize(width, height);
    }

    public void setFps(int fps) {
        setCameraFPS(fps);
    }

    /** CameraHelper turns the preview to the portrait display itself. */
    public void csetRotation(int degree) {
    }

    public boolean startGrap() {
        return openCamera();
    }

    /** Without a view the preview goes to an off-screen texture, so frames keep coming. */
    public void InitCView() {
        // The target is set before mystartPreview, so the preview has somewhere to go when it
        // starts.
        setCameraView(new SurfaceTexture(0));
        mystartPreview();
    }

    public void mystartCapture() {
        mystartcapture();
    }

    public void mystopCapture() {
        mystopcapture();
    }

    public int getCurrentWidth() {
        return getPreviewWidth();
    }

    public int getCurrentHeight() {
        return getPreviewHeight();
    }

    public void printfFPS(boolean print) {
    }

    public void destroy() {
        // All teardown is left to CameraHelper; the callbacks stored here are not cleared.
        releaseCameraHelper();
    }
}
