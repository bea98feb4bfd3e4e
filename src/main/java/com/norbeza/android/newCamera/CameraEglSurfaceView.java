/*
 * Shows a live camera preview by pairing a CameraHelper, which drives the camera, with a
 * CameraFboRender that the EGL surface view draws continuously. When the renderer reports its
 * SurfaceTexture, the helper attaches to it and opens the camera, and preview starts if
 * startPreView had already been called. The helper's status callback sends preview size and camera
 * id, with the stored screen angle, to the renderer. Most public methods forward camera settings
 * to the helper or display settings to the renderer, and do nothing once onDestroy has cleared
 * them.
 */
package com.norbeza.android.newCamera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;

import com.norbeza.android.CameraFrame;
import com.norbeza.android.IFrameCb;
import com.norbeza.android.Mylog;
import com.norbeza.android.realPreviewSize;

import java.util.List;

public class CameraEglSurfaceView extends EglSurfaceView implements CameraFboRender.OnSurfaceListener {
    private CameraHelper cameraHelper;
    private CameraFboRender render;
    private int cameraId = 1;
    private int textureId;
    /**
     * Set by startPreView and cleared by onDestroy; tells onSurfaceCreate whether to start preview
     * after opening the camera.
     */
    private boolean hasshow = false;
    /**
     * Screen angle sent with each size update to the renderer; 270 until setScreenAngle changes
     * it.
     */
    private int mAngle = 270;

    public CameraEglSurfaceView(Context context) {
        this(context, null);
    }

