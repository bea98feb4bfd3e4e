/*
 * Sets up a bottom slider banner in its constructor. It fixes the banner's height, colours the dot
 * indicator found inside the banner, attaches a BtmSliderBannerAdpt built from the given list, and
 * sets the dot count to the list size. Autoplay and visible dots are turned on only when there are
 * at least two entries. With zero or one entry, or a null list, the banner is stopped and the dots
 * are hidden.
 */
package com.ali.hzplc.mbl.android.view.banner.btm_banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.ali.hzplc.mbl.android.mdl.MenuMdl;
import com.ali.hzplc.mbl.android.view.banner.DotView;
import com.ali.hzplc.mbl.android.view.banner.SliderBanner;
import com.belvaren.jwztc.R;

import java.util.List;

public class BtmSliderBannerCtrl {

	private Activity mAct;

	private BtmSliderBannerAdpt mAdpt;

	private SliderBanner mSliderBanner;

	private DotView mDotView;

	public BtmSliderBannerCtrl(Activity act, List<MenuMdl> bannerList, SliderBanner sliderBanner, int h,
			boolean loadLocImg, HZPlcApp.OnRetryAliSDKInitListener lstn) {
		mAct = act;
		mSliderBanner = sliderBanner;
		// Changes the existing layout params in place. This assumes the banner already has params
		// from its layout.
		mSliderBanner.getLayoutParams().height = h;
		mDotView = (DotView) mSliderBanner.findViewById(R.id.btmSliderBannerIndicator);
		mDotView.setColor(Color.parseColor("#7f00A1E9"), Color.parseColor("#7f70C0E4"));

		mAdpt = new BtmSliderBannerAdpt(act, bannerList, loadLocImg, lstn);
		mSliderBanner.setAdapter(mAdpt);
		mSliderBanner.setDotNum(bannerList == null ? 0 : bannerList.size());

		if ((bannerList == null) || (bannerList.size() <= 1)) {
			mSliderBanner.stop();
			mDotView.setVisibility(View.GONE);
		} else {
			mSliderBanner.beginPlay();
			mDotView.setVisibility(View.VISIBLE);
		}
	}

}
