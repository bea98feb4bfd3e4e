/*
 * Drives a full-screen camera screen that takes one identity photo per visit: a half-body photo,
 * the front of an ID card or the back of one, chosen by the capture type held in the shared
 * OpenShopDataManager. Once the preview surface reports its size, initUi lays out the guides for
 * that type and picks the camera facing, then ImageServiceImpl starts the preview and reports back
 * through mHandler. A captured picture is stored in the manager together with the latest
 * accelerometer reading, and OpenShopShowPicActivity is opened to review it. A RESULT_OK from that
 * screen is passed up to the caller and this screen closes; any other result leaves it open for a
 * retake.
 */
package com.ali.money.shield.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.money.shield.R;
import com.ali.money.shield.uilib.components.ALiToast;
import com.ali.money.shield.utils.Constant;
import com.ali.money.shield.utils.ImageMetaData;
import com.ali.money.shield.utils.ImageServiceImpl;
import com.ali.money.shield.utils.Log;
import com.ali.money.shield.utils.OpenShopDataManager;
import com.ali.money.shield.utils.UploadLiveFaceDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 开店宝，获取用户认证需要的图片
 */
public class OpenShopGetPicActivity extends BaseStatisticsActivity implements
		OnClickListener, Callback, SensorEventListener {

	/**
	 * Request code for the review screen; onActivityResult only acts on an OK result that carries
	 * this code.
	 */
	public static final int SHOW_PIC_REQUEST_CODE = 10000;
	private static final String TAG = "TestCameraActivity";
	private SurfaceView mSurfaceView;
	private ImageView mTakePhoto;
	private TextView mTakePicTips;

	private ImageView mNextPic;

	private View mCardBoxImg;

	private ImageView mTipsPicImageView;

	private ImageView mShenFenZhengFrontImg;
	private ImageView mShenFenZhengBackImg;

	private ImageView mTipsCloseImagView;

	private View mTemplatePicTipsLayout;

	/**
	 * True while the default sample picture is the template shown; the next_pic button flips it.
	 */
	private boolean mIsShowDefault = true;
	/**
	 * Camera facing passed to startPreview; initUi overwrites it for the body and card capture
	 * types before each preview start.
	 */
	private boolean isFrontCamera = false;

	private View mSwitchCamera;

	/**
	 * Static, so the list outlives this instance, and onCreate only replaces it when the launching
	 * intent has extras; it is forwarded to getNextSteps on each capture.
	 */
	private static ArrayList<String> imageTypes;

	/**
	 * Latest accelerometer reading from onSensorChanged; it stays 0 until the first event arrives.
	 */
	private float mSensorX;
	private float mSensorY;
	private float mSensorZ;

	private SensorManager mSensorManager;
	private Sensor mSensor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			// The extra-photo flag lives in the shared user model, so initUi and later screens
			// read the same value; without extras the previous flag and capture type are kept.
			OpenShopDataManager.getInstance().mOpenShopUserModel.isExtraPhoto = intent
					.getBooleanExtra("extraPhoto", false);
			if (OpenShopDataManager.getInstance().mOpenShopUserModel.isExtraPhoto) {
				OpenShopDataManager.getInstance().mNowGetPicType = Constant.CMD_GET_EXTRA_PIC;
			}
			imageTypes = intent.getStringArrayListExtra("imageTypes");
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.layout_openshop_getpic);

		mTakePhoto = (ImageView) findViewById(R.id.take_photo);
		mTakePhoto.setOnClickListener(this);

		mTakePicTips = (TextView) findViewById(R.id.take_photo_tips);
		mTakePicTips.setOnClickListener(this);

		findViewById(R.id.cancel_text).setOnClickListener(this);

		mTemplatePicTipsLayout = findViewById(R.id.template_pic_layout);

		mTipsCloseImagView = (ImageView) findViewById(R.id.template_man_pic_close);
		mTipsCloseImagView.setOnClickListener(this);

		mSurfaceView = (SurfaceView) findViewById(R.id.my_surfaceView);

		SurfaceHolder sh = mSurfaceView.getHolder();
		// Surfaces on API 10 and lower must be push-buffer surfaces to take a camera preview;
		// later versions set this themselves.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			sh.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		sh.addCallback(this);

		// Tapping the template overlay closes it and shows the camera switch again, if that button
		// was found in initUi.
		mTemplatePicTipsLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mTemplatePicTipsLayout.setVisibility(View.INVISIBLE);
				if (mSwitchCamera != null) {
					mSwitchCamera.setVisibility(View.VISIBLE);
				}
				mTakePicTips.setTextColor(Color.WHITE);
				mTakePicTips.setText(R.string.take_pic_tips_text_open);
			}
		});

		mTemplatePicTipsLayout.setVisibility(View.INVISIBLE);

		mCardBoxImg = findViewById(R.id.card_box);
		mShenFenZhengFrontImg = (ImageView) findViewById(R.id.shenfenzheng_front_tips_img);
		mShenFenZhengBackImg = (ImageView) findViewById(R.id.shenfenzheng_back_tips_img);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.take_photo) {
			// Disabled at once so a second tap cannot start another capture; onResume enables it
			// again when the review screen returns, and the branch below enables it if the tap
			// only closed the template.
			mTakePhoto.setEnabled(false);
			if (mTemplatePicTipsLayout.getVisibility() == View.VISIBLE) {

				mTemplatePicTipsLayout.setVisibility(View.INVISIBLE);

				mTakePicTips.setTextColor(Color.WHITE);
				mTakePicTips.setText(R.string.take_pic_tips_text_open);
				mTakePhoto.setEnabled(true);
			} else {
				ImageServiceImpl.getInstance().getPicture(true);
			}
		} else if (id == R.id.take_photo_tips) {
			// The template overlay only exists for the body and extra photo types; for card types
			// the tip text is hidden, so nothing happens.
			switch (OpenShopDataManager.getInstance().mNowGetPicType) {
			case Constant.CMD_GET_A_PIC_BODY:
			case Constant.CMD_GET_NOA_PIC_BODY:
			case Constant.CMD_GET_EXTRA_PIC: {
				if (mTemplatePicTipsLayout.getVisibility() == View.VISIBLE) {
					mTemplatePicTipsLayout.setVisibility(View.INVISIBLE);
					mTakePicTips.setTextColor(Color.WHITE);
					mTakePicTips.setText(R.string.take_pic_tips_text_open);
				} else {
					mTemplatePicTipsLayout.setVisibility(View.VISIBLE);
					mTakePicTips.setTextColor(0xFFFF7E00);
					mTakePicTips.setText(R.string.take_pic_tips_text_close);
				}
			}
				break;
			}
		} else if (id == R.id.cancel_text) {
			// With the template open, cancel only closes it; a second cancel leaves the screen.
			if (mTemplatePicTipsLayout.getVisibility() == View.VISIBLE) {
				mTemplatePicTipsLayout.setVisibility(View.INVISIBLE);
				mTakePicTips.setTextColor(Color.WHITE);
				mTakePicTips.setText(R.string.take_pic_tips_text_open);
			} else {
				finish();
			}
		} else if (id == R.id.template_man_pic_close) {
			if (mTemplatePicTipsLayout.getVisibility() == View.VISIBLE) {
				mTemplatePicTipsLayout.setVisibility(View.INVISIBLE);
				mTakePicTips.setTextColor(Color.WHITE);
				mTakePicTips.setText(R.string.take_pic_tips_text_open);
			}
		} else if (id == R.id.iv_swith_camera) {
			// Switching closes the current camera and starts a new preview on the same holder with
			// the flipped facing; any failure is printed and swallowed, leaving the flag flipped.
			isFrontCamera = !isFrontCamera;
			try {
				if (mTemplatePicTipsLayout.getVisibility() == View.VISIBLE) {
					mTemplatePicTipsLayout.setVisibility(View.GONE);
					mTakePicTips.setTextColor(Color.WHITE);
					mTakePicTips.setText(R.string.take_pic_tips_text_open);
				}
				ImageServiceImpl imageService = ImageServiceImpl.getInstance();
				imageService.close();
				SurfaceHolder holder = mSurfaceView.getHolder();
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
					holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				}
				holder.addCallback(this);
				imageService.startPreview(getApplicationContext(),
						isFrontCamera, holder, mHandler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (id == R.id.next_pic) {
			mIsShowDefault = !mIsShowDefault;

			Bitmap bitTemp;

			// Shows the default sample as index 0 or the external sample as index 1; if the chosen
			// file is missing or cannot be decrypted, the screen shows a toast and closes.
			if (mIsShowDefault) {
				bitTemp = null;
				if (OpenShopDataManager.getInstance().mOpenShopUserModel.sBigDefaultSampleImg != null) {
					bitTemp = OpenShopDataManager
							.decryptBitmapFromFile(OpenShopDataManager
									.getInstance().mOpenShopUserModel.sBigDefaultSampleImg);
				}
				if (bitTemp == null) {
					ALiToast.ShowLongToast(this,
							R.string.openshop_get_template_failed);
					finish();
					return;
				} else {
					mTipsPicImageView.setImageDrawable(new BitmapDrawable(
							bitTemp));
					OpenShopDataManager.getInstance().mSeleteTemplatePicIndex = 0;
				}
			} else {
				bitTemp = null;
				if (OpenShopDataManager.getInstance().mOpenShopUserModel.sBigExternalSampleImg != null) {
					bitTemp = OpenShopDataManager
							.decryptBitmapFromFile(OpenShopDataManager
									.getInstance().mOpenShopUserModel.sBigExternalSampleImg);
				}
				if (bitTemp == null) {
					ALiToast.ShowLongToast(this,
							R.string.openshop_get_template_failed);
					finish();
					return;
				} else {
					mTipsPicImageView.setImageDrawable(new BitmapDrawable(
							bitTemp));
					OpenShopDataManager.getInstance().mSeleteTemplatePicIndex = 1;
				}
			}
		}
	}

	/**
	 * Runs 100 ms after every surfaceChanged, right before startPreview, so the facing it sets
	 * decides which camera opens. Body and extra types use the front camera and may offer the
	 * camera switch, and card front and back types use the back camera with a card frame. Other
	 * types keep the current facing and layout.
	 */
	private void initUi() {
		// The switch row starts hidden and is shown again only for normal-classification users
		// below.
		View rl = findViewById(R.id.rl_switch_camera);
		if (rl != null) {
			rl.setVisibility(View.GONE);
		}
		switch (OpenShopDataManager.getInstance().mNowGetPicType) {
		case Constant.CMD_GET_A_PIC_BODY:
		case Constant.CMD_GET_NOA_PIC_BODY:
		case Constant.CMD_GET_EXTRA_PIC: {
			isFrontCamera = true;
			if (mTemplatePicTipsLayout.getVisibility() == View.VISIBLE) {
				mTemplatePicTipsLayout.setVisibility(View.INVISIBLE);
				mTakePicTips.setTextColor(Color.WHITE);
				mTakePicTips.setText(R.string.take_pic_tips_text_open);
			} else {
				// For a regular body photo the tip text is put in its highlighted state; an extra
				// photo keeps the plain text with the overlay hidden.
				if (!OpenShopDataManager.getInstance().mOpenShopUserModel.isExtraPhoto) {
					mTakePicTips.setTextColor(0xFFFF7E00);
					mTakePicTips
							.setText(R.string.take_pic_tips_text_close);
				} else if (OpenShopDataManager
						.getInstance().mOpenShopUserModel.isExtraPhoto) {
					mTemplatePicTipsLayout.setVisibility(View.INVISIBLE);
					mTakePicTips.setTextColor(Color.WHITE);
					mTakePicTips.setText(R.string.take_pic_tips_text_open);
				}
			}

			mTipsPicImageView = (ImageView) findViewById(R.id.template_pic);

			mNextPic = (ImageView) findViewById(R.id.next_pic);
			mNextPic.setOnClickListener(this);
			// Normal users get the camera switch and a half-body caption instead of the
			// next-sample button.
			if (OpenShopDataManager
					.getInstance().mOpenShopUserModel.mUserClassification == Constant.GET_USER_CLASSIFICATION_NORMAL) {
				mSwitchCamera = findViewById(R.id.iv_swith_camera);
				if (mSwitchCamera != null && rl != null) {
					mSwitchCamera.setVisibility(View.VISIBLE);
					rl.setVisibility(View.VISIBLE);

					mSwitchCamera.setOnClickListener(this);

					ImageView iv = (ImageView) findViewById(R.id.template_pic_tips_one);
					if (iv != null) {
						iv.setImageResource(R.drawable.kdbz_buzhou4_wenzi_halfbody);
					}
				}
				mNextPic.setVisibility(View.GONE);
			}
		}
			break;
		case Constant.CMD_GET_A_PIC_CARD_FRONT:
		case Constant.CMD_GET_NOA_PIC_CARD_FRONT: {
			mCardBoxImg.setVisibility(View.VISIBLE);
			mShenFenZhengFrontImg.setVisibility(View.VISIBLE);
			mTakePicTips.setVisibility(View.GONE);
			isFrontCamera = false;
		}
			break;
		case Constant.CMD_GET_NOA_PIC_CARD_BACK: {
			mCardBoxImg.setVisibility(View.VISIBLE);
			mShenFenZhengBackImg.setVisibility(View.VISIBLE);
			mTakePicTips.setVisibility(View.GONE);

			TextView tv = (TextView) findViewById(R.id.tv_card_tips);
			if (tv != null) {
				tv.setText(R.string.os_card_back_tips);
			}
			isFrontCamera = false;
		}
			break;

		}
		// Tapping this view asks the camera for one extra autofocus between the timed ones.
		ImageView autoTouch = (ImageView) findViewById(R.id.touch_auto_view);

		autoTouch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageServiceImpl imageService = ImageServiceImpl.getInstance();
				imageService.setAutoFocus();
			}
		});
		// Registers this activity for accelerometer events, so the tilt is known when a picture
		// arrives.
		initSensor();
	}

	@Override
	public void surfaceChanged(final SurfaceHolder holder, int format, int width,
			int height) {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// The 100 ms delay posts to mHandler, so the UI setup and the preview start run on the
		// main thread after this callback returns.
		holder.addCallback(this);

		// 延时 100ms 后初始化界面并启动预览
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				initUi();
				ImageServiceImpl imageService = ImageServiceImpl.getInstance();
				imageService.startPreview(getApplicationContext(),
						isFrontCamera, holder, mHandler);
			}
		}, 100);

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		ImageServiceImpl imageService = ImageServiceImpl.getInstance();
		// The camera is released whenever the preview surface goes away, and with it the autofocus
		// repeats. surfaceChanged starts both again.
		mHandler.removeMessages(ImageServiceImpl.MSG_AUTO_FOCUS);
		imageService.close();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Enabled again here because a capture disables the button and then opens the review
		// screen; coming back resumes this one.
		mTakePhoto.setEnabled(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageServiceImpl imageService = ImageServiceImpl.getInstance();
		// Lets ImageServiceImpl pause the camera while the screen is hidden; the camera itself is
		// released only when the surface is destroyed.
		imageService.pause();
	}

	/**
	 * Stores the capture path in the slot for the current capture type together with the
	 * accelerometer values read at that moment. The path and raw data also go into the temp fields
	 * for every type. Objects that are not ImageMetaData are ignored, and capture types outside
	 * the listed cases fill only the temp fields.
	 */
	protected void cacheImageTempData(Object obj) {
		if (obj instanceof ImageMetaData) {
			ImageMetaData metaData = (ImageMetaData) obj;
			switch (OpenShopDataManager.getInstance().mNowGetPicType) {
			case Constant.CMD_GET_A_PIC_BODY:
			case Constant.CMD_GET_NOA_PIC_BODY:
			case Constant.CMD_GET_EXTRA_PIC:
				OpenShopDataManager.getInstance().mManSenX = mSensorX;
				OpenShopDataManager.getInstance().mManSenY = mSensorY;
				OpenShopDataManager.getInstance().mManSenZ = mSensorZ;
				OpenShopDataManager.getInstance().mOpenShopUserModel.sTakeManPic = metaData.filePath;
				break;
			case Constant.CMD_GET_A_PIC_CARD_FRONT:
			case Constant.CMD_GET_NOA_PIC_CARD_FRONT:
				OpenShopDataManager.getInstance().mCardForeSenX = mSensorX;
				OpenShopDataManager.getInstance().mCardForeSenY = mSensorY;
				OpenShopDataManager.getInstance().mCardForeSenZ = mSensorZ;
				OpenShopDataManager.getInstance().mOpenShopUserModel.sTakeCardForePic = metaData.filePath;
				break;
			case Constant.CMD_GET_NOA_PIC_CARD_BACK:
				OpenShopDataManager.getInstance().mCardBackSenX = mSensorX;
				OpenShopDataManager.getInstance().mCardBackSenY = mSensorY;
				OpenShopDataManager.getInstance().mCardBackSenZ = mSensorZ;
				OpenShopDataManager.getInstance().mOpenShopUserModel.sTakeCardBackPic = metaData.filePath;
				break;

			}
			OpenShopDataManager.getInstance().mOpenShopUserModel.sTempTakePic = metaData.filePath;
			OpenShopDataManager.getInstance().mOpenShopUserModel.bTempTakePic = metaData.data;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Detaches drawables from the image views on destroy so the views no longer hold the bitmaps.
	 */
	private void releaseImageViews() {
		releaseImageView(mTakePhoto);
		releaseImageView(mTipsCloseImagView);
		releaseImageView(mTipsPicImageView);
		releaseImageView(mNextPic);
	}

	@Override
	protected void onDestroy() {
		if (mSensorManager != null) {
			// Unregistering the listener alone removes it from every sensor it was registered for,
			// including repeat registrations from each initUi run.
			mSensorManager.unregisterListener(this);
		}
		releaseImageViews();
		super.onDestroy();
	}

	/**
	 * Returns the size with the largest pixel area, keeping the first one on ties because the
	 * compare is strict; for 640x480 (307200) and 1280x720 (921600) it picks 1280x720. The list
	 * must not be empty, since get(0) runs first.
	 */
	private Camera.Size getBestSupportedSize(List<Camera.Size> supportedPreviewSizes) {
		Camera.Size bestSize = supportedPreviewSizes.get(0);
		int largestArea = supportedPreviewSizes.get(0).height
				* supportedPreviewSizes.get(0).width;
		for (Camera.Size s : supportedPreviewSizes) {
			int area = s.width * s.height;
			if (area > largestArea) {
				bestSize = s;
				largestArea = area;
			}
		}
		return bestSize;
	}

	/**
	 * Same largest-area pick as getBestSupportedSize, with the first size used as the starting
	 * point.
	 */
	private Camera.Size getPicSupportedSize(List<Camera.Size> supportedPreviewSizes) {
		Camera.Size bestSize = supportedPreviewSizes.get(0);
		int largestArea = bestSize.width * bestSize.height;
		for (Camera.Size s : supportedPreviewSizes) {
			int area = s.width * s.height;
			if (area > largestArea) {
				bestSize = s;
				largestArea = area;
			}
		}
		return bestSize;
	}

	private void initSensor() {
		// The accelerometer runs at the normal delay rate; if the system gives no SensorManager,
		// only a debug log is written and the sensor fields stay at 0.
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		if (mSensorManager != null) {
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			mSensorManager.registerListener(this, mSensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
		if (mSensorManager == null) {
			Log.d(TAG, "deveice not support SensorManager");
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor == null) {
			return;
		}

		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// The values are acceleration along the device x, y and z axes in m/s², as
			// SensorManager defines them.
			mSensorX = event.values[0];
			mSensorY = event.values[1];
			mSensorZ = event.values[2];
		}
	}

	/**
	 * Handed to ImageServiceImpl.startPreview, so it handles that service's picture, autofocus and
	 * error messages on the main thread.
	 */
	protected Handler mHandler = new MyHandler(this);

	/**
	 * Clearing the callback removes the drawable's reference back to its view before the image and
	 * background are dropped.
	 */
	private void releaseImageView(ImageView imageView) {
		if (imageView != null) {
			Drawable d = imageView.getDrawable();
			if (d != null) {
				d.setCallback(null);
			}
			imageView.setImageDrawable(null);
			imageView.setBackgroundDrawable(null);
		}
	}

	/**
	 * Returns the index of the first camera with the requested facing, or -1 when none matches or
	 * there are no cameras.
	 */
	private int findCamera(boolean frontCamera) {
		int cameraId = -1;
		CameraInfo info = new Camera.CameraInfo();
		int numberOfCameras = Camera.getNumberOfCameras();

		if (numberOfCameras >= 0) {

			for (int i = 0; i < numberOfCameras; i++) {
				Camera.getCameraInfo(i, info);

				if (info.facing == (frontCamera ? CameraInfo.CAMERA_FACING_FRONT
						: CameraInfo.CAMERA_FACING_BACK)) {
					cameraId = i;
					break;
				}
			}
		}
		return cameraId;
	}

	private int getRotate() {
		// Rotation of 270 degrees for the front camera and 90 for the back camera.
		return isFrontCamera ? 270 : 90;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the review screen closes this screen and passes the result and
		// data on; cancelling there returns here for a retake.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SHOW_PIC_REQUEST_CODE:
				setResult(resultCode, data);
				finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Declared as an inner class, so it reaches the activity's fields and methods through the
	 * enclosing instance; the constructor argument is not kept.
	 */
	private class MyHandler extends Handler {

		public MyHandler(Activity activity) {
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ImageServiceImpl.MSG_PICTURE: {
				// 得到图片
				cacheImageTempData(msg.obj);
				// The review screen gets the next steps computed from the current capture type and
				// the requested image types list.
				Intent intent = new Intent(OpenShopGetPicActivity.this,
						OpenShopShowPicActivity.class);
				intent.putExtra("nextStep",
						UploadLiveFaceDataHelper.getNextSteps(
								OpenShopDataManager.getInstance().mNowGetPicType,
								imageTypes));
				startActivityForResult(intent, SHOW_PIC_REQUEST_CODE);
			}
				break;
			case ImageServiceImpl.MSG_AUTO_FOCUS: {
				// 设置自动对焦
				ImageServiceImpl imageService = ImageServiceImpl.getInstance();
				imageService.setAutoFocus();
				// Re-posts itself, so autofocus repeats every 6000 ms until the preview surface
				// goes away.
				sendEmptyMessageDelayed(ImageServiceImpl.MSG_AUTO_FOCUS, 6000);
			}
				break;
			case ImageServiceImpl.MSG_CAMERA_ERROR: {
				// 相机服务不可用
				ALiToast.ShowShortToast(getApplicationContext(),
						R.string.os_take_photo_failed);
				// The screen closes when the camera cannot be used, after a short toast.
				finish();
			}
				break;
			}
		}
	}
}
