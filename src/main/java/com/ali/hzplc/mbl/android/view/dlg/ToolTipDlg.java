/*
 * Home-page guide dialog that pages through MenuMdl items in a SliderBanner with a dot indicator.
 * Only the three-argument constructor wires up the content: it sets the adapter and dot count,
 * autoplays when there is more than one page, and closes when qmzz_rl is tapped or the adapter
 * calls onClose. The other constructors only store the activity, and some set the window position
 * and inflate tooltip_dlg_layout.
 */
package com.ali.hzplc.mbl.android.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.ali.hzplc.mbl.android.app.lstn.OnCloseDlgListner;
import com.ali.hzplc.mbl.android.mdl.MenuMdl;
import com.ali.hzplc.mbl.android.view.adpt.CenterSliderToolTipAdpt;
import com.ali.hzplc.mbl.android.view.banner.DotView;
import com.ali.hzplc.mbl.android.view.banner.SliderBanner;
import com.belvaren.jwztc.R;

import java.util.List;

/**
 * 首页向导，Dlg形式.
 */
public class ToolTipDlg extends Dialog implements OnCloseDlgListner{
	/** Activity. **/
	private Activity mAct;
	
	/** Slider, 首页向导Banner.**/
	private SliderBanner mSliderToolTip;
	/** Adapter,首页向导Banner适配器.**/
	private CenterSliderToolTipAdpt mAdpt;
	/** DotView,首页向导BannerIndicator.**/
	private DotView mDotView;

	public ToolTipDlg(Activity act,boolean cancelable,DialogInterface.OnCancelListener cancelListener) {
		super(act, cancelable, cancelListener);
		mAct = act;
	}
	
	public ToolTipDlg(Activity act,int themeId) {
		super(act, themeId);
		mAct = act;
	}

	public ToolTipDlg(Activity act) {
		super(act,R.style.Comm_Dlg);
		mAct = act;
		// Set center in screen.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.dimAmount = 0.0f;// Backgroud.
		setContentView(R.layout.tooltip_dlg_layout);
		mSliderToolTip = (SliderBanner) findViewById(R.id.btmSliderBanner);
	}
	
	/**
	 * Inflates the layout only; no slider, adapter or close handling is set up.
	 */
	public ToolTipDlg(Activity act,List<MenuMdl> tipDlgList) {
		super(act,R.style.Comm_Dlg);
		mAct = act;
		// Set center in screen.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.dimAmount = 0.0f;// Backgroud.
		setContentView(R.layout.tooltip_dlg_layout);
	}

	
	public ToolTipDlg(Activity act,List<MenuMdl> toolTipList,final HZPlcApp.OnRetryAliSDKInitListener lstn) {
		super(act,R.style.Comm_Dlg);
		mAct = act;
		// Set center in screen.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.dimAmount = 0.0f;// Backgroud.
		setContentView(R.layout.tooltip_dlg_layout);
		RelativeLayout qmzz_rl = (RelativeLayout) findViewById(R.id.qmzz_rl);
		qmzz_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mSliderToolTip = (SliderBanner) findViewById(R.id.btmSliderToolTip);
		// The dot indicator is looked up inside the slider's own view tree, not from the dialog
		// root.
		mDotView = (DotView) mSliderToolTip.findViewById(R.id.btmSliderToolTipIndicator);
		mDotView.setColor(Color.parseColor("#7f00A1E9"),Color.parseColor("#7f70C0E4"));
		mAdpt = new CenterSliderToolTipAdpt(act, toolTipList,lstn);
		mSliderToolTip.setAdapter(mAdpt);
		mSliderToolTip.setDotNum(toolTipList.size());
		// The adapter receives this dialog as its OnCloseDlgListner, so when it calls onClose the
		// dialog is dismissed.
		mAdpt.setCloseDlgListner(this);
		// With two or more items the banner autoplays and the dots are shown; with one or zero
		// items playback stops and the dots are hidden.
		if(toolTipList!=null&&toolTipList.size()>1){
			mSliderToolTip.beginPlay();
			mDotView.setVisibility(View.VISIBLE);
		} else{
			mSliderToolTip.stop();
			mDotView.setVisibility(View.GONE);
			// Single page: swallow touches so the pager can't be swiped.
			mSliderToolTip.getViewPager().setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		} 
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * OnCloseDlgListner callback used by the adapter, which simply dismisses the dialog.
	 */
	@Override
	public void onClose() {
		dismiss();
	}
}
