/*
 * Launches the video recording SDK with fixed limits, bitrate, watermark and muxer flags, after
 * preparing timestamped output files. startRecordActivity first calls newOutgoingFilePath, which
 * sets the video and thumbnail names and directories kept in this shared instance, and creates
 * empty files there. Callers then read the paths through the getters once recording returns. A
 * preference flag makes the recording guide show only on the first launch.
 */
package com.ali.hzplc.mbl.android.sys;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.FailureCallback;
import com.duanqu.qupai.engine.session.MovieExportOptions;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.sdk.android.QupaiService;
import com.duanqu.qupai.utils.AppGlobalSetting;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class QuPaiHelper {

	private static QuPaiHelper INSTANCE;
	private static Object LOCK = new Object();
	
	public final static String XTRA_DURATION = "duration";
	public final static String XTRA_PATH = "path";
	public static final String XTRA_THUMBNAIL = "thumbnail";

	public static final String PREF_VIDEO_EXIST_USER = "Qupai_has_video_exist_in_user_list_pref";

	public static final String RESULT_KEY = "qupai.edit.result";

	/** 启动录制界面的请求码 */
	public static int QUPAI_RECORD_REQUEST = 686;

	// ------------------------【UI相关属性】----------------------------

	public static int DEFAULT_BEAUTY_SKIN = 1;
	
	// ------------------------【录制相关属性】----------------------------

	public static int DEFAULT_DURATION_MAX_LIMIT = 15;
	
	public static int DEFAULT_DURATION_LIMIT_MIN = 2;

	/**
	 * 2000 * 1000 = 2,000,000 bits per second.
	 */
	public static int DEFAULT_BITRATE = 2000 * 1000;

	// ------------------------【转码参数】----------------------------

	public static int DEFAULT_VIDEO_RATE_CRF = 6;

	public static String DEFAULT_VIDEO_Preset = "faster";

	public static int DEFAULT_VIDEO_LEVEL = 30;

	public static String DEFAULT_VIDEO_TUNE = "zerolatency";

	public static String DEFAULT_VIDEO_MOV_FLAGS_KEY = "movflags";

	public static String DEFAULT_VIDEO_MOV_FLAGS_VALUE = "+faststart";
	
	public static String appkey = "YOUR_QUPAI_APP_KEY";

	public static String appsecret = "YOUR_QUPAI_APP_SECRET";

	public static String WATER_MARK_PATH = "assets://watermark/qupai-logo.png";

	private QuPaiHelper() {
	}

	public static QuPaiHelper GetInstance() {
		if (INSTANCE == null) {
			synchronized (LOCK) {
				INSTANCE = new QuPaiHelper();
			}
		}

		return INSTANCE;
	}
	/**
	 * Filled by newOutgoingFilePath. The paths are directories ending in "/", and the names hold
	 * the timestamped file names.
	 */
	private String mVideoPath,mThumPath,mVideoName,mThumName;
	public String getVideoPath() {
		return mVideoPath;
	}
	public void setVideoPath(String mVideoPath) {
		this.mVideoPath = mVideoPath;
	}
	public String getThumPath() {
		return mThumPath;
	}
	public void setThumPath(String mThumPath) {
		this.mThumPath = mThumPath;
	}
	
	public String getVideoName() {
		return mVideoName;
	}
	public void setVideoName(String mVideoName) {
		this.mVideoName = mVideoName;
	}
	public String getThumName() {
		return mThumName;
	}
	public void setThumName(String mThumName) {
		this.mThumName = mThumName;
	}
	public void startRecordActivity(Activity act) {
		// Must run first, so the file fields point at this recording's files before the SDK is
		// shown.
		newOutgoingFilePath(act);
		MovieExportOptions movie_options = new MovieExportOptions.Builder()
				.configureMuxer(DEFAULT_VIDEO_MOV_FLAGS_KEY,
						DEFAULT_VIDEO_MOV_FLAGS_VALUE).build();

		QupaiService qupaiService = AlibabaSDK.getService(QupaiService.class);

		VideoSessionCreateInfo info = new VideoSessionCreateInfo.Builder()
				.setMovieExportOptions(movie_options)
				.setOutputDurationLimit(DEFAULT_DURATION_MAX_LIMIT)
				.setOutputDurationMin(DEFAULT_DURATION_LIMIT_MIN)
				.setOutputVideoBitrate(DEFAULT_BITRATE).setHasImporter(true)
				.setWaterMarkPath(WATER_MARK_PATH)
				.setWaterMarkPosition(DEFAULT_BEAUTY_SKIN)
				.setHasEditorPage(false).setCameraFacing(0)
				.setBeautyProgress(80).setBeautySkinOn(false).build();
		qupaiService.initRecord(info);

		AppGlobalSetting sp = new AppGlobalSetting(act);

		// Defaults to true, so the guide is shown on the first launch, and the flag is cleared
		// after the page is opened.
		Boolean isGuideShow = sp.getBooleanGlobalItem(
				PREF_VIDEO_EXIST_USER, true);

		qupaiService.showRecordPage(act, QUPAI_RECORD_REQUEST, isGuideShow,
				new FailureCallback() {

					@Override
					public void onFailure(int code, String msg) {

					}
				});
		sp.saveGlobalConfigItem(PREF_VIDEO_EXIST_USER, false);
	}
	
	
	public void newOutgoingFilePath(Context context) {
		// Millisecond precision gives each call a distinct base name, shared by the .mp4 and the
		// .jpg.
		final SimpleDateFormat dt=new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
		String timestamp = dt.format(new Date());
		String prefix = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		String pName = context.getApplicationContext().getPackageName();
		// Builds "<external storage>/<package name>/videos/", with thumbnails in its "thumbs/"
		// subfolder.
		String PATH = prefix + "/" + pName + "/videos/";
		setVideoName(timestamp + ".mp4");
		setThumName(timestamp + ".jpg");
		setVideoPath(PATH);
		setThumPath(PATH + "thumbs/");
		// mkdirs on the thumbs folder also creates the videos folder above it.
		File file = new File(PATH + "thumbs/");
		if (!file.exists())
			file.mkdirs();

		try {
			File f = new File(getVideoPath(), getVideoName());
			File t = new File(getThumPath(), getThumName());
			// Empty placeholder files are created only if a file with that name does not already
			// exist.
			if (!f.exists())
				f.createNewFile();

			if (!t.exists())
				t.createNewFile();

			
		} catch (IOException ex) {
			// On failure the error is only logged, and the path and name fields stay set.
			ex.printStackTrace();
		}

	}
}
