/*
 * Shows the camera preview and ties the camera to the surface's lifecycle, with every camera step
 * going through the shared CameraMgr instance. When the surface is created, the camera is opened
 * and error and frame callbacks are installed. When the surface changes, the preview starts on
 * this holder. When it is destroyed, the camera stops. Each event is then passed on to an optional
 * Listener.
 */
package com.alipay.mobile.security.faceauth.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.PreviewCallback;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alipay.mobile.security.faceauth.camera.AndroidCameraListener;
import com.alipay.mobile.security.faceauth.camera.CameraMgr;
import com.alipay.mobile.security.faceauth.util.DisplayUtil;
import com.alipay.mobile.security.faceauth.util.FaceLog;

@SuppressWarnings("deprecation")
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	Context mContext;
	SurfaceHolder mSurfaceHolder;
	CameraMgr mCameraInterface;
	Listener mSurfaceViewListener = null;
	float mPreviewRate;

	public CameraSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The screen rate is read once, at construction, and passed unchanged to every
		// startPreview call in surfaceChanged.
		mPreviewRate = DisplayUtil.getScreenRate(mContext.getApplicationContext());
		mSurfaceHolder = getHolder();
		mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		// Push-buffer type is needed for camera preview on old platforms; newer ones ignore the
		// call.
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mSurfaceHolder.addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		FaceLog.i("surfaceCreated...");
		// These callbacks live on the shared CameraMgr, so the most recently created surface owns
		// them. They check for a listener at each event rather than at registration, so a listener
		// set later still gets errors and frames.
		CameraMgr.getInstance().setListener(new AndroidCameraListener() {
			@Override
			public void onError(int error) {
				if (CameraSurfaceView.this.mSurfaceViewListener != null) {
					CameraSurfaceView.this.mSurfaceViewListener.onSurfaceError(error);
				}
			}
		});
		CameraMgr.getInstance().openCamera();
		CameraMgr.getInstance().setPreviewCallback(new PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] data, Camera camera) {
				if (CameraSurfaceView.this.mSurfaceViewListener != null) {
					CameraSurfaceView.this.mSurfaceViewListener.onPreviewFrame(data, camera);
				}
			}
		});
		if (mSurfaceViewListener != null) {
			mSurfaceViewListener.surfaceCreated();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		FaceLog.i("surfaceChanged...");
		// Preview starts here and not in surfaceCreated because the surface size is known only
		// now; it runs again on every size or format change.
		CameraMgr.getInstance().startPreview(mSurfaceHolder, mPreviewRate);
		if (mSurfaceViewListener != null) {
			mSurfaceViewListener.surfaceChanged();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		FaceLog.i("surfaceDestroyed...");
		// The camera is stopped before the listener hears of the destruction, since the surface it
		// drew to is going away.
		CameraMgr.getInstance().stopCamera();
		if (mSurfaceViewListener != null) {
			mSurfaceViewListener.surfaceDestroyed();
		}
	}

	public SurfaceHolder getSurfaceHolder() {
		return mSurfaceHolder;
	}


	public void setSurfaceViewListener(Listener listener) {
		mSurfaceViewListener = listener;
	}

	public interface Listener {
		public void surfaceCreated();

		public void surfaceChanged();

		public void surfaceDestroyed();

		public void onPreviewFrame(byte[] data, Camera camera);

		public void onSurfaceError(int error);

	}
}
