/*
 * Runs the launch screen. It shows a splash image picked by the current time and starts a short
 * background delay. It then requests flash-screen settings from the server and stores them. After
 * a further 1.5 s it either reveals a four-page guide pager (new install or update) or moves on to
 * the flash screen or the home page. The success, parse-failure and network-error paths of the
 * request each end in toGuidePage, and on success the shared mStartFlashEnable field is set first.
 * The static Instance lets StartFlashAct finish this activity once it resumes.
 */
package com.ali.hzplc.mbl.android.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ali.hzplc.mbl.android.mdl.FlashMdl;
import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.sys.SysPreferenceManager;
import com.ali.hzplc.mbl.android.util.SvcCallHelper;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.Environment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvaren.jwztc.R;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartAct extends BaseAct implements ViewPager.OnPageChangeListener {
	private final static int LoadingTime = 20;

	private RelativeLayout mGuideGalleyPanel;
	private ViewPager mGuideGalleyViewPager;
	private ViewPagerAdapter mGuideViewPagerAdapter;
	private List<View> views;
	private LinearLayout mLLDot;
	private ImageView[] dots;
	private int currentIndex;

	private ImageView mStartImg;
	private User mUser;

	/**
	 * Holds the server's "enable" value. Only "0" sends a repeat launch straight to the home page;
	 * any other value goes to the flash screen.
	 */
	private String mStartFlashEnable = "";

	/**
	 * Set in onCreate so that StartFlashAct.onResume can finish this screen and Back does not
	 * return to it.
	 */
	private static StartAct Instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_act_layout);
		mTintManager.setStatusBarTintEnabled(false);

		MobclickAgent.setDebugMode(true);
		AnalyticsConfig.enableEncrypt(true);

		mStartImg = (ImageView) findViewById(R.id.startImg);

		// Uses the alternate splash image only while the clock lies inside a fixed, inclusive
		// window. Outside it, or if either bound fails to parse, the default image is used.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {

			Date crtDate = new Date(System.currentTimeMillis());
			Date startDate = df.parse("2016-08-10 00:00:00");
			Date endDate = df.parse("2016-08-14 00:00:00");
			if ((crtDate.getTime() >= startDate.getTime() && crtDate.getTime() <= endDate.getTime())) {

				mStartImg.setBackgroundResource(R.drawable.start_guide_beiyong1);
			} else {

				mStartImg.setBackgroundResource(R.drawable.start_guide_five);
			}
		} catch (ParseException e) {
			mStartImg.setBackgroundResource(R.drawable.start_guide_five);
		}

		// Starting the task before initViews is harmless. onPostExecute is posted to the main
		// thread and runs only after onCreate returns, so the guide views and mStartImg exist by
		// then.
		doStart();

		Instance = this;
		initViews();

		AlibabaSDK.setEnvironment(SysPreferenceManager.getInstance().isOnlineEnv() ? Environment.ONLINE : Environment.TEST);

		// Stored flash info is cleared here and rewritten only when a response parses. After a
		// failed request, StartFlashAct finds nothing stored and uses its local image.
		SysPreferenceManager.getInstance().clearFlashInfo(StartAct.this);
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	private void initViews() {
		// All four pages inflate the same layout with a different background. Only the last page
		// makes its go-to button visible.
		views = new ArrayList<View>();

		RelativeLayout rl1 = (RelativeLayout) getLayoutInflater().inflate(R.layout.guide_page, null);
		ImageView guidePageImg1 = (ImageView) rl1.findViewById(R.id.guidePageImg);
		guidePageImg1.setBackground(getResources().getDrawable(R.drawable.start_guide_one));

		RelativeLayout rl2 = (RelativeLayout) getLayoutInflater().inflate(R.layout.guide_page, null);
		ImageView guidePageImg2 = (ImageView) rl2.findViewById(R.id.guidePageImg);
		guidePageImg2.setBackground(getResources().getDrawable(R.drawable.start_guide_two));

		RelativeLayout rl3 = (RelativeLayout) getLayoutInflater().inflate(R.layout.guide_page, null);
		ImageView guidePageImg3 = (ImageView) rl3.findViewById(R.id.guidePageImg);
		guidePageImg3.setBackground(getResources().getDrawable(R.drawable.start_guide_three));

		RelativeLayout rl4 = (RelativeLayout) getLayoutInflater().inflate(R.layout.guide_page, null);
		ImageView guidePageImg4 = (ImageView) rl4.findViewById(R.id.guidePageImg);
		guidePageImg4.setBackground(getResources().getDrawable(R.drawable.start_guide_four));
		final ImageView gotoImg = (ImageView) rl4.findViewById(R.id.gotoImg);
		gotoImg.setVisibility(View.VISIBLE);

		views.add(rl1);
		views.add(rl2);
		views.add(rl3);
		views.add(rl4);

		gotoImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling the button at once stops repeated taps from launching the home page
				// more than once.
				gotoImg.setEnabled(false);
				startActivity(new Intent(StartAct.this, HomePageAct.class));
			}
		});

		mGuideGalleyPanel = (RelativeLayout) findViewById(R.id.guideGalleyPanel);
		mLLDot = (LinearLayout) findViewById(R.id.ll_dot);

		// Must follow the filling of views, because initDots sizes the dot array from
		// views.size().
		initDots();

		mGuideViewPagerAdapter = new ViewPagerAdapter(views);
		mGuideGalleyViewPager = (ViewPager) findViewById(R.id.viewpager);
		mGuideGalleyViewPager.setAdapter(mGuideViewPagerAdapter);
		mGuideGalleyViewPager.setOnPageChangeListener(this);
	}

	/**
	 * Takes the first views.size() children of the dot row as indicators, so the layout must hold
	 * at least that many. The disabled dot marks the current page, starting at page 0.
	 */
	private void initDots() {
		dots = new ImageView[views.size()];

		for (int i = 0; i < views.size(); i++) {
			dots[i] = (ImageView) mLLDot.getChildAt(i);
			dots[i].setEnabled(true);
		}

		currentIndex = 0;
		dots[currentIndex].setEnabled(false);
	}

	/**
	 * On the last page (position 3 of 4) the row is hidden and currentIndex is left unchanged.
	 * Swiping back from 3 to 2 re-enables dots[2] and disables it again, so one dot stays marked.
	 */
	private void setCurrentDot(int position) {
		if (position == dots.length - 1) {
			mLLDot.setVisibility(View.GONE);
		} else {
			mLLDot.setVisibility(View.VISIBLE);
			// The old dot is re-enabled before the new page's dot is disabled.
			dots[currentIndex].setEnabled(true);
			dots[position].setEnabled(false);

			currentIndex = position;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentDot(position);
	}

	/**
	 * Ticks are ignored; only onFinish matters, firing after 1.5 s. Fresh installs and updates see
	 * the guide. Repeat launches skip it.
	 */
	private void toGuidePage() {
		new CountDownTimer(1500, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				switch (SysPreferenceManager.getInstance().getLaunchMode()) {
				case SysPreferenceManager.LMODE_NEW_INSTALL:
				case SysPreferenceManager.LMODE_UPDATE:
					mStartImg.setVisibility(View.GONE);
					mGuideGalleyPanel.setVisibility(View.VISIBLE);
					break;
				case SysPreferenceManager.LMODE_AGAIN:
					// If a home page instance already exists, it is brought up through
					// showHomePage rather than showing the flash screen again.
					if (HomePageAct.getInstance() == null) {
						toStartFlashOrHomePage();
					} else {
						showHomePage(StartAct.this, HomePageAct.class);
					}
					break;
				}
			}
		}.start();
	}

	private void doStart() {
		new InitSysAsyncTask().execute();
	}

	public static StartAct getInstance() {
		return Instance;
	}

	/**
	 * Reads mStartFlashEnable, so it is meaningful only after loadFlashImg's response has been
	 * parsed.
	 */
	public void toStartFlashOrHomePage() {
		if (mStartFlashEnable.equals("0")) {
			startActivity(new Intent(StartAct.this, HomePageAct.class));
		} else {
			startActivity(new Intent(StartAct.this, StartFlashAct.class));
		}
	}

	/**
	 * Only a short fixed delay before loadFlashImg, which runs on the main thread in
	 * onPostExecute.
	 */
	private class InitSysAsyncTask extends AsyncTask<Void, Integer, Integer> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		public Integer doInBackground(Void... voids) {
			int total = 0;

			// total runs from 1 to 21 because the test is <=, giving 21 publishes and roughly 21 ×
			// 3 ms ≈ 63 ms of sleeping.
			while (total <= LoadingTime) {
				total++;
				publishProgress(total);
				try {
					Thread.sleep(3);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return 0;
		}

		@Override
		public void onPostExecute(Integer result) {
			loadFlashImg();
		}
	}

	/**
	 * Serves the prebuilt guide views directly. Each page object is the view itself.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		private List<View> views;

		public ViewPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the very view it added.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Removes the view held at that position. The list keeps it, so it can be added again
		 * later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}
	}

	/**
	 * Fetches the flash configuration. The success, parse-failure and network-error paths all
	 * continue to toGuidePage.
	 */
	private void loadFlashImg() {
		Response.Listener<String> scsLstn = new Response.Listener<String>() {

			@SuppressLint("NewApi")
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					JSONArray arr = json.getJSONArray("data");

					FlashMdl mdl = new FlashMdl();
					Map<String, String> map = new HashMap<String, String>();
					for (int i = 0; i < arr.length(); i++) {
						JSONObject obj = arr.getJSONObject(i);
						// Builds a weekday-to-URL map. A missing field becomes an empty string,
						// and a repeated weekday overwrites the earlier entry.
						map.put(obj.opt("weekday") == null ? "" : obj.optString("weekday").toString(),
								obj.opt("img_url") == null ? "" : obj.optString("img_url").toString());
					}
					mdl.setEnable(json.opt("enable") == null ? "" : json.optString("enable").toString());
					mdl.setMap(map);
					mStartFlashEnable = mdl.getEnable();
					SysPreferenceManager.getInstance().WriteFlashInfo(mdl, HZPlcApp.GetInstance());
					// Navigation happens after the whole response parses. On a JSONException,
					// toGuidePage is called from the catch block.
					toGuidePage();
				} catch (JSONException e) {
					e.printStackTrace();
					toGuidePage();
				}
			}
		};

		Response.ErrorListener flrLstn = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error still moves on, so an offline launch is not blocked.
				toGuidePage();
			}
		};

		// If the package info lookup throws, the exception is only printed and no request is sent.
		try {
			PackageManager manager = getPackageManager();
			PackageInfo packageInfo = manager.getPackageInfo(getPackageName(), 0);
			String vs = packageInfo.versionName;

			Map<String, String> params = new HashMap<String, String>();
			params.put("appversion", vs);
			params.put("type", "android");
			params.put("dataversion", "8");
			// Per the retry policy, the request times out after 5000 ms with zero retries.
			SvcCallHelper.GetInstance(StartAct.this).getStringRequest(HZPlcApp.GetInstance().getISVSvcCallURLStartFlash(), scsLstn, flrLstn, params,
					new DefaultRetryPolicy(5000, 0, 1.0f));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
