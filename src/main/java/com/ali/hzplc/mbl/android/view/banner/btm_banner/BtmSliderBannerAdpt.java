/*
 * Supplies the pages of an auto-scrolling bottom banner, one full-size image per menu entry, and
 * decides what a tap on each page does. The page count is reported as effectively endless, and
 * every position wraps onto the backing list, so the pager can scroll forward without an end. Each
 * page carries a prebuilt intent, and the click handler checks network, login and identity state
 * before it opens it or sends the user to login or identity screens. Images come either from a
 * drawable resource or from a URL loaded by Universal Image Loader, depending on a flag fixed at
 * construction.
 */
package com.ali.hzplc.mbl.android.view.banner.btm_banner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.CommExtFunWebViewAct;
import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.ali.hzplc.mbl.android.app.IdentityGuideAct;
import com.ali.hzplc.mbl.android.app.PrivilegeAct;
import com.ali.hzplc.mbl.android.mdl.MenuMdl;
import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.sys.AccountHelper;
import com.ali.hzplc.mbl.android.sys.IdentityHelper;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.ali.hzplc.mbl.android.util.Comm;
import com.ali.hzplc.mbl.android.view.banner.BannerAdapter;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.alibaba.sdk.android.AlibabaSDK;
import com.belvaren.jwztc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BtmSliderBannerAdpt extends BannerAdapter {

	private Activity mAct;

	/**
	 * The same placeholder drawable is used while loading, for an empty URI and on failure, so a
	 * page never shows blank. RGB_565 uses two bytes per pixel, and IN_SAMPLE_INT downsamples by
	 * an integer factor, which keeps banner bitmaps small.
	 */
	private DisplayImageOptions mImgOpt;

	private ImageLoader mImgLoader = ImageLoader.getInstance();

	/**
	 * Handed to the application object only when the Alibaba SDK has to be re-initialised after a
	 * tap.
	 */
	private HZPlcApp.OnRetryAliSDKInitListener mOnRetryAliSDKInitListener;

	private List<MenuMdl> mBannerList;

	/**
	 * True means each entry's icon resource id is drawn. False means its text is treated as an
	 * image URL.
	 */
	private boolean mLoadLocImg = false;

	public BtmSliderBannerAdpt(Activity act, List<MenuMdl> bannerList, boolean loadLocImg,
			HZPlcApp.OnRetryAliSDKInitListener lstn) {
		mAct = act;
		mBannerList = bannerList;
		mLoadLocImg = loadLocImg;
		mImgOpt = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.hp_viewpage_img)
				.showImageOnLoading(R.drawable.hp_viewpage_img).showImageOnFail(R.drawable.hp_viewpage_img)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		mOnRetryAliSDKInitListener = lstn;
	}

	/**
	 * Only swaps the list reference. The pager is not told here that the data changed.
	 */
	public void setData(List<MenuMdl> bannerList) {
		mBannerList = bannerList;
	}

	/**
	 * Maps the pager position through getPositionForIndicator before the lookup. Any exception is
	 * swallowed and null is returned.
	 */
	public MenuMdl getItem(int position) {
		MenuMdl obj = null;
		try {
			if (mBannerList != null) {
				obj = mBannerList.get(getPositionForIndicator(position));
			}
		} catch (Exception e) {
			obj = null;
			e.printStackTrace();
		}

		return obj;
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE keeps the pager effectively endless, and positions wrap onto the list.
		// A null or empty list reports no pages.
		return (mBannerList == null || mBannerList.size() == 0) ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public int getPositionForIndicator(int position) {
		// Example: with 3 entries, position 7 maps to 7 % 3 = 1. Returns 0 when there is nothing
		// to map.
		return (mBannerList == null || mBannerList.size() == 0) ? 0 : (position % mBannerList.size());
	}

	@Override
	public View getView(LayoutInflater layoutInflater, int position) {
		final MenuMdl menuMdl = getItem(position);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		ImageView bannerImg = new ImageView(mAct);
		bannerImg.setScaleType(ImageView.ScaleType.FIT_XY);
		bannerImg.setLayoutParams(lp);

		// Built once per page and captured by the click listener. It carries the external URL,
		// trace flag and menu code as extras.
		final Intent intent = new Intent();
		intent.putExtra("EXTERNAL_URL", menuMdl.getExtURL());
		intent.putExtra("TRACE_REQ", menuMdl.getTraceReq());
		intent.putExtra("FUN_KEY", menuMdl.getCode());
		if (menuMdl.getExtURL().startsWith("local://") || (menuMdl.getExtURL().contains("native_scheme_"))) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(menuMdl.getExtURL()));
		} else {
			intent.setClass(mAct, CommExtFunWebViewAct.class);
		}

		bannerImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The analytics event is only sent when a non-empty code exists, for example
				// "banner_click_" followed by that code.
				if ((menuMdl.getCode() != null) && (!menuMdl.getCode().equals(""))) {
					MobclickAgent.onEvent(mAct, "banner_click_" + menuMdl.getCode());
				}

				User user = SessionManager.getInstance().getUser();
				// Entries whose chkStatus() is true open immediately, with no network, login or
				// identity check.
				if (menuMdl.chkStatus()) {
					mAct.startActivity(intent);
				} else if (Comm.ChkNetworkStatus(mAct)) {
					// The entry needs login, but the user is not logged in.
					if (menuMdl.isLogonReq() && user.getLoginStatus() != User.LOGIN_STATUS_YES) {
						// If the SDK is not ready, the init is retried behind a loading dialog and
						// nothing is opened on this tap.
						if (!AlibabaSDK.isInitSucceed()) {
							HZPlcApp.GetInstance().setOnRetryAliSDKInitListener(mOnRetryAliSDKInitListener);
							LoadingDlg dlg = new LoadingDlg(mAct);
							dlg.setMsg(R.string.msg_init_ing_ali_plugin);
							dlg.show();
							HZPlcApp.GetInstance().retryAliSDKInit(dlg);
						} else {
							// Otherwise the intent is stored to launch after logon, with a "1"/"0"
							// flag saying whether identity is also needed. The status is set to
							// in-progress once logon has started.
							intent.putExtra("MENU_IDENTITY_FLAG", menuMdl.isIdentityReq() ? "1" : "0");
							AccountHelper.GetInstance(mAct).setIntentAfterLogon(intent);
							AccountHelper.GetInstance(mAct).aliAccLogon();
							user.setLoginStatus(User.LOGIN_STATUS_ING);
						}
					} else {
						// The identity branch picks a screen: a trusty user goes to the identity
						// guide, and status NO goes to the privilege screen. Any other status is
						// shown through IdentityHelper with the user's id and phone number.
						if (menuMdl.isIdentityReq() && user.getIdentityStatus() != User.IDENTITY_STATUS_YES) {
							if (user.isIsTrusty()) {
								mAct.startActivity(new Intent(mAct, IdentityGuideAct.class));
							} else if (user.getIdentityStatus() == User.IDENTITY_STATUS_NO) {
								mAct.startActivity(new Intent(mAct, PrivilegeAct.class));
							} else {
								IdentityHelper.GetInstance(mAct).showIndentityStatus(user.getID(), user.getTelNum());
							}
						}
					}
				} else {
					Toast.makeText(mAct, R.string.start_err_msg_net_flr, Toast.LENGTH_SHORT).show();
				}

			}
		});

		if (mLoadLocImg) {
			bannerImg.setBackgroundResource(menuMdl.getIconRscID());
		} else {
			mImgLoader.displayImage(menuMdl.getText(), bannerImg, mImgOpt, new AnimateFirstDisplayListener());
		}

		return bannerImg;
	}

}
