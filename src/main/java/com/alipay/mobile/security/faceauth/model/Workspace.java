/*
 * Runs a camera-based liveness check. While the WorkspaceState gate is running, camera preview
 * frames go to a Detector, and the Detector's callbacks step through a queue of required actions,
 * play audio prompts and report progress to a WorkListener. When every action passes, the best
 * frames kept for each action are either encrypted and saved as app files or base64-encoded and
 * sent through the upload thread. Errors such as timeout, no face, low light, shaking or repeated
 * failures go to the listener and, for some codes, become behavior records for upload. Expected
 * order: construct, set the listener and services, init(), startDetect(), and finally destroy().
 */
package com.alipay.mobile.security.faceauth.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.SensorEvent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.R;
import com.alipay.mobile.security.faceauth.FaceDetect;
import com.alipay.mobile.security.faceauth.behavior.Behavior;
import com.alipay.mobile.security.faceauth.behavior.BehaviorMine;
import com.alipay.mobile.security.faceauth.behavior.BehaviorTask;
import com.alipay.mobile.security.faceauth.behavior.InvokeType;
import com.alipay.mobile.security.faceauth.config.Config;
import com.alipay.mobile.security.faceauth.config.Contacts;
import com.alipay.mobile.security.faceauth.model.media.MediaService;
import com.alipay.mobile.security.faceauth.model.rpc.UpdateConfigResponse;
import com.alipay.mobile.security.faceauth.model.rpc.UploadListener;
import com.alipay.mobile.security.faceauth.model.rpc.UploadRequest;
import com.alipay.mobile.security.faceauth.model.rpc.UploadRequestItem;
import com.alipay.mobile.security.faceauth.model.rpc.UploadResponse;
import com.alipay.mobile.security.faceauth.model.rpc.UploadService;
import com.alipay.mobile.security.faceauth.model.rpc.Uploader;
import com.alipay.mobile.security.faceauth.model.strategy.ActionStrategy;
import com.alipay.mobile.security.faceauth.model.strategy.GroupActionStrategy;
import com.alipay.mobile.security.faceauth.model.thread.UploadWatchThread;
import com.alipay.mobile.security.faceauth.util.BitmapHelper;
import com.alipay.mobile.security.faceauth.util.DESCoder;
import com.alipay.mobile.security.faceauth.util.DateUtil;
import com.alipay.mobile.security.faceauth.util.FaceLog;
import com.alipay.mobile.security.faceauth.util.FileUtil;
import com.alipay.mobile.security.faceauth.util.RotateBitmapHelper;
import com.alipay.mobile.security.faceauth.util.SignHelper;
import com.alipay.mobile.security.faceauth.widget.CameraSurfaceView;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Acts as the Detector's result listener, the camera surface's frame listener and the session
 * timer's countdown listener, so these three sources all drive the same shared state.
 */
