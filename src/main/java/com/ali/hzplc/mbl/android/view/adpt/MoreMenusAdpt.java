/*
 * Binds menu models into cells for a secondary menu grid, where a model whose code is NULL becomes
 * a blank white cell with no click handler. Other cells show an icon, a label and a new-feature
 * badge. Their click handler opens the activity directly when chkStatus passes; otherwise it
 * checks the network, then login (retrying SDK initialization, or starting logon with the intent
 * saved for afterwards), then identity verification. The constructor's retry listener is passed to
 * HZPlcApp only when SDK initialization is retried.
 */
package com.ali.hzplc.mbl.android.view.adpt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

@SuppressLint("InflateParams")
public class MoreMenusAdpt extends BaseAdpt implements View.OnLongClickListener {
	protected static final String TAG = MoreMenusAdpt.class.getSimpleName();
	
	private List<MenuMdl> mList;
	
	public MoreMenusAdpt(Context context, List<MenuMdl> list,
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		if (convertView == null) {
			// Inflating against the parent with attach set to false keeps the layout's own layout
			// params, so cell size comes from the layout file rather than from screen metrics.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.more_menu_item_layout, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		final MenuMdl mdl = mList.get(position);
		// Both branches set visibility, background and listener because cells are recycled. A cell
		// reused between a placeholder and a real item would otherwise keep hidden views, the
		// white background or the old click handler.
		if(!mdl.getCode().equals("NULL")){
			viewHolder.mMenuMdl = mdl;
			viewHolder.mMenuLL.setVisibility(View.VISIBLE);
			viewHolder.mMenuImgV.setVisibility(View.VISIBLE);
			viewHolder.mMenuTxt.setVisibility(View.VISIBLE);
			// Clears any white background left over from a placeholder this view showed before.
			convertView.setBackgroundDrawable(null);
			
			viewHolder.mMenuImgV.setBackgroundResource(mdl.getIconRscID());
			viewHolder.mMenuTxt.setText(mdl.getTextRscID());
			
			viewHolder.mNewFunBallTxtV.setVisibility(
					SysPreferenceManager.getInstance().isNewFun(mdl.getCode())
									&& mdl.isNewFun() ?
					View.VISIBLE : View.GONE);
			
			// The intent is rebuilt on each bind and captured by the handler. The logon branch
			// adds extras to it, and those stay for later clicks until the cell is rebound.
			final Intent intent = new Intent();
			intent.putExtra("TTL_BAR_SUPPORTED_BY_H5", mdl.getCode() != null && mdl.getCode().equals("zxxx"));
			intent.putExtra("CLICK_TRACK_FLAG", mdl.isClkTrackReq());
			intent.putExtra("EXTERNAL_URL", mdl.getExtURL());
			// The title is the label text as it stands, line breaks included.
			intent.putExtra("MENU_TITLE", mContext.getResources().getString(mdl.getTextRscID()));
			
			if (SysPreferenceManager.getInstance().isNewFun(mdl.getCode()) && mdl.isNewFun()) {
				intent.putExtra("NEW_FUN", mdl.getCode());
			}
			
			intent.setClass(mContext, mdl.getHandlerClazz());
			intent.putExtra("TRACE_REQ", mdl.getTraceReq());
			intent.putExtra("FUN_KEY", mdl.getCode());
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!mdl.getCode().equals("NULL")){
						// The event name is click_ followed by the menu code.
						MobclickAgent.onEvent(mContext, "click_"+ mdl.getCode());
					}
					// A passing chkStatus opens the handler activity with no further checks. If it
					// fails while the network is up and neither login nor identity is required,
					// the click has no effect.
					if (mdl.chkStatus()) {
						mContext.startActivity(intent);
						
					} else {
						User user = SessionManager.getInstance().getUser();
						
						if (!Comm.ChkNetworkStatus(mContext)) {
							Toast.makeText(mContext, R.string.start_err_msg_net_flr, Toast.LENGTH_SHORT).show();
							
						} else { // 网络畅通
							if (mdl.isLogonReq() && user.getLoginStatus() != User.LOGIN_STATUS_YES) { // 需登陆
								// With the SDK not initialized, the listener is registered and a
								// loading dialog is shown and passed to the retry; the menu does
								// not open in this path.
								if (!AlibabaSDK.isInitSucceed()) {
									HZPlcApp.GetInstance().setOnRetryAliSDKInitListener(mOnRetryAliSDKInitListener);
									LoadingDlg dlg = new LoadingDlg(mContext);
									dlg.setMsg(R.string.msg_init_ing_ali_plugin);
									dlg.show();
									HZPlcApp.GetInstance().retryAliSDKInit(dlg);
									
								} else {
									// Before logon the intent gets the identity flag as 1 or 0 and
									// the calling class name, and is then saved in AccountHelper
									// for use after logon; mContext must be an Activity for these
									// casts.
									intent.putExtra("MENU_IDENTITY_FLAG", mdl.isIdentityReq() ? "1" : "0");
									intent.putExtra("MENU_FROM_WHERE", mContext.getClass().getName());
									AccountHelper.GetInstance((Activity)mContext).setIntentAfterLogon(intent);
									AccountHelper.GetInstance((Activity)mContext).aliAccLogon();
									
									user.setLoginStatus(User.LOGIN_STATUS_ING);
								}

							} else { // 需实名认证
								// Among users without verified identity, trusty ones go to the
								// identity guide and those with status NO go to the privilege
								// screen. The rest have their status shown by IdentityHelper from
								// their ID and phone number.
								if (mdl.isIdentityReq() && user.getIdentityStatus() != User.IDENTITY_STATUS_YES) {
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
		}else{
			// Placeholder cells hide their content, turn white and drop any handler, so tapping
			// them does nothing.
			viewHolder.mMenuLL.setVisibility(View.GONE);
			viewHolder.mMenuImgV.setVisibility(View.GONE);
			viewHolder.mMenuTxt.setVisibility(View.GONE);
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			convertView.setOnClickListener(null);
		}
		return convertView;
	}
	
	/**
	 * Looks up the cell's views once when the cell is created; mMenuMdl holds the model last bound
	 * to a non-placeholder cell.
	 */
	public class ViewHolder {
		MenuMdl mMenuMdl;
		
		LinearLayout mMenuLL;
		
		ImageView mMenuImgV;
		
		TextView mMenuTxt;
		
		TextView mNewFunBallTxtV;
		
		public ViewHolder(View itemView) {
			mMenuLL = (LinearLayout)itemView.findViewById(R.id.menuLL);
			
			mMenuImgV = (ImageView)itemView.findViewById(R.id.menuImgV);
			
			mMenuTxt = (TextView)itemView.findViewById(R.id.menuTxtV);
			
			mNewFunBallTxtV = (TextView)itemView.findViewById(R.id.newFunBallTxtV);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves long clicks unconsumed.
		return false;
	}
}
