/*
 * Binds a list of MenuMdl entries into grid cells that show an icon, a label and a new-feature
 * badge, with each cell sized from screen metrics. Each cell gets a click handler that decides
 * whether to open the menu's handler activity. A model that passes chkStatus opens at once.
 * Otherwise the handler checks the network, then login (retrying SDK initialization, or starting
 * logon with the intent saved for afterwards), then identity verification. The retry listener
 * given to the constructor is passed to HZPlcApp only when SDK initialization has to be retried.
 */
package com.ali.hzplc.mbl.android.view.adpt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.ali.hzplc.mbl.android.app.IdentityGuideAct;
import com.ali.hzplc.mbl.android.app.PrivilegeAct;
import com.ali.hzplc.mbl.android.mdl.MenuMdl;
import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.sys.AccountHelper;
import com.ali.hzplc.mbl.android.sys.IdentityHelper;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.ali.hzplc.mbl.android.sys.SysPreferenceManager;
import com.ali.hzplc.mbl.android.util.Comm;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.alibaba.sdk.android.AlibabaSDK;
import com.belvaren.jwztc.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HomeMenusAdpt extends BaseAdpt implements View.OnLongClickListener {
	protected static final String TAG = HomeMenusAdpt.class.getSimpleName();
	
	/**
	 * Held by reference as passed in, and getItems returns this same list object.
	 */
	private List<MenuMdl> mList;
	
	public HomeMenusAdpt(Context context, List<MenuMdl> list,
			HZPlcApp.OnRetryAliSDKInitListener lstn) {
		mContext = context;
		mList = list;
		mOnRetryAliSDKInitListener = lstn;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public MenuMdl getItem(int position) {
		return mList.get(position);
	}
	
	public List<MenuMdl> getItems() {
		return mList;
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids are not stable when the list changes.
		return position;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		// Cell size is set only when a view is inflated, and a recycled view keeps the size it was
		// given then.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.menu_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.mMenuLL = (LinearLayout)convertView.findViewById(R.id.menuLL);
			// The cell is index 0 of GetScreenPix divided by 3 wide and index 1 × 91/648 high,
			// using integer division; for {1080, 1920} that is 360 by 269.
			viewHolder.mMenuLL.getLayoutParams().width =
					Comm.GetScreenPix(mContext)[0]/3;
			viewHolder.mMenuLL.getLayoutParams().height =
					Comm.GetScreenPix(mContext)[1] * 91 / 648;
			viewHolder.mMenuImgV = (ImageView)convertView.findViewById(R.id.menuImgV);
			viewHolder.mMenuTxt = (TextView)convertView.findViewById(R.id.menuTxtV);
			viewHolder.mNewFunBallTxtV = (TextView)convertView.findViewById(R.id.newFunBallTxtV);
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		final MenuMdl mdl = mList.get(position);
		viewHolder.mMenuMdl = mdl;
		
		viewHolder.mMenuImgV.setBackgroundResource(mdl.getIconRscID());
		// The icon side is index 1 × 32/648, and the width copies the height so the icon stays
		// square; for 1920 the side is 94.
		viewHolder.mMenuImgV.getLayoutParams().height =
				Comm.GetScreenPix(mContext)[1] * 32 / 648;

		viewHolder.mMenuImgV.getLayoutParams().width =
				viewHolder.mMenuImgV.getLayoutParams().height;
		
		// The badge shows only when the preference store still marks this code as new and the
		// model itself is flagged new; the same test decides the NEW_FUN extra below.
		viewHolder.mNewFunBallTxtV.setVisibility(
							SysPreferenceManager.getInstance().isNewFun(mdl.getCode())
											&& mdl.isNewFun() ?
							View.VISIBLE : View.GONE);

		String text = mContext.getResources().getString(mdl.getTextRscID());
		viewHolder.mMenuTxt.setText(text);
		
		
		// New LayoutParams replace the icon's current ones so that vertical margins can be set;
		// for 1920 the top margin is 10/648 of it (29) and the bottom is 6/648 (17).
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(viewHolder.mMenuImgV.getLayoutParams().width,
				viewHolder.mMenuImgV.getLayoutParams().height);
		param.setMargins(0,
						Comm.GetScreenPix(mContext)[1] * 10 / 648,
						0,
						Comm.GetScreenPix(mContext)[1] * 6 / 648);
		viewHolder.mMenuImgV.setLayoutParams(param);
		
		
		// The intent is rebuilt on every bind and captured by the click handler. The logon branch
		// adds extras to this same object, so those extras stay for later clicks until the cell is
		// rebound.
		final Intent intent = new Intent();
		intent.putExtra("TTL_BAR_SUPPORTED_BY_H5", mdl.getCode() != null && mdl.getCode().equals("zxxx"));
		intent.putExtra("CLICK_TRACK_FLAG", mdl.isClkTrackReq());
		intent.putExtra("EXTERNAL_URL", mdl.getExtURL());
		if (SysPreferenceManager.getInstance().isNewFun(mdl.getCode()) && mdl.isNewFun()) {
			intent.putExtra("NEW_FUN", mdl.getCode());
		}
		// Line breaks are stripped from the label before it is passed on as the next screen's
		// title.
		intent.putExtra("MENU_TITLE", mContext.getResources().getString(mdl.getTextRscID()).replaceAll("\n", ""));
		intent.setClass(mContext, mdl.getHandlerClazz());
		intent.putExtra("TRACE_REQ", mdl.getTraceReq());
		intent.putExtra("FUN_KEY", mdl.getCode());
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				// The analytics event name is click_ followed by the menu code, and the
				// placeholder code NULL sends no event.
				if (!mdl.getCode().equals("NULL")){
				MobclickAgent.onEvent(mContext, "click_"+ mdl.getCode());
			}
				User user = SessionManager.getInstance().getUser();
				
				// A passing chkStatus opens the handler activity with no further checks. If it
				// fails while the network is up and neither login nor identity is required, the
				// click has no effect.
				if (mdl.chkStatus()) {
					mContext.startActivity(intent);
					
				} else {
					if (!Comm.ChkNetworkStatus(mContext)) {
						Toast.makeText(mContext, R.string.start_err_msg_net_flr, Toast.LENGTH_SHORT).show();
						
					} else { // 网络畅通
						if (mdl.isLogonReq() && user.getLoginStatus() != User.LOGIN_STATUS_YES) { // 需登陆
							// With the SDK not initialized, the listener is registered and a
							// loading dialog is shown and handed to the retry; the menu does not
							// open in this path.
							if (!AlibabaSDK.isInitSucceed()) {
								HZPlcApp.GetInstance().setOnRetryAliSDKInitListener(mOnRetryAliSDKInitListener);
								LoadingDlg dlg = new LoadingDlg(mContext);
								dlg.setMsg(R.string.msg_init_ing_ali_plugin);
								dlg.show();
								HZPlcApp.GetInstance().retryAliSDKInit(dlg);
								
							} else {
								// Before logon the intent gets the identity flag as 1 or 0 and the
								// calling class name, and is then saved in AccountHelper for use
								// after logon; mContext must be an Activity for these casts.
								intent.putExtra("MENU_IDENTITY_FLAG", mdl.isIdentityReq() ? "1" : "0");
								intent.putExtra("MENU_FROM_WHERE", mContext.getClass().getName());
								AccountHelper.GetInstance((Activity)mContext).setIntentAfterLogon(intent);//保存为开启什么新的界面
								AccountHelper.GetInstance((Activity)mContext).aliAccLogon();
							    user.setLoginStatus(User.LOGIN_STATUS_ING);
							}

						} else { // 需实名认证
							if (mdl.isIdentityReq() && user.getIdentityStatus() != User.IDENTITY_STATUS_YES) {//需认证且判断为无认证
								// Trusty users go to the identity guide. Others with status NO go
								// to the privilege screen, and any other non-YES status is shown
								// through IdentityHelper using the user's ID and phone number.
								if (user.isIsTrusty()) {
									mContext.startActivity(new Intent(mContext, IdentityGuideAct.class));
									
								} else { // 需实名认证
									if(user.getIdentityStatus()==User.IDENTITY_STATUS_NO){
										mContext.startActivity(new Intent(mContext, PrivilegeAct.class));
									}else{
										IdentityHelper.GetInstance((Activity)mContext).showIndentityStatus(user.getID(), user.getTelNum());
									}
								}
							}
							
						}
						
					}
					
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Holds the cell's views and the model last bound to it, so getMdl lets code holding the
	 * view's tag find which menu the cell shows.
	 */
	public class ViewHolder {
		LinearLayout mMenuLL;
		
		ImageView mMenuImgV;
		
		TextView mMenuTxt;
		
		TextView mNewFunBallTxtV;
		
		MenuMdl mMenuMdl;

		public MenuMdl getMdl() {
			return mMenuMdl;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves long clicks unconsumed.
		return false;
	}	
}