public class Workspace implements Detector.DetectionListener, CameraSurfaceView.Listener,
		DetectTimerTask.TimerListener {
	protected static final int STOP_METHOD_INTERNAL = 1000;
	private static final int mMaxSize = 200;

	/**
	 * Holds the queue of pending actions, the current and previous action, and the running flag;
	 * onPreviewFrame only feeds frames to the detector while that flag is true.
	 */
	private class WorkspaceState {
		private List<Detector.DetectionType> detectionTypes;
		private boolean running = false;
		private Detector.DetectionType currentDetectionType = Detector.DetectionType.DONE;
		private Detector.DetectionType previewDetectionType = Detector.DetectionType.DONE;
		/**
		 * Rotation passed to doDetection with every frame: 270 by default, and 90 when the config
		 * is in rotation mode or 270-display mode.
		 */
		private int angle = 270;
		private boolean faceInSreen = false;
		/**
		 * Size of the queue when it was set, kept so getTypeIndex can work out how many actions
		 * have been taken from it.
		 */
		private int typeTotal = 0;
		/**
		 * Deferred restart used by startDelay; stop() removes it so that a pending delayed start
		 * cannot set running again after a stop.
		 */
		private Runnable mStartRunnable = new Runnable() {
			@Override
			public void run() {
				WorkspaceState.this.start();
			}
		};

		public WorkspaceState() {
			if (Config.getInstance().isRotationMode() || Config.getInstance().isDisplayMode270()) {
				angle = 90;
			}
		}

		public boolean isFaceInSreen() {
			return faceInSreen;
		}

		public void setFaceInSreen(boolean faceInSreen) {
			this.faceInSreen = faceInSreen;
		}

		public void setDetectionTypes(List<Detector.DetectionType> detectionTypes) {
			this.detectionTypes = detectionTypes;
			if (detectionTypes != null) {
				typeTotal = detectionTypes.size();
			}
		}

		public boolean isRunning() {
			return running;
		}

		/**
		 * Pauses frame feeding and cancels any earlier pending restart, so only the newest delay
		 * counts: two startDelay(1000) calls 500 ms apart resume running 1000 ms after the second
		 * call.
		 */
		public void startDelay(long delayMillis) {
			stop();
			mMainHandler.postDelayed(mStartRunnable, delayMillis);
		}

		public void start() {
			running = true;
		}

		/**
		 * Gives the 1-based position of the current action as the number of entries already taken
		 * from the queue. With two actions: after the first offer the size is 1, so the index is
		 * 1; after the second it is 0, so the index is 2; once the current action is DONE it
		 * returns 0.
		 */
		public int getTypeIndex() {
			int index = 0;
			if (detectionTypes != null && currentDetectionType != Detector.DetectionType.DONE) {
				index = typeTotal - detectionTypes.size();
			}
			return index;
		}

		public void stop() {
			if (mStartRunnable != null) {
				mMainHandler.removeCallbacks(mStartRunnable);
			}
			running = false;
		}

		public void destroy() {
			if (detectionTypes != null) {
				detectionTypes.clear();
			}
		}

		public Detector.DetectionType getPreDetectionType() {

			return previewDetectionType;
		}

		/**
		 * Moves the current action into the previous slot and takes the head of the queue as the
		 * new current action, or DONE when the queue is empty. Requires setDetectionTypes to have
		 * been given a non-null list.
		 */
		public Detector.DetectionType offerDetectionType() {
			previewDetectionType = currentDetectionType;
			currentDetectionType = Detector.DetectionType.DONE;
			if (detectionTypes.size() > 0) {
				currentDetectionType = detectionTypes.get(0);
				detectionTypes.remove(0);
			}
			return currentDetectionType;
		}

		public int getRotationAngle() {
			return angle;
		}

		public Detector.DetectionType getCurrentDetectionType() {
			return currentDetectionType;
		}

	}

	protected Context mContext;
	protected Detector mDetector;
	protected ActionStrategy mActionStrategy;
	protected WorkspaceState mWorkspaceState;
	protected ShakeOperator mShakeOperator;
	protected DetectTimerTask mDetectTimerTask;
	private List<BehaviorTask> mBehaviorTasks;
	protected Handler mMainHandler;
	protected UploadWatchThread mUploadWatchThread;
	protected MediaService mMediaService;
	protected RecordService mRecordService;
	protected UploadService mUploadService;
	protected WorkListener mWorkListener;
	protected Uploader mUploader = null;
	/**
	 * Vectors fed by addFrames, one entry per passed action: the detector's valid frame 1 goes
	 * here and frame 0 goes to mQualityFrames.
	 */
	protected Vector<DetectionFrame> mLiveFrames = new Vector<DetectionFrame>();
	protected Vector<DetectionFrame> mQualityFrames = new Vector<DetectionFrame>();
	/**
	 * Cleared by startFaceDetect so that the first frame afterwards fires onStart once and checks
	 * the light level.
	 */
	protected boolean firstInScreen = false;
	/**
	 * Becomes false when that first frame has a face at brightness 50 or below.
	 */
	protected boolean isFirstLightEnough = true;
	/**
	 * 检测错误的次数 stepMineTime>=2 为fail
	 */
	protected int stepMineTime = 0;

	/**
	 * 是否需要在检测失败或设备移动后等待1000ms的时间
	 */
	protected boolean isNeedDelay = true;
	/**
	 * Counts failure kinds for the current action; changeDetectionType replaces it and
	 * onDetectionSuccess attaches it to the finished task.
	 */
	private BehaviorMine mCurBehaviorMine;
	/**
	 * Set when an action starts; onDetectionSuccess subtracts it from the end time to get the task
	 * duration.
	 */
	private long mTaskStartTime;
	private BehaviorTask mCurBehaviorTask;
	private long mTaskEndTime;
	/**
	 * Sequence number written into each built behavior record and then increased.
	 */
	private int mBeHaviorIndex;
	/**
	 * Construction time; the behavior "mirror" value is the first startDetect time minus this
	 * value.
	 */
	private long mStartWorkTime;
	private StringBuilder mLogStringBuilder = new StringBuilder();
	/**
	 * Set once the last action passes before the timeout; while it is true, onFrameDetected stops
	 * reporting frame errors.
	 */
	private boolean isCompleteAction = false;
	private UserInfo mUserInfo;
	private boolean isPassMirror;
	private long mPassMirrorTime;
	/**
	 * Makes sure the timeout error is returned by getSystemError only once per startDetect.
	 */
	private boolean isRecordTimeout = false;
	/**
	 * No setter is shown, so completion always goes to saveUploadImage rather than
	 * uploadDetectFrame.
	 */
	private boolean isSaveUploadMode = true;
	private UploadInfo mUploadInfo;
	protected int mAppID = 0;
	int picNum = 0;
	/**
	 * Replays the current action's prompt and schedules itself again, so the prompt repeats every
	 * 5 seconds until stopAutoAudio removes it.
	 */
	private Runnable mAutoPlayAudio = new Runnable() {
		@Override
		public void run() {
			Detector.DetectionType type = mWorkspaceState.getCurrentDetectionType();
			playAudio(type);
			startAutoAudio();
		}
	};
	/**
	 * detectProcess continues only when both flags are true, meaning the action has passed and its
	 * prompt has finished, in whichever order these two events happen.
	 */
	private boolean isAudioPlayOver = false;
	private boolean isSingleDetectOver = false;

	/**
	 * 3600 * 1000 ms is one hour; the session limit is tracked separately by DetectTimerTask with
	 * Contacts.DETECT_TIMEOUT. The upload thread starts at once and also serves as mUploader, and
	 * the main-looper handler is what every delayed step and listener post runs on.
	 */
	public Workspace(Context context) {
		mContext = context;
		DetectionConfig.Builder configBuilder = new DetectionConfig.Builder();
		configBuilder.setDetectionTimeout(3600 * 1000);
		DetectionConfig config = configBuilder.build();
		mDetector = new Detector(config);
		mDetector.setDetectionListener(this);
		mActionStrategy = new GroupActionStrategy();
		mWorkspaceState = new WorkspaceState();
		mShakeOperator = new ShakeOperator(context);
		mDetectTimerTask = new DetectTimerTask(Contacts.DETECT_TIMEOUT);
		mDetectTimerTask.setTimerTaskListener(this);
		mMainHandler = new Handler(Looper.getMainLooper());
		mUploadWatchThread = new UploadWatchThread();
		mUploader = mUploadWatchThread;
		mUploadWatchThread.start();
		mStartWorkTime = System.currentTimeMillis();
	}

	public void setNeedDelay(boolean flag) {
		isNeedDelay = flag;
	}

	@Override
	public void countdown(final int lefttime) {
		FaceLog.i("countdown:" + lefttime);
		if (mWorkListener != null) {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mWorkListener.onTime(lefttime);
				}
			});
		}
	}

	public void setUploadService(UploadService uploadService) {
		// Only onSuccess is passed on to the listener; behavior and config responses are ignored.
		mUploadService = uploadService;
		mUploadWatchThread.setUploadService(mUploadService);
		mUploadWatchThread.setUploadListener(new UploadListener() {

			@Override
			public void onSuccess(UploadResponse res) {
				if (mWorkListener != null) {
					mWorkListener.onUploadCompleted(res);
				}
			}

			@Override
			public void onUpBehavior(UploadResponse res) {

			}

			@Override
			public void onUpConfig(UpdateConfigResponse res) {

			}
		});
	}

	public void setRecordService(RecordService recordService) {
		mRecordService = recordService;
	}

	public void setMediaService(MediaService mediaService) {
		mMediaService = mediaService;
	}

	public void setListener(WorkListener listener) {
		mWorkListener = listener;
	}

	@Override
	public void onDetectionFailed(Detector.DetectionFailedType type) {
		FaceLog.i("onDetectionFailed:" + type);
		resetDetectionType(mWorkspaceState.getCurrentDetectionType(), true);
		stepMineTime++;
		recordFaild(type);
		if (mCurBehaviorMine != null) {
			if (type == Detector.DetectionFailedType.ACTIONBLEND) {
				int actcnt = mCurBehaviorMine.getActcnt();
				mCurBehaviorMine.setActcnt(++actcnt);
			} else if (type == Detector.DetectionFailedType.NOTVIDEO) {
				int vidcnt = mCurBehaviorMine.getVidcnt();
				mCurBehaviorMine.setVidcnt(++vidcnt);
			}
		}

	}

	@SuppressLint("SdCardPath")
	private void writeMineLog(String log) {
		FileUtil.writeFile(new File("/sdcard/ALiveCamera/log.txt"), log, true);
	}

	/**
	 * Writes a record entry only for the two failure types it names; all other types write
	 * nothing.
	 */
	private void recordFaild(Detector.DetectionFailedType type) {
		if (mRecordService != null) {
			String log = "";
			switch (type) {
			case ACTIONBLEND:
				log = "ACTION";
				mRecordService.write(FaceDetect.RECORD_ACTION_FACE_MINE, log);
				break;
			case NOTVIDEO:
				log = "VEDIO";
				mRecordService.write(FaceDetect.RECORD_ACTION_FACE_MINE, log);
				break;
			default:
				break;
			}

		}
	}

	@Override
	public Detector.DetectionType onDetectionSuccess(DetectionFrame frame) {
		FaceLog.i("onDetectionSuccess:" + frame.getBrightness());
		Detector.DetectionType type = Detector.DetectionType.DONE;
		if (stepMineTime >= 2) {
			FaceLog.i("onDetectionFailed:" + stepMineTime);
			type = mWorkspaceState.getCurrentDetectionType();
		} else {
			// Takes the next action from the queue and stops frame feeding until detectProcess
			// restarts it.
			type = mWorkspaceState.offerDetectionType();
			mWorkspaceState.stop();
			isSingleDetectOver = true;
			if (mWorkListener != null) {

				mTaskEndTime = System.currentTimeMillis();

				// Completes the record for the action that just passed: its duration, its name
				// (now the previous type), its failure counts and the quality of valid frame 0.
				mCurBehaviorTask.setDur((int) (mTaskEndTime - mTaskStartTime));
				mCurBehaviorTask.setName(getActionDesc(mWorkspaceState.getPreDetectionType()));
				mCurBehaviorTask.setMine(mCurBehaviorMine);
				mCurBehaviorTask.setQuality(mDetector.getValidFrame().get(0).getFaceQuality());

				mBehaviorTasks.add(mCurBehaviorTask);
				mWorkListener.onDetectStop(mWorkspaceState.getPreDetectionType(), mWorkspaceState.getTypeIndex());
			}
			// Example with two actions: success on the second takes DONE from the empty queue, so
			// the run is marked complete and the audio flag is forced true, which lets
			// detectProcess finish without waiting for a prompt.
			if (type == Detector.DetectionType.DONE && !mDetectTimerTask.isTimeOut()) {
				isCompleteAction = true;
				isAudioPlayOver = true;
			}

			// Stops the repeating prompt for the action that just finished.
			stopAutoAudio();
			detectProcess();
		}
		return type;
	}

	/**
	 * Called both from onDetectionSuccess and from playCompleted, and runs its body only for
	 * whichever of the two comes second. It pauses feeding for 1000 ms, stores this action's
	 * frames, and then either finishes the run or plays the short praise sound and starts the next
	 * action after 1000 ms.
	 */
	private void detectProcess() {
		if (isAudioPlayOver && isSingleDetectOver) {
			mWorkspaceState.startDelay(1000);
			final Detector.DetectionType type = mWorkspaceState.getCurrentDetectionType();
			addFrames(mDetector.getValidFrame());
			if (type == Detector.DetectionType.DONE) {
				if (isCompleteAction) {
					if (mMediaService != null) {
						mMediaService.play(R.raw.very_good);
					}
					// Needs at least two frames in each list and a best quality of at least 30.
					// With two actions, each success adds exactly one frame to each list.
					if (hasQualityFrame()) {
						// Waits 500 ms before reporting completion and saving or uploading the
						// frames.
						mMainHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mWorkListener != null) {
									mWorkListener.onDetectCompleted();
									if (isSaveUploadMode) {
										saveUploadImage();
									} else {
										uploadDetectFrame();
									}
								}
							}

						}, 500);
					} else {
						onDetectError(FaceDetect.ERROR_DETECT_NOT_ENOUNGH_IMAGE);
					}

				}

			} else {
				if (mMediaService != null) {
					mMediaService.play(R.raw.good);
				}
			}
			FaceLog.i("detectProcess--");
			// Also posted when the result is DONE, but then it does nothing.
			mMainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (type != Detector.DetectionType.DONE) {
						changeDetectionType(type, true);
					}
				}
			}, 1000);
			// Cleared so that a later playCompleted cannot run this step again for the same
			// success.
			isSingleDetectOver = false;
		}
	}

	/**
	 * Reads valid frames 0 and 1 straight from the detector, so the detector's valid-frame list
	 * must hold at least two entries.
	 */
	private void addFrames(List<DetectionFrame> frames) {
		mQualityFrames.add(mDetector.getValidFrame().get(0));

		mLiveFrames.add(mDetector.getValidFrame().get(1));

	}

	public void clearFrames() {
		mQualityFrames.clear();
		mLiveFrames.clear();
	}

	/**
	 * Resets the detector, converts the best-quality frame from NV21 to a bitmap, rotates it by 90
	 * or -90 degrees depending on the config, then applies the 180-degree vertical rotate,
	 * recycling each intermediate bitmap. Returns null when conversion gives no bitmap.
	 * getQualityFrame needs at least one stored quality frame.
	 */
	public Bitmap getQualityImage() {
		Bitmap bitmap = null;
		if (mDetector != null) {
			mDetector.reset();
			DetectionFrame quality = getQualityFrame();
			Bitmap bmp = null;
			if (null != quality) {
				bmp = rawByteArray2RGBABitmap2(quality.getYUVData(), quality.getImageWidth(), quality.getImageHeight());
			}

			if (bmp != null) {
				Bitmap rotation90;
				if (Config.getInstance().isRotationMode() || Config.getInstance().isDisplayMode270()) {
					rotation90 = RotateBitmapHelper.getRotateBitmap(bmp, 90.0f);
					BitmapHelper.recycle(bmp);
					bitmap = RotateBitmapHelper.getVerticalRotateBitmap(rotation90, 180.0f);
					BitmapHelper.recycle(rotation90);
				} else {
					rotation90 = RotateBitmapHelper.getRotateBitmap(bmp, -90.0f);
					BitmapHelper.recycle(bmp);
					bitmap = RotateBitmapHelper.getVerticalRotateBitmap(rotation90, 180.0f);
					BitmapHelper.recycle(rotation90);
				}
			}
		}
		return bitmap;
	}

	/**
	 * Encodes the NV21 data to JPEG at quality 60 and decodes that back into a Bitmap; if decoding
	 * throws, the result stays null. In scale mode each side is halved, for example 640x480
	 * becomes 320x240.
	 */
	private Bitmap rawByteArray2RGBABitmap2(byte[] data, int width, int height) {
		long time2 = System.currentTimeMillis();
		ByteArrayOutputStream output_stream = new ByteArrayOutputStream();
		YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
		Bitmap bitmap = null;
		image.compressToJpeg(new Rect(0, 0, width, height), 60, output_stream);
		try {
			bitmap = BitmapFactory.decodeByteArray(output_stream.toByteArray(), 0, output_stream.size());
		} catch (Exception e) {
		} catch (OutOfMemoryError error) {
		}

		if (bitmap != null && isNeedScaleMode()) {
			try {
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width / 2, height / 2, true);
				BitmapHelper.recycle(bitmap);
				bitmap = scaledBitmap;
			} catch (Exception e) {
			} catch (OutOfMemoryError error) {
			}
		}

		long time3 = System.currentTimeMillis();
		FaceLog.i("raw time2:" + (time3 - time2));
		return bitmap;
	}

	/**
	 * True only when the device model string matches one exact value.
	 */
	public boolean isNeedScaleMode() {
		boolean need = false;
		if (Build.MODEL.equals("MX4 Pro")) {// 针对MX4 Pro特殊处理
			need = true;
		}
		return need;
	}

	private boolean hasQualityFrame() {
		boolean isHave = false;
		if (mQualityFrames.size() >= 2 && mLiveFrames.size() >= 2) {
			if (getQualityFrame().getFaceQuality() >= 30.0f) {
				isHave = true;
			}
		}
		return isHave;
	}

	/**
	 * Returns the frame with the highest face quality. Because the test is >=, ties go to the
	 * later frame: qualities [40, 55, 55] return the third. Requires a non-empty list, since it
	 * reads element 0 first.
	 */
	private DetectionFrame getQualityFrame() {
		float quality = 0.0f;
		DetectionFrame frame = mQualityFrames.get(0);
		for (DetectionFrame item : mQualityFrames) {
			if (item.getFaceQuality() >= quality) {
				quality = item.getFaceQuality();
				frame = item;
			}
		}
		return frame;
	}

	public void setAppID(int appid) {
		mAppID = appid;
	}

	/**
	 * 上传检测图片
	 */
	public void uploadDetectFrame() {
		// Builds two items from the first two frames of each list, with the face rectangle filled
		// in by getCroppedFaceImageData and both crops base64-encoded as URL-safe text. Needs two
		// frames in each list, which hasQualityFrame checks before detectProcess calls this.
		UploadRequest request = new UploadRequest();
		request.setAppID(mAppID);
		UploadRequestItem[] requestItems = new UploadRequestItem[2];
		for (int i = 0; i < 2; i++) {
			DetectionFrame liveFrame = mLiveFrames.get(i);
			DetectionFrame qualityFrame = mQualityFrames.get(i);
			requestItems[i] = new UploadRequestItem();
			requestItems[i].setFaceQuality(qualityFrame.getFaceQuality());
			Rect rect = new Rect();
			qualityFrame.getCroppedFaceImageData(200, rect);
			requestItems[i].setFacePosX(rect.left);
			requestItems[i].setFacePosY(rect.top);
			requestItems[i].setFacePosHeight(rect.height());
			requestItems[i].setFacePosWidth(rect.width());
			requestItems[i].setLiveImage(Base64.encodeToString(liveFrame.getCroppedFaceImageData(200), Base64.URL_SAFE));
			requestItems[i].setQualityImage(Base64.encodeToString(qualityFrame.getCroppedFaceImageData(200), Base64.URL_SAFE));
		}
		Behavior behavior = getBehaviorData(InvokeType.NORMAL);
		request.setUploadRequests(requestItems);
		request.setBehavior(JSON.toJSONString(behavior));
		mUploader.upload(request);
	}

	private void saveUploadImage() {
		// Creates a new UploadInfo with its own key, encrypts the first two quality and live crops
		// with that key and saves them at the UploadInfo paths, recording each save result. It
		// then saves the full frame and, after 2000 ms, reports success to the listener without
		// any network call.
		mUploadInfo = new UploadInfo(mContext);
		mUploadInfo.setBehavior(getBehaviorData(InvokeType.NORMAL));
		UploadResponse res = new UploadResponse();
		res.setSuccess(true);
		for (int i = 0; i < 2; i++) {
			byte[] qualityData = mQualityFrames.get(i).getCroppedFaceImageData(200);
			byte[] liveData = mLiveFrames.get(i).getCroppedFaceImageData(200);
			byte[] encryptQualityDate = encrypt(mUploadInfo.getKey(), qualityData);
			byte[] encryptLiveDate = encrypt(mUploadInfo.getKey(), liveData);
			mUploadInfo.getQualityImages()[i].isSaved = FileUtil.save(new File(mUploadInfo.getQualityImages()[i].path),
					encryptQualityDate);
			mUploadInfo.getLiveImages()[i].isSaved = FileUtil.save(new File(mUploadInfo.getLiveImages()[i].path),
					encryptLiveDate);
		}

		savebigImage(mUploadInfo);

		String json = JSON.toJSONString(mUploadInfo);
		// the JSON carries the encryption key, so it is not logged
		FaceLog.i("saveUploadImage");
		// The serialized UploadInfo, with its paths, save flags and behavior, reaches the listener
		// through the error-message field.
		res.setErrorMessage(json);
		mMainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mWorkListener != null) {
					mWorkListener.onUploadCompleted(res);
				}
			}
		}, 2000);
	}

	/**
	 * Saves the first stored quality frame uncropped, as a JPEG at quality 70 encrypted with the
	 * given info's key. Does nothing when no quality frame is stored.
	 */
	public void savebigImage(UploadInfo uploadInfo) {
		if (mQualityFrames != null && mQualityFrames.size() > 0) {
			DetectionFrame frame = mQualityFrames.get(0);
			byte[] yuv = frame.getYUVData();
			int width = frame.getImageWidth();
			int height = frame.getImageHeight();
			YuvImage image = new YuvImage(yuv, ImageFormat.NV21, width, height, null);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			image.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), 70, baos);
			byte[] imageData = baos.toByteArray();
			byte[] encryptDate = encrypt(uploadInfo.getKey(), imageData);
			uploadInfo.getBigImage().isSaved = FileUtil.save(new File(uploadInfo.getBigImage().path), encryptDate);
		}
	}

	/**
	 * Failure path: builds a FAIL behavior and, when the detector still holds a valid frame, saves
	 * that full frame encrypted. It returns the UploadInfo JSON. Each call replaces mUploadInfo,
	 * and with it the key.
	 */
	public String savefailedImage() {

		mUploadInfo = new UploadInfo(mContext);
		mUploadInfo.setBehavior(getBehaviorData(InvokeType.FAIL));
		if (mDetector != null && mDetector.getValidFrame() != null && mDetector.getValidFrame().size() > 0
				&& mDetector.getValidFrame().get(0) != null) {
			DetectionFrame frame = mDetector.getValidFrame().get(0);
			byte[] yuv = frame.getYUVData();
			int width = frame.getImageWidth();
			int height = frame.getImageHeight();
			YuvImage image = new YuvImage(yuv, ImageFormat.NV21, width, height, null);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			image.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), 70, baos);
			byte[] imageData = baos.toByteArray();
			byte[] encryptDate = encrypt(mUploadInfo.getKey(), imageData);
			mUploadInfo.getFailImage().isSaved = FileUtil.save(new File(mUploadInfo.getFailImage().path), encryptDate);
		}
		String json = JSON.toJSONString(mUploadInfo);
		// the JSON carries the encryption key, so it is not logged
		FaceLog.i("savefailedImage");
		return json;
	}

	/**
	 * Record for one save. Its key is the MD5 of the formatted time joined with a random double in
	 * [0, 10000), so each instance has a different key.
	 */
	public class UploadInfo {
		private Behavior behavior;
		private String time = DateUtil.getDateFormat(System.currentTimeMillis());
		private double random = new SecureRandom().nextDouble() * 10000;
		private String key = SignHelper.MD5(time + random);
		private UploadImageinfo failImage = new UploadImageinfo();
		private UploadImageinfo bigImage = new UploadImageinfo();
		private UploadImageinfo[] qualityUploadImages;
		private UploadImageinfo[] liveUploadImages;

		public UploadInfo(Context context) {
			// File names are MD5 hashes of fixed labels under the app files directory, so every
			// instance reuses the same six paths and overwrites earlier files.
			failImage.path = context.getFilesDir().toString() + "/" + SignHelper.MD5("faceFail") + ".jpeg";
			bigImage.path = context.getFilesDir().toString() + "/" + SignHelper.MD5("faceBig") + ".jpeg";
			qualityUploadImages = new UploadImageinfo[2];
			liveUploadImages = new UploadImageinfo[2];
			for (int i = 0; i < 2; i++) {
				qualityUploadImages[i] = new UploadImageinfo();
				liveUploadImages[i] = new UploadImageinfo();
				qualityUploadImages[i].path = context.getFilesDir().toString() + "/"
						+ SignHelper.MD5("qualityFace_" + i) + ".jpeg";
				liveUploadImages[i].path = context.getFilesDir().toString() + "/" + SignHelper.MD5("liveFace_" + i)
						+ ".jpeg";

			}
		}

		public UploadImageinfo[] getQualityImages() {
			return qualityUploadImages;
		}

		public UploadImageinfo[] getLiveImages() {
			return liveUploadImages;
		}

		public UploadImageinfo getFailImage() {
			return failImage;
		}

		public UploadImageinfo getBigImage() {
			return bigImage;
		}

		public String getKey() {
			return key;
		}

		public String getTime() {
			return time;
		}

		public double getRandom() {
			return random;
		}

		public Behavior getBehavior() {
			return behavior;
		}

		public void setBehavior(Behavior behavior) {
			this.behavior = behavior;
		}

	}

	/**
	 * A file path together with the result of FileUtil.save for it.
	 */
	public class UploadImageinfo {
		public String path;
		public boolean isSaved = false;

	}

	/**
	 * Derives the key through DESCoder.initKey. Returns null for null input or on any exception,
	 * which is logged.
	 */
	public byte[] decrypt(String key, byte[] cipher) {
		byte[] inputData = null;
		if (null != cipher) {
			try {
				String decryptKey = DESCoder.initKey(key);
				inputData = DESCoder.decrypt(cipher, decryptKey);
			} catch (Exception e) {
				FaceLog.e(e.toString());
			}
		}

		return inputData;
	}

	/**
	 * Mirrors decrypt: returns null for null input or when encryption throws.
	 */
	public byte[] encrypt(String key, byte[] plainText) {
		byte[] inputData = null;
		if (null != plainText) {
			try {
				String encryptKey = DESCoder.initKey(key);
				inputData = DESCoder.encrypt(plainText, encryptKey);
			} catch (Exception e) {
				FaceLog.e(e.toString());
			}
		}

		return inputData;
	}

	/**
	 * Clears and recreates the ALiveCamera folder under app files, then writes the best-quality
	 * crop as frame0 and, when there are at least two live frames, the first two live crops as
	 * frame1 and frame2, without encryption. Needs at least one quality frame.
	 */
	public void saveFrameImages() {
		File fileDir = new File(mContext.getFilesDir(), "ALiveCamera");
		if (fileDir.exists() && fileDir.isDirectory()) {
			deleteFile(fileDir);
		}

		fileDir.mkdir();
		DetectionFrame qualityframe = getQualityFrame();
		FaceLog.i("qualityframe quality:" + qualityframe.getFaceQuality());
		FaceLog.i("qualityframe gauss:" + qualityframe.getGaussianBlur());
		File qualityFile = new File(fileDir, "frame0.jpeg");

		saveFrameImage(qualityframe, qualityFile);

		if (mLiveFrames.size() >= 2) {
			DetectionFrame liveFrame1 = mLiveFrames.get(0);
			DetectionFrame liveFrame2 = mLiveFrames.get(1);
			File liveFile1 = new File(fileDir, "frame1.jpeg");
			saveFrameImage(liveFrame1, liveFile1);
			File liveFile2 = new File(fileDir, "frame2.jpeg");
			saveFrameImage(liveFrame2, liveFile2);
		}
	}

	private void saveFrameImage(DetectionFrame frame, File path) {
		if (path.exists()) {
			path.delete();
		}
		FileUtil.save(path, frame.getCroppedFaceImageData(200));
	}

	/**
	 * Deletes depth-first, removing the children before the folder itself, because a folder can
	 * only be deleted once it is empty.
	 */
	private void deleteFile(File file) {
		if (file.exists()) { // 判断文件是否真实存在
			if (file.isFile()) { // 判断是否是文件
				file.delete();
			} else if (file.isDirectory()) { // 否则如果它是一个目录
				File[] files = file.listFiles(); // 声明目录下所有的文件 files[]
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
				file.delete(); // 删除文件夹本身
			}

		}

	}

	@Override
	public void onFrameDetected(long time, final DetectionFrame frame) {
		FaceLog.i("onFrameDetected++");
		mWorkspaceState.setFaceInSreen(frame.hasFace());
		if (!firstInScreen) {
			mWorkListener.onStart();
			firstInScreen = true;
			if (frame.getBrightness() <= 50 && frame.hasFace()) {
				isFirstLightEnough = false;
			}
		}
		mWorkListener.onDetect(frame);

		// On timeout, frame feeding and prompt repeats stop; the timeout error itself comes from
		// getSystemError below.
		if (mDetectTimerTask.isTimeOut()) {
			FaceLog.i("isTimeOut true");
			mWorkspaceState.stop();
			stopAutoAudio();

		}
		if (mWorkListener != null) {
			mWorkListener.onTime(mDetectTimerTask.getLeftTime());
			final int errorCode = getSystemError(frame);
			// Example: a frame with no face gives ERROR_DETECT_NOT_IN_SCREEN, which is reported,
			// and feeding then pauses for 1000 ms unless the session timed out or delays are off.
			if (errorCode != 0 && isCompleteAction == false) {
				onDetectError(errorCode);
				if (!mDetectTimerTask.isTimeOut() && isNeedDelay) {
					mWorkspaceState.startDelay(1000);
				}

			}
		}

	}

	public boolean isFirstFaceLightEnough() {
		return isFirstLightEnough;
	}

	/**
	 * Checks run in priority order and the first match wins; 0 means no error. After the timeout
	 * has been reported once, timed-out frames fall through to the other checks. Too close means
	 * the face is wider than 40% of the image width, for example wider than 256 px in a 640 px
	 * frame.
	 */
	public int getSystemError(DetectionFrame frame) {
		int errorCode = 0;
		if (mDetectTimerTask.isTimeOut() && !isRecordTimeout) {
			errorCode = FaceDetect.ERROR_DETECT_TIME_OUT;
			isRecordTimeout = true;
		} else if (stepMineTime >= 2) {
			errorCode = FaceDetect.ERROR_TOUCH_TOO_MUCH_MINE;
		} else if (!frame.hasFace()) {
			errorCode = FaceDetect.ERROR_DETECT_NOT_IN_SCREEN;
		} else if (frame.getBrightness() <= 50 && frame.hasFace()) {
			errorCode = FaceDetect.ERROR_DETECT_NOT_ENOUGH_BRIGHTNESS;
		} else if (mShakeOperator.isShaking()) {
			errorCode = FaceDetect.ERROR_DETECT_SHACKING;
		} else if (null != frame.getFaceSize() && frame.getFaceSize().width() > frame.getImageWidth() * 0.4) {
			errorCode = FaceDetect.ERROR_DETECT_TOO_CLOSE;
		}
		return errorCode;
	}

	/**
	 * Surface lifecycle events need no handling; detection runs only through onPreviewFrame.
	 */
	@Override
	public void surfaceCreated() {

	}

	@Override
	public void surfaceChanged() {

	}

	@Override
	public void surfaceDestroyed() {

	}

	@Override
	public void onPreviewFrame(byte[] yuv, Camera camera) {
		FaceLog.i("onPreviewFrame yuv");
		if (mWorkspaceState.isRunning()) {
			FaceLog.i("onPreviewFrame yuv running");
			Camera.Size previewsize = camera.getParameters().getPreviewSize();
			boolean isSuccess = mDetector.doDetection(yuv, previewsize.width, previewsize.height,
					mWorkspaceState.getRotationAngle());
			FaceLog.i("onPreviewFrame doDetection:" + isSuccess);
		}
	}

	@Override
	public void onSurfaceError(int errorCode) {
		onDetectError(errorCode);
	}

	/**
	 * Notifies the listener first, then turns some error codes into uploaded behavior records.
	 */
	private void onDetectError(int errorCode) {
		if (mWorkListener != null) {
			mWorkListener.onDetectError(errorCode);
		}
		uploadBehaveDate(errorCode);
	}

	/**
	 * Only timeout, not-enough-image and the three interrupt codes create a record; every other
	 * code uploads nothing.
	 */
	public void uploadBehaveDate(int errorCode) {
		Behavior behavior = null;
		switch (errorCode) {
		case FaceDetect.ERROR_DETECT_TIME_OUT:
			behavior = getBehaviorData(InvokeType.TIMEOUT);
			break;
		case FaceDetect.ERROR_DETECT_NOT_ENOUNGH_IMAGE:
			behavior = getBehaviorData(InvokeType.FAIL);
			break;
		case FaceDetect.ERROR_INTERRUPT:
		case FaceDetect.ERROR_WINDOW_CLOSE:
		case FaceDetect.ERROR_INTERRUPT_BY_TOUCH:
			behavior = getBehaviorData(InvokeType.INTERRUPT);
			break;
		default:
			break;
		}
		if (behavior != null) {
			UploadRequest request = new UploadRequest();
			request.setAppID(mAppID);
			request.setBehavior(JSON.toJSONString(behavior));
			mUploader.uploadBehavior(request);
		}
	}

	/**
	 * Loads the model from raw resources and tries Detector.init a second time if the first
	 * attempt fails. The init error is reported only when a listener is set.
	 */
	public void init() {
		byte[] modelData = FileUtil.getRawData(mContext, R.raw.model);
		if (modelData == null) {
			FaceLog.e("face detect error: can't find model");
		}
		boolean isInitSuc = mDetector.init(mContext, modelData, "");
		if (!isInitSuc) {
			isInitSuc = mDetector.init(mContext, modelData, "");
		}
		if (!isInitSuc && mWorkListener != null) {
			onDetectError(FaceDetect.ERROR_DETECT_INIT_FAIL);
			FaceLog.e("face detect error: init");
		}
		FaceLog.i("Detector init:" + isInitSuc);
	}

	/**
	 * Starts feeding with the NONE type, which plays no prompt, and resets the timer and the
	 * first-frame flag so onStart fires again.
	 */
	public void startFaceDetect() {
		mWorkspaceState.start();
		mDetectTimerTask.reset();
		firstInScreen = false;
		changeDetectionType(Detector.DetectionType.NONE, true);

	}

	/**
	 * The mirror time is recorded only on the first call. Every call resets the failure count,
	 * completion flag, stored frames, timeout flag and task list, asks the strategy for 2 actions
	 * and starts the first.
	 */
	public void startDetect() {
		if (!isPassMirror) {
			mPassMirrorTime = System.currentTimeMillis();
		}
		isPassMirror = true;
		FaceLog.i("startDetect");
		stepMineTime = 0;
		isCompleteAction = false;
		clearFrames();
		isRecordTimeout = false;
		mWorkspaceState.start();
		mDetectTimerTask.start();
		mBehaviorTasks = new ArrayList<BehaviorTask>();
		mWorkspaceState.setDetectionTypes(mActionStrategy.getDetectionTypes(2));
		changeDetectionType(mWorkspaceState.offerDetectionType(), true);
	}

	/**
	 * Only reports ERROR_INTERRUPT, which uploads an INTERRUPT record; it does not stop detection.
	 */
	public void pause() {
		onDetectError(FaceDetect.ERROR_INTERRUPT);
	}

	/**
	 * Stops feeding, the timer, prompt repeats and media, then tells the listener with a null type
	 * and index -1.
	 */
	public void stopDetect() {
		mWorkspaceState.stop();
		mDetectTimerTask.stop();
		stopAutoAudio();
		if (mMediaService != null) {
			mMediaService.stop();
		}
		if (mWorkListener != null) {
			mWorkListener.onDetectPaused(null, -1);
		}
	}

	/**
	 * The upload listener is removed before the thread is killed so later upload results are not
	 * delivered, and feeding is stopped before the detector is released.
	 */
	public void destroy() {
		clearFrames();
		if (mRecordService != null) {
			mRecordService.write(FaceDetect.RECORD_ACTION_EXIT_BEH, "ALG:" + mDetector.getLog());
		}
		mUploadWatchThread.setUploadListener(null);
		mUploadWatchThread.kill();
		mUploadWatchThread.interrupt();
		stopDetect();
		mDetector.release();
		mWorkspaceState.destroy();
	}

	public boolean isFaceInScreen() {
		return mWorkspaceState.isFaceInSreen();
	}

	/**
	 * Cancels first so at most one repeat is pending; the first repeat comes 5 seconds later.
	 */
	private void startAutoAudio() {
		FaceLog.i("AutoPlayAudio:start");
		stopAutoAudio();
		mMainHandler.postDelayed(mAutoPlayAudio, 5000);
	}

	private void stopAutoAudio() {
		FaceLog.i("AutoPlayAudio:stop");
		mMainHandler.removeCallbacks(mAutoPlayAudio);
	}

	/**
	 * Starts a new behavior record whose idx is the 1-based index minus one: the first action gets
	 * 0, and the NONE warm-up, whose index is 0, gets -1. It then resets the detector and switches
	 * it to the new type.
	 */
	private void changeDetectionType(Detector.DetectionType type, boolean reset) {
		if (type != Detector.DetectionType.NONE) {
			playAudio(type);
			startAutoAudio();
		}
		if (mWorkListener != null) {
			mCurBehaviorTask = new BehaviorTask();
			mCurBehaviorMine = new BehaviorMine();
			mCurBehaviorTask.setIdx(mWorkspaceState.getTypeIndex() - 1);
			mTaskStartTime = System.currentTimeMillis();
			mWorkListener.onDetectStart(type, mWorkspaceState.getTypeIndex());
		}
		resetDetectionType(type, reset);
	}

	/**
	 * Marks the prompt as finished; it is run by the delayed post in playAudio.
	 */
	public void playCompleted() {
		isAudioPlayOver = true;
		detectProcess();
	}

	/**
	 * Clears the audio flag while a prompt plays. A reported duration of 0 is treated as 2000 ms.
	 * When muted, the flag is set again at once and no completion is posted.
	 */
	private void playAudio(final Detector.DetectionType type) {

		if (type != Detector.DetectionType.NONE && mMediaService != null) {
			isAudioPlayOver = false;
			int resID = getDetectionAudio(type);
			if (resID != 0 && mMediaService != null) {
				int costTime = mMediaService.play(resID);
				if (costTime == 0) {
					FaceLog.i("media time cost:" + costTime);
					costTime = 2000;
				}
				if (mMediaService.isMute()) {
					isAudioPlayOver = true;
				} else {
					mMainHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							playCompleted();
						}
					}, costTime);
				}

			}
		}
	}

	/**
	 * Maps five action types to prompt resources; every other type returns 0, meaning no sound.
	 */
	private int getDetectionAudio(Detector.DetectionType type) {
		int resID = 0;
		switch (type) {
		case BLINK:
			resID = AudioType.BLINK.getRaw();
			break;
		case MOUTH:
			resID = AudioType.MOUTH.getRaw();
			break;
		case POS_PITCH_DOWN:
			resID = AudioType.POS_PITCH_DOWN.getRaw();
			break;
		case POS_PITCH_UP:
			resID = AudioType.POS_PITCH_UP.getRaw();
			break;
		case POS_YAW:
			resID = AudioType.POS_YAW.getRaw();
			break;
		}
		return resID;
	}

	/**
	 * When reset is true, the detector's state is cleared before it switches to the new type.
	 */
	protected void resetDetectionType(Detector.DetectionType type, boolean reset) {
		if (reset) {
			mDetector.reset();
		}
		mDetector.changeDetectionType(type);
	}

	/**
	 * Passes sensor events to the shake detector only while feeding is running, so shake state
	 * only changes during active detection.
	 */
	public void onSensorChanged(SensorEvent event) {
		if (mWorkspaceState.isRunning()) {
			mShakeOperator.onSensorChanged(event);
		}
	}

	public void setUserInfo(Map<String, String> extProperty) {
		mUserInfo = getUserInfo(extProperty);
	}

	/**
	 * Reads fixed keys from the map. When the map is non-null, behid comes from mRecordService, so
	 * setRecordService must be called before this.
	 */
	private UserInfo getUserInfo(Map<String, String> extProperty) {
		UserInfo mUserInfo = new UserInfo();
		if (extProperty != null) {
			mUserInfo.apdid = extProperty.get("APDID");
			mUserInfo.sceid = extProperty.get("SCENE_ID");
			mUserInfo.userid = extProperty.get("userid");
			mUserInfo.appid = extProperty.get("appid");
			mUserInfo.behid = mRecordService.getUniqueID();
			mUserInfo.vtoken = extProperty.get("TOKEN_ID");

		}
		return mUserInfo;
	}

	/**
	 * Without user info it returns an empty Behavior and does not advance the index. Otherwise idx
	 * is the current sequence number before it increases, so the first record gets "0" and the
	 * next "1". Example: startDetect called 3200 ms after construction gives the mirror value
	 * "3200".
	 */
	private Behavior getBehaviorData(InvokeType invtp) {
		Behavior behavior = new Behavior();
		if (mUserInfo != null) {
			behavior.setActid("collect");
			behavior.setApdid(mUserInfo.apdid);
			behavior.setAppid(mUserInfo.appid);
			behavior.setBehid(mUserInfo.behid);
			behavior.setMirror((mPassMirrorTime - mStartWorkTime) + "");
			behavior.setInvtp(invtp);
			behavior.setSceid(mUserInfo.sceid);
			behavior.setUserid(mUserInfo.userid);
			behavior.setTasks(mBehaviorTasks);
			behavior.setVtoken(mUserInfo.vtoken);
			behavior.setTm(DateUtil.getDateFormat(System.currentTimeMillis()));
			behavior.setIdx(mBeHaviorIndex + "");
			mBeHaviorIndex++;
		}
		return behavior;
	}

	/**
	 * Produces the task names stored in behavior records; types not listed, such as NONE or DONE,
	 * give "".
	 */
	public String getActionDesc(Detector.DetectionType type) {
		String desc = "";
		switch (type) {
		case BLINK:
			desc = "Blink";
			break;
		case MOUTH:
			desc = "OpenMouth";
			break;

		case POS_PITCH_DOWN:
			desc = "RaiseHeadDown";
			break;
		case POS_PITCH_UP:
			desc = "RaiseHeadUp";
			break;
		case POS_YAW:
			desc = "ShakeHead";
			break;
		case POS_PITCH:
			desc = "RaiseHead";
			break;
		case POS_YAW_LEFT:
			desc = "ShakeHeadLeft";
			break;
		case POS_YAW_RIGHT:
			desc = "ShakeHeadRight";
			break;
		}
		return desc;
	}

	/**
	 * Callbacks for the screen. The index passed to onDetectStart and onDetectStop is the 1-based
	 * action position from getTypeIndex.
	 */
	public interface WorkListener {
		void onStart();

		void onDetect(DetectionFrame frame);

		void onTime(int time);

		void onUploadCompleted(UploadResponse response);

		void onDetectCompleted();

		void onDetectError(int errorCode);

		void onDetectStart(Detector.DetectionType type, int index);

		void onDetectStop(Detector.DetectionType type, int index);

		void onDetectPaused(Detector.DetectionType type, int index);
	}

	/**
	 * Links each prompted action to the raw sound resource used by getDetectionAudio.
	 */
	private enum AudioType {
		BLINK(R.raw.blink),
		MOUTH(R.raw.mouth),
		POS_PITCH_DOWN(R.raw.pitch_down),
		POS_PITCH_UP(R.raw.pitch_down),
		POS_YAW(R.raw.yaw_left_right);

		int rawID;

		AudioType(int rawID) {
			this.rawID = rawID;
		}

		public int getRaw() {
			return rawID;
		}
	}
}
