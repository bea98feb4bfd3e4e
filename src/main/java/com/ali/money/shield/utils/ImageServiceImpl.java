/*
 * Holds one shared camera, opened by startPreview on a surface and freed by close, and reports to
 * the handler passed to startPreview, which getPicture's callback also uses. startPreview must
 * come first: without it getPicture reports an error, and the picture callback needs the context
 * and handler it stored. loadBitmap stands apart and decodes a saved picture at a reduced size.
 */
package com.ali.money.shield.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The camera of the open-shop picture screens. It tells the screen's handler: 2001 when the
 * preview runs (the screen then asks for focus now and then), 2002 with an ImageMetaData when a
 * picture is taken, 2022 when no camera can be used.
 */
public class ImageServiceImpl {
    public static final int MSG_AUTO_FOCUS = 2001;
    public static final int MSG_PICTURE = 2002;
    public static final int MSG_CAMERA_ERROR = 2022;

    /**
     * Created on the first getInstance, so every screen shares one camera and one handler.
     */
    private static ImageServiceImpl sInstance;

    private Camera mCamera;
    private Handler mHandler;
    private Context mContext;

    public static synchronized ImageServiceImpl getInstance() {
        if (sInstance == null) {
            sInstance = new ImageServiceImpl();
        }
        return sInstance;
    }

    /** Opens the front or back camera (another one when that facing is missing) on the surface. */
    public void startPreview(Context context, boolean front, SurfaceHolder holder, Handler handler) {
        mContext = context;
        mHandler = handler;
        // Releases a camera held from an earlier call before opening another.
        close();
        try {
            int count = Camera.getNumberOfCameras();
            // Falls back to camera 0 when none has the wanted facing; only a device with no
            // cameras gives -1 and the error message.
            int id = count > 0 ? 0 : -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == (front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK)) {
                    id = i;
                    break;
                }
            }
            if (id < 0) {
                handler.sendEmptyMessage(MSG_CAMERA_ERROR);
                return;
            }
            mCamera = Camera.open(id);
            Camera.getCameraInfo(id, info);
            // Rotates the preview clockwise by a fixed 270 degrees for the front camera and 90 for
            // others, whatever the device's current rotation.
            mCamera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            handler.sendEmptyMessage(MSG_AUTO_FOCUS);
        } catch (Exception e) {
            // A failure to open or preview, such as a camera held elsewhere, releases whatever was
            // opened before reporting.
            close();
            handler.sendEmptyMessage(MSG_CAMERA_ERROR);
        }
    }

    /** Takes a picture; with store, it is also written to a file (ImageMetaData.filePath). */
    public void getPicture(final boolean store) {
        if (mCamera == null) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_CAMERA_ERROR);
            }
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                ImageMetaData metaData = new ImageMetaData();
                metaData.data = data;
                metaData.isNeedStore = store;
                if (store) {
                    // Named by the current time in the app's cache directory; if writing fails,
                    // filePath stays unset and the picture is still sent.
                    File file = new File(mContext.getCacheDir(), "openshop_" + System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(data);
                        metaData.filePath = file.getAbsolutePath();
                    } catch (Exception e) {
                        Log.e("ImageServiceImpl", e.toString());
                    }
                }
                // The preview stops after a picture is taken, so it is restarted for the next one.
                camera.startPreview();
                mHandler.obtainMessage(MSG_PICTURE, metaData).sendToTarget();
            }
        });
    }

    public void setAutoFocus() {
        if (mCamera != null) {
            try {
                mCamera.autoFocus(null);
            } catch (RuntimeException e) {
                Log.e("ImageServiceImpl", e.toString());
            }
        }
    }

    /**
     * Keeps the camera open; only close releases it.
     */
    public void pause() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    public void close() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** The picture at path, scaled down to about w x h (0 keeps its size); null when unreadable. */
    public Bitmap loadBitmap(String path, int w, int h) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size while the next halving still leaves both sides at least the
        // target. Example: 4000x3000 to 1000x750 goes 1, 2, 4 and stops before 8, decoding at
        // 1000x750.
        while (w > 0 && h > 0 && options.outWidth / (sample * 2) >= w && options.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
