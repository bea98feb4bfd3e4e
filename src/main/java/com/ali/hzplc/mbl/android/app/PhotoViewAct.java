/*
 * Full-screen pager over a serialized list of MediaMdl items, opened at a given index. Each item
 * gets a prebuilt TouchImageView loaded by the image loader, and tapping an image shows or hides
 * the title bar. mShowIndex follows the current page and drives the page indicator, the video play
 * button and deletion. When deletion is enabled by an extra, the current item's files are removed
 * and the result and index are returned to the caller before the screen closes.
 */
package com.ali.hzplc.mbl.android.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.app.jtwfjb.VideoPlayerAct;
import com.ali.hzplc.mbl.android.mdl.MediaMdl;
import com.ali.hzplc.mbl.android.util.Comm;
import com.ali.hzplc.mbl.android.util.FileUtil;
import com.ali.hzplc.mbl.android.view.PageIndicatorView;
import com.ali.hzplc.mbl.android.view.TouchImageView;
import com.belvaren.jwztc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能描述:图片页面
 * </p>
 * 
 */
public class PhotoViewAct extends BaseAct {

	/**
	 * Intent extra key; when its boolean value is true the delete button is shown, and it defaults
	 * to false.
	 */
	public static final String PHOTO_DEL_ABLE = "PHOTO_DEL_ABLE";

	/** 删除照片的操作标识 */
	public static final int REQUEST_CODE_PHOTO_DEL = 102;

	/** 编辑照片的操作标识 */
	public static final int REQUEST_CODE_PHOTO_EDIT = 103;

	/** 传递媒体列表的键 */
	public static final String MEDIA_SERIAS = "MEDIA_SERIAS";

	/** 照片删除的结果 */
	public static final String PHOTO_DEL_RSLT = "PHOTO_DEL_RSLT";

	/** 照片页面标题条 */
	private RelativeLayout mTtlBarRL;

	/** 照片页面 */
	private ViewPager mPhotoViewPager;

	/**
	 * Its tag holds the video on the current page, or null on a photo page, so a click opens the
	 * player only for videos.
	 */
	private ImageView mVideoPlayBtnImgV;

	/** 媒体列表 */
	private ArrayList<MediaMdl> mPhotos;

	/**
	 * Index of the page on screen: read from the intent, updated on each page change, and used by
	 * delete.
	 */
	private int mShowIndex;

	/** 照片页面指示器 */
	private PageIndicatorView mPhotoPagerIndicator;