    public CameraEglSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Continuous mode redraws every frame without requests. The helper and renderer must exist
     * before setStatusListen, whose callback on the helper writes into the renderer.
     */
    public CameraEglSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setRenderMode(RENDERMODE_CONTINUOUSLY);
        setZOrderMediaOverlay(true);
        cameraHelper = new CameraHelper(context);
        render = new CameraFboRender(context);
        render.setOnSurfaceListener(this);
        setRender(render);
        setStatusListen();
    }


    public int getCameraPrivewWidth() {
        return cameraHelper.getPreviewWidth();
    }

    public int getCameraPrivewHeight() {
        return cameraHelper.getPreviewHeight();
    }

    /**
     * The camera is opened only here, once it has a texture to draw into, and a preview requested
     * earlier is started now. The texture id is kept for getTextureId.
     */
    @Override
    public void onSurfaceCreate(SurfaceTexture surfaceTexture, int textureId) {
        cameraHelper.setCameraView(surfaceTexture);
        OpenCamera();
        if (hasshow) {
            startPreView();
        }
        this.textureId = textureId;

    }

    /**
     * True only when the helper reports camera id 0; any other id, or no helper after onDestroy,
     * gives false.
     */
    public boolean isDefaultCak() {
        if (cameraHelper != null) {

            if (cameraHelper.getCameraId() == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    public void setDefaultCamera(boolean b) {
        if (cameraHelper != null) {
            cameraHelper.setDefaultCamera(b);
        }
    }

    /**
     * -1 means onDestroy has already released the helper.
     */
    public int  getCameraId() {
        if (cameraHelper != null) {
            return  cameraHelper.getCameraId();
        }
        return -1;
    }


    public void setPreviewSize(int width, int height) {
        if (cameraHelper != null) {
            cameraHelper.setPreviewSize(width, height);
        }
    }

    public void setFocus(Point point) {
        if (cameraHelper != null) {
            cameraHelper.setmCameraFocus(point);
        }
    }

    public void setFps(int fps) {
        if (cameraHelper != null) {
            cameraHelper.setCameraFPS(fps);
        }
    }


    /**
     * After opening, passes the id the helper now holds to the renderer.
     */
    public void OpenCamera() {
        if (cameraHelper != null) {
            cameraHelper.openCamera();
        }
        if (render != null) {
            render.setCameraId(cameraHelper.getCameraId());
        }

    }

    public void CloseCamera() {
        if (cameraHelper != null) {
            cameraHelper.closeCamera();
        }
    }

    /**
     * Records the request so that onSurfaceCreate can start preview again once the surface exists
     * and the camera opens.
     */
    public void startPreView() {
        if (cameraHelper != null) {
            hasshow = true;
            cameraHelper.mystartPreview();
        }
    }

    public void stopPreview() {
        if (cameraHelper != null)
            cameraHelper.mystopPreview();
    }

    public void startCapture() {
        if (cameraHelper != null)
            cameraHelper.mystartcapture();
    }

    public void stopCapture() {
        if (cameraHelper != null)
            cameraHelper.mystopcapture();
    }


    public void setOnRealSizeListen(realPreviewSize ap) {
        if (cameraHelper != null) {
            cameraHelper.setCameraSizeListen(ap);
        }

    }

    public void setPreviewCallback(CameraFrame callback) {
        if (cameraHelper != null) {
            cameraHelper.setmCameraCb(callback);
        }
    }

    public void switchcameraId() {
        if (cameraHelper != null) {
            cameraHelper.changeCameraId();
        }
    }


    public void Opentorch(boolean b) {
        if (cameraHelper != null) {
            cameraHelper.switchLight(b);
        }
    }

    /**
     * Returns null, not an empty list, once the helper is gone.
     */
    public List<String> getWhiteBalance() {

        if (cameraHelper != null) {
            return cameraHelper.getWhiteBalance();
        } else
            return null;
    }


    public void setWhiteBalance(String value) {
        if (cameraHelper != null) {
            cameraHelper.setWhiteBalance(value);
        }
    }

    public List<String> getSceneMode() {
        if (cameraHelper != null) {
            return cameraHelper.getSceneMode();
        } else
            return null;
    }

    public void setSceneMode(String mode) {
        if (cameraHelper != null) {
            cameraHelper.setSceneMode(mode);
        }
    }

    /**
     * Both exposure bounds read 0 when no helper exists.
     */
    public int getmaxExposureCompensation() {
        if (cameraHelper != null) {
            return cameraHelper.getmaxExposureCompensation();
        } else {
            return 0;
        }
    }

    public int getmixExposureCompensation() {
        if (cameraHelper != null) {
            return cameraHelper.getmixExposureCompensation();
        } else {
            return 0;
        }
    }

    public void setExposureCompensation(int value) {
        if (cameraHelper != null) {
            cameraHelper.setExposureCompensation(value);
        }
    }

    public void setZoom(int zoom) {
        if (cameraHelper != null) {
            cameraHelper.setZoom(zoom);
        }
    }

    public void setScaleType(int scaleType) {
        if (render != null) {
            render.setScaleType(scaleType);
        }
    }


    public void setAngleAndMirror(int angle, boolean h, boolean v) {
        if (render != null)
            render.setAngleAndMirror(angle, h, v);
    }

    /**
     * Releases the camera, resets hasshow and drops both references, after which most other
     * methods do nothing.
     */
    public void onDestroy() {
        if (cameraHelper != null) {
            cameraHelper.releaseCameraHelper();
            cameraHelper = null;
            hasshow = false;
        }

        if (render != null)
            render = null;

    }

    public void onCameraResume() {
        if (cameraHelper != null) {
            cameraHelper.onResume();
        }

    }

    public int getTextureId() {
        return textureId;
    }

    /**
     * Each report from the helper, with width, height and camera id, is forwarded along with the
     * current mAngle, and dropped once render is null.
     */
    private void setStatusListen() {

        cameraHelper.setStatusListen(new CameraHelper.cameraStatus() {

            @Override
            public void onStatus(int width, int height, int ID) {

                if (render != null) {
                    render.setViewSize(width, height, ID, mAngle);
                }
            }
        });
    }

    /**
     * Re-sends the helper's current preview size and camera id with the new angle, so the change
     * applies without waiting for the next status report.
     */
    public void setScreenAngle(int angle) {
        Mylog.sendlogD("angle===" + angle);
        mAngle = angle;
        if (render != null) {
            render.setViewSize(cameraHelper.getPreviewWidth(), cameraHelper.getPreviewHeight(), cameraHelper.getCameraId(), mAngle);
        }
    }


    public void setOnFrameCB(IFrameCb mcb) {
        if (cameraHelper != null) {
            cameraHelper.setCameraBufferCallback(mcb);
        }
    }

    /**
     * Accepts and ignores the id; camera choice goes through switchcameraId and setDefaultCamera.
     */
    public void setCameraId(int id) {
    }

    public void setLANDSCAPE(int id) {
    }
}
