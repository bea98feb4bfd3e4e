/*
 * Full-screen host with a two-page pager: CamFragment on page 0 and VdoFragment on page 1, both
 * built from one Bundle carrying the media list and the finish flag. When the finish flag is set
 * or the list already holds PHOTO_MAX_COUNT items, onCreate hands the list to CrtJTWZJBAct and
 * finishes without building views. Selecting page 1 shuts down the camera and replaces this
 * activity with TmpVideoRecordAct. The radio group moves between pages and refuses the video page
 * while a video is in the list. A static instance lets CamFragment refresh the pager state after a
 * video is deleted.
 */
package com.ali.hzplc.mbl.android.app.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.jtwfjb.CrtJTWZJBAct;
import com.ali.hzplc.mbl.android.mdl.MediaMdl;
import com.ali.hzplc.mbl.android.view.ViewPagerCompat;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.belvaren.jwztc.R;

import java.util.ArrayList;
import java.util.List;

public class MediaAct extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
	
	/**
	 * The two type values tag each MediaMdl, and the string keys name intent extras and fragment
	 * arguments shared with CamFragment.
	 */
	public static final int MEDIA_TYPE_PHOTO = 0, MEDIA_TYPE_VIDEO = 1, MEDIA_REQUEST_CODE = 1080;
	public static final String MEDIA_SERIAS = "MEDIA_SERIAS", MEDIA_TYPE = "MEDIA_TYPE", FINISH_FROM_VIDEO_RECORD = "FINISH_FROM_VIDEO_RECORD";
	private int mMdaType = MEDIA_TYPE_PHOTO;
	private RadioGroup mRadioGroup;
	private RadioButton mVdoRdoBtn;
	private ViewPagerCompat mViewPager;
	private FragmentPagerAdapter mAdpt;
	private List<Fragment> mList = new ArrayList<Fragment>();
	private CamFragment mCamFragment;
	private VdoFragment mVdoFragment;
	private ArrayList<MediaMdl> mMedias;
	private boolean mFinishFromVideoRecord = false;
	/**
	 * Set only once views are built, and cleared in onDestroy only by that same instance.
	 */
	private static MediaAct INSTANCE;
	/**
	 * Static so CamFragment can read it; it is refreshed from the check_zjl extra on each
	 * creation.
	 */
	public static boolean isZJL = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.media_act_layout);
		Intent intent = getIntent();
		isZJL = intent.getBooleanExtra("check_zjl", false);
		mFinishFromVideoRecord = intent.getBooleanExtra(FINISH_FROM_VIDEO_RECORD, false);
		mMdaType = intent.getIntExtra(MEDIA_TYPE, MEDIA_TYPE_PHOTO);
		mMedias = (ArrayList<MediaMdl>) intent.getSerializableExtra(MEDIA_SERIAS);
		// At or above the cap, e.g. four items, nothing is left to capture, so the list is
		// returned without showing the pages.
		if (mFinishFromVideoRecord || mMedias.size() >= CamFragment.PHOTO_MAX_COUNT) {
			CrtJTWZJBAct.LoadInstance().updateMediaGallery(mMedias);
			finish();
		} else {
			initView();
			INSTANCE = this;
		}
	}
	
	private void initView() {
		TextView backTxtV = (TextView)findViewById(R.id.backTxtV);
		backTxtV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra(MEDIA_SERIAS, mMedias);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		// Drops the previous fragments and notifies any existing adapter before rebuilding, so a
		// repeated call starts from an empty page list.
		mCamFragment = null;
		mVdoFragment = null;
		mList.clear();
		if (null != mAdpt) {
			mAdpt.notifyDataSetChanged();
		}
		Bundle params = new Bundle();
		params.putBoolean(FINISH_FROM_VIDEO_RECORD, mFinishFromVideoRecord);
		// The same Bundle goes to both fragments.
		params.putSerializable(MEDIA_SERIAS, mMedias);
		mCamFragment = new CamFragment();
		mCamFragment.setArguments(params);
		mList.add(mCamFragment);
		mVdoFragment = new VdoFragment();
		mVdoFragment.setArguments(params);
		mList.add(mVdoFragment);
		mAdpt = new MediaAdpt(this.getSupportFragmentManager());
		mViewPager = (ViewPagerCompat) findViewById(R.id.viewPager);
		mViewPager.setAdapter(mAdpt);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				// Page 1 means video. The non-cancelable dialog covers the switch while the camera
				// is released; TmpVideoRecordAct then starts and this activity finishes.
				if (position == 1) {
					final LoadingDlg loadingDlg = new LoadingDlg(MediaAct.this);
					loadingDlg.setCancelable(false);
					loadingDlg.setCanceledOnTouchOutside(false);
					loadingDlg.show();
					mCamFragment.destroyCam();
					Intent intent = new Intent();
					intent.putExtra(MEDIA_SERIAS, mMedias);
					intent.putExtra(FINISH_FROM_VIDEO_RECORD, false);
					intent.setClass(MediaAct.this, TmpVideoRecordAct.class);
					MediaAct.this.startActivity(intent);
					MediaAct.this.finish();
				}
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// The argument is true when a video is already in the list.
		mViewPager.setViewTouchMode(!noVideo());
		if (mMdaType == MEDIA_TYPE_VIDEO)
			mViewPager.setCurrentItem(1);
		mRadioGroup = (RadioGroup) findViewById(R.id.mdaRdoGrp);
		mRadioGroup.setOnCheckedChangeListener(this);
		mVdoRdoBtn = (RadioButton)findViewById(R.id.vdoRdo);
		// The video label is white while the list holds no video and grey otherwise.
		mVdoRdoBtn.setTextColor(noVideo() ? Color.parseColor("#FFFFFF") : Color.parseColor("#BBBBBB"));
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.camRdo:
				mViewPager.setCurrentItem(0);
			break;
			case R.id.vdoRdo:
				// The video page is allowed only while no video is in the list. Otherwise the
				// group's first child is re-checked, which fires this listener again and moves the
				// pager back to page 0, and a toast explains why.
				if (noVideo())
					mViewPager.setCurrentItem(1);
				else {
					RadioButton camRdo = (RadioButton)group.getChildAt(0);
					camRdo.setChecked(true);
					Toast.makeText(MediaAct.this, R.string.lbl_jt_wzjb_wftx_video_than_1, Toast.LENGTH_SHORT).show();
				}
			break;
		}
	}
	
	/**
	 * True when every item is a photo or the list is empty; a single video makes it false for
	 * good.
	 */
	private boolean noVideo() {
		boolean flag = true;
		for (MediaMdl media : mMedias)
			if (media.getType() == MEDIA_TYPE_PHOTO && flag)
				flag = true;
			else
				flag = false;
		return flag;
	}

	class MediaAdpt extends FragmentPagerAdapter {
		public MediaAdpt(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			return mList.get(position);
		}
		@Override
		public int getCount() {
			// Fixed at two, matching the two fragments initView adds to mList.
			return 2;
		}
	}
	
	/**
	 * Returns null until an instance has built its views, and again after that instance is
	 * destroyed.
	 */
	public static MediaAct LoadInstance() {
		return INSTANCE;
	}

	@Override
	protected void onDestroy() {
		if (INSTANCE == this) {
			INSTANCE = null;
		}
		super.onDestroy();
	}
	
	/**
	 * The flag is true when a video remains, as CamFragment passes after removing a deleted video.
	 * It refreshes the pager touch mode and the video label colour, and needs initView to have
	 * run, which a non-null LoadInstance implies.
	 */
	public void switchPagerScrollableByChkVideoExits(boolean flag) {
		mViewPager.setViewTouchMode(!flag);
		mVdoRdoBtn.setTextColor(noVideo() ? Color.parseColor("#FFFFFF") : Color.parseColor("#BBBBBB"));
	}

}
