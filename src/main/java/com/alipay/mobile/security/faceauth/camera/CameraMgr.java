/*
 * Process-wide singleton that drives the legacy android.hardware.Camera API for face capture. The
 * expected order is setListener, then openCamera, which picks the front camera or the back camera
 * when Config's rotation mode was on at the first getInstance, then startPreview with a
 * SurfaceHolder, then optional setPreviewCallback, autoFocus and takePicture. stopCamera ends the
 * sequence, releasing the device and also clearing the listener. Open and preview failures go to
 * the listener as ERROR_CAMERA_UNCONNECT instead of being thrown, and isPreviewing both blocks a
 * second startPreview and gates takePicture.
 */
package com.alipay.mobile.security.faceauth.camera;

import android.annotation.SuppressLint;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;

import com.alipay.mobile.security.faceauth.FaceDetect;
import com.alipay.mobile.security.faceauth.config.Config;
import com.alipay.mobile.security.faceauth.util.CamParaUtil;
import com.alipay.mobile.security.faceauth.util.FaceLog;

import java.util.List;

/**
 * <p>the camera impl</p>
 * <br> front camera, focusMode, (auto, video)
 */
@SuppressLint("InlinedApi")
public class CameraMgr implements AndroidCamera {
    //when not opened = false,
    private boolean isPreviewing = false;
    private float mPreviwRate = -1f;
    /**
     * Lazily created by getInstance, which is synchronized so concurrent first calls build one
     * instance.
     */
    private static CameraMgr mCameraInterface;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private AndroidCameraListener mAndroidCameraListener;
    /**
     * Fixed in the constructor from Config; because the singleton is built once, later changes to
     * rotation mode do not switch cameras.
     */
    private boolean isBackFaceCameraModel = false;

    public interface CamOpenOverCallback {
        void cameraHasOpened();
    }

    private Camera mCamera;
    private Camera.Parameters mParams;

    private int mFocusMode; // 摄像头对焦模式: 1 auto, 2 continuous video

    private CameraMgr() {
        if (Config.getInstance().isRotationMode()) {
            isBackFaceCameraModel =true;
        }
    }

    public static synchronized CameraMgr getInstance() {
        if (mCameraInterface == null) {
            mCameraInterface = new CameraMgr();
        }
        return mCameraInterface;
    }

