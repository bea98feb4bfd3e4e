/*
 * SurfaceView that owns the device camera, opening it on attach and releasing it on detach.
 * Preview starts when the surface is created and stops when it is destroyed. takePicture writes
 * the JPEG bytes to a timestamped file and reports the result through OnTakePictureInfo. openCam
 * is idempotent and is called again before each use, so a released camera reopens when needed.
 */
package com.ali.hzplc.mbl.android.view;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照预览视图：显示后置摄像头预览，takePicture拍摄JPEG照片并存为
 * &lt;SD卡&gt;/&lt;包名&gt;/image/yyyy-MM-dd-HH-mm-ss-SSS.jpg，结果通过OnTakePictureInfo回调。
 */
@SuppressWarnings("deprecation")
public class CustomCameraView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Null means no open camera, because it was never opened, it failed to open or it was
	 * released.
	 */
	private Camera mCamera;
	private OnTakePictureInfo mOnTakePictureInfo;

	public interface OnTakePictureInfo {
		void onTakePictureInofo(boolean rslt, File photoOrigFile);
	}

	public CustomCameraView(Context context) {
		this(context, null);
	}

	public CustomCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Surface events drive the preview start and stop.
		getHolder().addCallback(this);
	}

	public void setOnTakePictureInfo(OnTakePictureInfo lstn) {
		mOnTakePictureInfo = lstn;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		openCam();
	}

	@Override
	protected void onDetachedFromWindow() {
		destroyCam();
		super.onDetachedFromWindow();
	}

	private void openCam() {
		// Returns early if already open, so repeated calls do not open the camera twice.
		if (mCamera != null) {
			return;
		}
		try {
			mCamera = Camera.open();
			Camera.Parameters p = mCamera.getParameters();
			p.setPictureFormat(android.graphics.ImageFormat.JPEG);
			mCamera.setParameters(p);
			// Rotates only the on-screen preview for portrait; the saved JPEG bytes are not
			// rotated by this.
			mCamera.setDisplayOrientation(90);
		} catch (RuntimeException e) {
			// 摄像头被占用或无权限
			mCamera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Reopens the camera if destroyCam released it before the surface came back.
		openCam();
		if (mCamera == null) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera != null) {
			mCamera.stopPreview();
		}
	}

	/**
	 * 拍照；无可用摄像头时直接回调失败
	 */
	public void takePicture() {
		// A camera held elsewhere, or no permission, yields an immediate false result.
		openCam();
		if (mCamera == null) {
			callBack(false, null);
			return;
		}
		mCamera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				File dir = new File(Environment.getExternalStorageDirectory(), getContext().getPackageName() + "/image");
				dir.mkdirs();
				// Millisecond timestamps keep names apart unless two shots finish within the same
				// millisecond.
				File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA).format(new Date()) + ".jpg");
				boolean rslt = false;
				if (data != null) {
					try {
						FileOutputStream fos = new FileOutputStream(file);
						try {
							fos.write(data);
						} finally {
							fos.close();
						}
						rslt = true;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// The camera stops its preview after a shot, so it must be restarted here to keep
				// the view live.
				camera.startPreview();
				// The file is passed only on success; failures report null.
				callBack(rslt, rslt ? file : null);
			}
		});
	}

	private void callBack(boolean rslt, File file) {
		if (mOnTakePictureInfo != null) {
			mOnTakePictureInfo.onTakePictureInofo(rslt, file);
		}
	}

	/**
	 * 释放摄像头
	 */
	public void destroyCam() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}
}