	/** 照片页面列表 */
	private List<View> mPhotoPageViewList = new ArrayList<View>();

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);

		// Full screen is set and the status bar tint turned off before the layout is inflated.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mTintManager.setStatusBarTintEnabled(false);
		setContentView(R.layout.photo_view_layout);
		Intent intent = getIntent();

		mVideoPlayBtnImgV = (ImageView) findViewById(R.id.videoPlayBtnImgV);
		mVideoPlayBtnImgV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				MediaMdl viedo = (MediaMdl) view.getTag();
				if (null != viedo) {
					Intent intent = new Intent();
					intent.setClass(PhotoViewAct.this, VideoPlayerAct.class);
					intent.putExtra(MediaMdl.class.toString(), viedo);
					startActivity(intent);
				}
			}
		});

		mTtlBarRL = (RelativeLayout) findViewById(R.id.ttlBarRL);
		// Title bar height is the second value of Comm.GetScreenPix scaled by 70/648; with 1296
		// that gives 1296 * 70 / 648 = 140 px.
		mTtlBarRL.getLayoutParams().height = Comm.GetScreenPix(this)[1] * 70 / 648;

		TextView backTxtV = (TextView) findViewById(R.id.backTxtV);
		backTxtV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		boolean delAble = intent.getBooleanExtra(PHOTO_DEL_ABLE, false);
		if (delAble) {
			TextView delTxtV = (TextView) findViewById(R.id.delTxtV);
			delTxtV.setVisibility(View.VISIBLE);
			delTxtV.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					MediaMdl photo = mPhotos.get(mShowIndex);
					boolean result = false;
					// The main file is the original photo for the photo type and the video file
					// for any other type; the thumbnail is deleted only if this succeeds.
					result = FileUtil.DeleteFile((photo.getType() == MediaMdl.MEDIA_TYPE_PHOTO) ? photo.getLocalPhotoOrigPath() : photo.getLocalVideoPath());
					if (result) {
						result = FileUtil.DeleteFile(photo.getType() == MediaMdl.MEDIA_TYPE_PHOTO ? photo.getLocalPhotoThumbPath() : photo.getLocalVideoThumbPath());
					}
					// The result is true only when both files were deleted; the index goes with it
					// so the caller can tie it to the item.
					intent.putExtra(PHOTO_DEL_RSLT, result);
					intent.putExtra("PHOTO_SHOWN_INDEX", mShowIndex);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}
		// The empty_photo image stands in for an empty URI, while loading, and on failure; RGB_565
		// uses 2 bytes per pixel, half of ARGB_8888.
		mImgOpt = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnLoading(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		// Index defaults to 0 when no index is passed.
		mShowIndex = intent.getIntExtra("PHOTO_SHOWN_INDEX", 0);
		mPhotos = (ArrayList<MediaMdl>) intent.getSerializableExtra(MEDIA_SERIAS);
		// Needs mPhotos and mImgOpt set first, and must fill the page list before the adapter is
		// built.
		initPhotoPages();
		mPhotoViewPager = (ViewPager) findViewById(R.id.photoViewPager);
		mPhotoViewPager.setAdapter(new ViewPagerAdapter(mPhotoPageViewList));
		// The page listener is attached only after this, so it does not fire for the first page;
		// the play button for that page is set at the end of onCreate.
		mPhotoViewPager.setCurrentItem(mShowIndex);
		mPhotoViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The indicator is looked up further down; this runs only on page changes after
				// onCreate has finished.
				mPhotoPagerIndicator.setPageIndex(position);
				mShowIndex = position;
				MediaMdl photo = mPhotos.get(position);
				// 类型1为视频，显示播放按钮
				if (photo.getType() == MediaMdl.MEDIA_TYPE_VIDEO) {
					mVideoPlayBtnImgV.setVisibility(View.VISIBLE);
					mVideoPlayBtnImgV.setTag(photo);
				} else {
					mVideoPlayBtnImgV.setVisibility(View.GONE);
					mVideoPlayBtnImgV.setTag(null);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		mPhotoPagerIndicator = (PageIndicatorView) findViewById(R.id.photoIndicator);
		// Point sizes scale the same screen value by 3/648 and 4/648; with 1296 that is 6 px
		// normal and 8 px selected.
		mPhotoPagerIndicator.setPointNmlSize(Comm.GetScreenPix(this)[1] * 3 / 648);
		mPhotoPagerIndicator.setPointSltSize(Comm.GetScreenPix(this)[1] * 4 / 648);
		mPhotoPagerIndicator.setPointNmlColor(Color.parseColor("#5B90E9"));
		mPhotoPagerIndicator.setPointSltColor(Color.parseColor("#1B9CE0"));
		mPhotoPagerIndicator.setPageSize(mPhotoPageViewList.size());
		mPhotoPagerIndicator.setPageIndex(mShowIndex);
		// An out-of-range index from the intent skips this step, so the play button keeps its
		// layout default.
		if (mShowIndex >= 0 && mShowIndex < mPhotos.size()) {
			MediaMdl shown = mPhotos.get(mShowIndex);
			boolean isVideo = shown.getType() == MediaMdl.MEDIA_TYPE_VIDEO;
			mVideoPlayBtnImgV.setVisibility(isVideo ? View.VISIBLE : View.GONE);
			mVideoPlayBtnImgV.setTag(isVideo ? shown : null);
		}
	}

	/**
	 * Builds every page up front, one TouchImageView per item, added in list order.
	 */
	private void initPhotoPages() {
		for (int i = 0; i < mPhotos.size(); i++) {
			TouchImageView imgV = new TouchImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			imgV.setLayoutParams(lp);
			imgV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping any image toggles the title bar, and the push_down animation plays
					// only when the bar is shown.
					if (mTtlBarRL.getVisibility() == View.GONE) {
						mTtlBarRL.setVisibility(View.VISIBLE);
						mTtlBarRL.setAnimation(AnimationUtils.loadAnimation(PhotoViewAct.this, R.anim.push_down));
					} else {
						mTtlBarRL.setVisibility(View.GONE);
					}
				}
			});
			// Every item, photo or video, shows the image from getPhotoURL4Play.
			mImgLoader.displayImage(mPhotos.get(i).getPhotoURL4Play(), imgV, mImgOpt, mAnimateFirstListener);
			mPhotoPageViewList.add(imgV);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Serves the prebuilt views directly: a page is added to the pager when it is needed and
	 * removed when it is dropped, and it is never rebuilt.
	 */
	class ViewPagerAdapter extends PagerAdapter {
		private List<View> pageViews;

		public ViewPagerAdapter(List<View> pageViews) {
			super();
			this.pageViews = pageViews;
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each view is its own key, because instantiateItem returns the same view it adds.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Keeps the PagerAdapter default, which reports positions as unchanged.
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}
	}
}
