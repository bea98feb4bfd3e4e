/*
 * Shows a full-screen flash image for today's weekday, then counts down 4 seconds and opens the
 * home page; tapping the countdown text opens it sooner. The image URL comes from the weekday map
 * that StartAct stored. With no stored info, no matching entry, or a failed download, a bundled
 * drawable named by the weekday number is used instead. Resuming this screen finishes StartAct.
 */
package com.ali.hzplc.mbl.android.app;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.mdl.FlashMdl;
import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.sys.SysPreferenceManager;
import com.belvaren.jwztc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Calendar;
import java.util.Map;

public class StartFlashAct extends BaseAct {

	private ImageView mFlashImg;
	private TextView mCountTxtV;
	/**
	 * Countdown length in milliseconds, handed to the timer in timerMethod.
	 */
	private int mCount = 4000;
	private String mWeekDay = "";

	private User mUser;

	private CountDownTimer mTimer;

	private static StartFlashAct Instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mTintManager.setStatusBarTintEnabled(false);
		setContentView(R.layout.start_flash_act_layout);

		mFlashImg = (ImageView) findViewById(R.id.flashImg);

		mCountTxtV = (TextView) findViewById(R.id.countTxtV);
		mCountTxtV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling the text and cancelling the timer prevent onFinish from opening the
				// home page a second time.
				mCountTxtV.setEnabled(false);
				if (mTimer != null) {
					mTimer.cancel();
				}
				showHomePage(StartFlashAct.this, HomePageAct.class);
			}
		});

		Calendar c = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). On a Monday this gives "2", which
		// selects map key "2" and drawable "flash_bg_2".
		mWeekDay = c.get(Calendar.DAY_OF_WEEK) + "";

		// If the URL is empty or the download fails, the loader falls back to the same weekday
		// drawable.
		mImgOpt = new DisplayImageOptions.Builder().showImageForEmptyUri(getResources().getIdentifier("flash_bg_" + mWeekDay, "drawable", getPackageName()))
				.showImageOnFail(getResources().getIdentifier("flash_bg_" + mWeekDay, "drawable", getPackageName())).cacheInMemory(false)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		FlashMdl mdl = SysPreferenceManager.getInstance().ReadFlashInfo(StartFlashAct.this);
		if (mdl != null) {
			int length = 0;
			Map<String, String> map = mdl.getMap();
			if (map != null && !map.isEmpty()) {
				// length counts visited keys, so showLocalImg runs only after the last key fails
				// to match. An empty or null map shows the local image instead.
				for (String key : map.keySet()) {
					length++;
					if (key.equals(mWeekDay)) {
						// The countdown starts only after the remote image finishes loading or
						// fails, so a slow download delays it.
						mImgLoader.displayImage(map.get(key), mFlashImg, mImgOpt, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								timerMethod();
							}

							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								super.onLoadingFailed(imageUri, view, failReason);
								timerMethod();
							}

						});
						break;
					}
					if (length == map.size()) {
						showLocalImg();
					}
				}
			} else {
				showLocalImg();
			}
		} else {
			showLocalImg();
		}

		Instance = this;
	}

	private void showLocalImg() {
		mFlashImg.setBackgroundResource(getResources().getIdentifier("flash_bg_" + mWeekDay, "drawable", getPackageName()));
		timerMethod();
	}

	private void timerMethod() {
		mTimer = new CountDownTimer(mCount, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// The first tick, at exactly 4000 ms, is skipped. Later ticks show whole seconds
				// rounded down, e.g. 2998 ms shows "2S".
				if (millisUntilFinished != 4000l) {
					mCountTxtV.setText((millisUntilFinished / 1000) + "S 跳过");
				}
			}

			@Override
			public void onFinish() {
				mCountTxtV.setText("0" + "S 跳过");
				showHomePage(StartFlashAct.this, HomePageAct.class);
			}
		}.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// By now the flash screen is visible, so the launch screen is no longer needed.
		if (StartAct.getInstance() != null) {
			StartAct.getInstance().finish();
		}
	}

	public static StartFlashAct getInstance() {
		return Instance;
	}
}