    /**
     * Both sizes are 0 until a startPreview succeeds and keep their last values after stopCamera.
     */
    public int getPreviewWidth() {
        return mPreviewWidth;
    }
    public int getPreviewHeight() {
        return mPreviewHeight;
    }
    @Override
    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        // Silently ignored while no camera is open, before openCamera succeeds or after
        // stopCamera.
        if(mCamera != null) {
            mCamera.setPreviewCallback(previewCallback);
        }
    }

    private void openCamera(int id) {
        FaceLog.d("CamopenCameraera open....");
        try {
            // On failure mCamera keeps its previous value, null on a fresh instance, and the
            // listener, if set, receives ERROR_CAMERA_UNCONNECT.
            mCamera = Camera.open(id);
        } catch (Exception e) {
            if (mAndroidCameraListener != null) {
                mAndroidCameraListener.onError(FaceDetect.ERROR_CAMERA_UNCONNECT);
            }
        }
    }
    @Override
    public void openCamera() {
        int id;
        if (isBackFaceCameraModel) {
            id = findBackFacingCamera();
        } else {
            id = findFrontFacingCamera();
        }
        //if sdk <= 8, finding a camera id is not supported and -1 is returned
        if (id >= 0) {
            openCamera(id);
        } else {
            // No matching camera or an old SDK is only logged here; the listener is not told, and
            // on a fresh instance startPreview then does nothing because mCamera is null.
            FaceLog.e("open camera fail");
        }
    }

    //find the first front facing camera id
    private int findFrontFacingCamera() {
        int cameraId = -1;
        if (Build.VERSION.SDK_INT > 8) {
            // Search for the front facing camera
            cameraId = findFacingCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        return cameraId;
    }

    private int findBackFacingCamera() {
        int cameraId = -1;
        if (Build.VERSION.SDK_INT > 8) {
            //Search for the back facing camera
            cameraId = findFacingCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        return cameraId;
    }

    private int findFacingCamera(int cameraface) {
        int cameraId = -1;
        // Camera.getNumberOfCameras and Camera.CameraInfo arrived in API level 9, hence the SDK
        // check.
        if (Build.VERSION.SDK_INT > 8) {
            // Search for the first camera with the given facing
            int numberOfCameras = Camera.getNumberOfCameras();
            // Returns the lowest index with the wanted facing; a device with only a back camera
            // asked for the front yields -1.
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == cameraface) {
                    FaceLog.i("Camera found " + cameraface);
                    cameraId = i;
                    break;
                }
            }
        }
        return cameraId;
    }
    /**
     * 开启预览
     */
    @Override
    public void startPreview(SurfaceHolder surfaceHolder, float previewRate) {
        //if prviewing, return
        FaceLog.d("doStartPreview...");

        // A second call while previewing keeps the current sizes and surface, ignoring the new
        // holder and rate.
        if (isPreviewing) {  // means camera has been opened
            return;
        }
        // With no open camera the call does nothing and reports no error.
        if (mCamera != null) {
            try {
                // A failure here is reported to the listener and the preview stays off.
                mParams = mCamera.getParameters();
            } catch (Exception e) {
                if (mAndroidCameraListener != null) {
                    mAndroidCameraListener.onError(FaceDetect.ERROR_CAMERA_UNCONNECT);
                }
                return;
            }
            mParams.setPictureFormat(ImageFormat.JPEG);//设置拍照后存储的图片格式
            // 打印支持的格式
            CamParaUtil.getInstance().printSupportPictureSize(mParams);
            CamParaUtil.getInstance().printSupportPreviewSize(mParams);

            List<Camera.Size> presize = mParams.getSupportedPreviewSizes();
            for(Camera.Size p: presize) {
                FaceLog.d("presize:" + p.width + " " + p.height);
            }
            // auto set picture size according to the preview rate
            Camera.Size pictureSize = CamParaUtil.getInstance().getPropPictureSize(
                    mParams.getSupportedPictureSizes(), previewRate, 600);
            // The picture size is picked by CamParaUtil from the supported sizes using previewRate
            // and 600, and applied as returned.
            mParams.setPictureSize(pictureSize.width, pictureSize.height);

            // auto set preview size according to the preview rate
            Camera.Size previewSize = CamParaUtil.getInstance().getPropPreviewSize(
                    mParams.getSupportedPreviewSizes(), previewRate,
                    600);
            mParams.setPreviewSize(previewSize.width, previewSize.height);



            // 270 or 90 degrees per Config; this rotates only the on-screen preview, not the frame
            // bytes delivered to preview callbacks.
            if (Config.getInstance().isDisplayMode270()) {
                mCamera.setDisplayOrientation(270);
            } else {
                mCamera.setDisplayOrientation(90);
            }

            CamParaUtil.getInstance().printSupportFocusMode(mParams);
            List<String> focusModes = mParams.getSupportedFocusModes();

            for (String ff: focusModes) {
                FaceLog.i(ff +"");
            }

            // Continuous video is preferred and written into the parameters; auto only records
            // mode 1 for autoFocus to use. With neither supported, mFocusMode keeps its earlier
            // value, 0 on a fresh instance.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                mFocusMode = 2;
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                mFocusMode = 1;
            }
            // All parameter changes above take effect only in this single call, before the preview
            // starts.
            mCamera.setParameters(mParams);
            // A surface or start failure reports the error and returns before isPreviewing is set,
            // so takePicture stays disabled.
            try {
                mCamera.setPreviewDisplay(surfaceHolder);
                mCamera.startPreview();//开启预览
            } catch (Exception e) {
                FaceLog.e(e.toString());
                if (mAndroidCameraListener != null) {
                    mAndroidCameraListener.onError(FaceDetect.ERROR_CAMERA_UNCONNECT);
                }
                return;
            }
            isPreviewing = true;
            mPreviwRate = previewRate;
            // Read back from the parameters, so the stored size is the one chosen above, for
            // example 640 by 480 if CamParaUtil picked that entry.
            mPreviewWidth = mParams.getPreviewSize().width;
            mPreviewHeight = mParams.getPreviewSize().height;
            FaceLog.i("PreviewSize--With = " + mPreviewWidth
                    + "Height = " + mPreviewHeight);
            FaceLog.i("PictureSize--With = "
                    + mParams.getPictureSize().width + "Height = "
                    + mParams.getPictureSize().height);
        }
    }

    /**
     * 停止预览，释放Camera
     */
    @Override
    public void stopCamera() {
        // The listener is dropped first and on every call, even when no camera is open, so
        // setListener must run again before the next openCamera to get error reports.
        mAndroidCameraListener=null;
        if (null != mCamera) {
            // Preview stops and both callbacks are cleared before release, so no frame reaches a
            // stale callback; mCamera is then nulled so later calls see no open camera.
            mCamera.stopPreview();
            mCamera.setOneShotPreviewCallback(null);
            mCamera.setPreviewCallback(null);
            isPreviewing = false;
            mPreviwRate = -1f;
            mCamera.release();
            mCamera = null;
        }
    }

    //Callback after picture
    CameraPictureCallback mCameraPictureCallback ;    // might be null  // if takePicture twice, will be changed
    Camera.ShutterCallback mShutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {
            // 按下快门瞬间的操作, only logs
            FaceLog.i ("myShutterCallback:onShutter...");
        }
    };
    Camera.PictureCallback mJpegPictureCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {    // data is jpg

            // The JPEG bytes go to the callback of the latest takePicture call, if one was given.
            if (mCameraPictureCallback!=null) {
                mCameraPictureCallback.onPictureTaken(data);
            }

            FaceLog.d("myJpegCallback:onPictureTaken...");
            // restart the preview after the picture is taken
            mCamera.stopPreview();
            mCamera.startPreview();
            isPreviewing = true;
        }
    };
    public interface CamTakePreviewCallback {
        void onTakenPreview(byte[] previewData, int w, int h);
    }

    public void takePicture(CameraPictureCallback callback) {
        // Ignored unless the preview is running; a failure of takePicture is only logged, and the
        // callback is then never called.
        if (isPreviewing && (mCamera != null)) {
            mCameraPictureCallback  =callback;
            try {
                // No shutter or raw callbacks are passed, so only the JPEG callback runs.
                mCamera.takePicture(null, null, mJpegPictureCallback);
            }
            catch (Exception e) {
                FaceLog.e (e.toString());
            }
        }
    }

    Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean sucess, Camera cam) {
            FaceLog.d("onAutoFocus:"+sucess);
        }
    };

    // triggers a single auto focus in auto mode; continuous video mode focuses by itself
    @Override
    public void autoFocus() {
        // Needs mFocusMode 1, which only startPreview sets; before any startPreview it is 0 and
        // nothing happens, and the focus outcome is only logged.
        if (mFocusMode == 1 && mCamera != null) {
            mCamera.autoFocus(mAutoFocusCallback);
        } else if (mFocusMode == 2) {
        }
    }

    @Override
    public void setListener(AndroidCameraListener androidCameraListener) {
        mAndroidCameraListener=androidCameraListener;
    }


}
