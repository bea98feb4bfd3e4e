/*
 * Fills a grid of menu cells, sizing each from the screen and choosing icon, label and new-feature
 * badge from the model, the session user's identity status and stored preferences. Each bind
 * builds an Intent for the model's handler class and a click listener that either launches it,
 * rejects the click when offline, starts an account logon carrying it (retrying Ali SDK
 * initialisation first if needed), or shows identity verification.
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

/**
 * 首页菜单信息展示适配器
 *
 */
@SuppressLint("InflateParams")
public class PrivilegeAdpt extends BaseAdpt implements View.OnLongClickListener {

	protected static final String TAG = "PrivilegeAdpt";
	private Context mContext;
	private List<MenuMdl> mList;

	public PrivilegeAdpt(Context context, List<MenuMdl> list, final HZPlcApp.OnRetryAliSDKInitListener lstn) {
		this.mContext = context;
		this.mList = list;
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

	/**
	 * Cached child views of one recycled cell, plus the model last bound to it, which getMdl
	 * exposes to code that holds only the view.
	 */
	public class ViewHolder {
		ImageView mMenuImgV;
		TextView mNewFunBallTxtV;
		TextView mMenuTxt;
		LinearLayout mMenuLL;
		
		public MenuMdl getMdl() {
			return mMenuMdl;
		}

		MenuMdl mMenuMdl;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.menu_item_layout, null);
			holder = new ViewHolder();
			holder.mMenuLL = (LinearLayout) convertView.findViewById(R.id.menuLL);
			// Each cell takes a third of the screen width and 92/648 of its height, so on a
			// 720x1280 screen it is 240 by 181 pixels after integer division.
			holder.mMenuLL.getLayoutParams().width = Comm.GetScreenPix(mContext)[0]/3;
			holder.mMenuLL.getLayoutParams().height = Comm.GetScreenPix(mContext)[1]*92/648;
			holder.mMenuImgV = (ImageView) convertView.findViewById(R.id.menuImgV);
			holder.mMenuTxt = (TextView) convertView.findViewById(R.id.menuTxtV);
			holder.mNewFunBallTxtV = (TextView) convertView.findViewById(R.id.newFunBallTxtV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final MenuMdl mdl = mList.get(position);
		holder.mMenuMdl = mdl;

		User u = SessionManager.getInstance().getUser();
		if (u.getIdentityStatus() == User.IDENTITY_STATUS_YES) {
			holder.mMenuImgV.setBackgroundResource(mdl.getIconRscID());
		} else {
			holder.mMenuImgV.setBackgroundResource(mdl.getIconRscIdNor());
		}
		// The badge shows only when the stored preference still marks this code as new and the
		// model is flagged new; the same test decides the NEW_FUN extra below.
		holder.mNewFunBallTxtV
				.setVisibility(SysPreferenceManager.getInstance().isNewFun(mdl.getCode()) && mdl.isNewFun() ? View.VISIBLE
						: View.GONE);
		String menuCpy = mContext.getResources().getString(mdl.getTextRscID());

		holder.mMenuTxt.setText(menuCpy);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 920/59616 and 368/59616 reduce to 10/648 and 4/648 of the screen height, so on 1280
		// pixels the icon gets 19 pixels above and 7 below.
		lp.setMargins(0, 
				Comm.GetScreenPix(mContext)[1]*920/59616, 
				0, 
				Comm.GetScreenPix(mContext)[1]*368/59616);
		holder.mMenuImgV.setLayoutParams(lp);
		
		
		// A fresh Intent and listener are made on every bind, so a recycled cell launches its
		// current model; MENU_TITLE is the label with line breaks removed.
		final Intent intent = new Intent();
		intent.putExtra("TTL_BAR_SUPPORTED_BY_H5",
				mdl.getCode() != null && mdl.getCode().equals("zxxx"));
		intent.putExtra("CLICK_TRACK_FLAG", mdl.isClkTrackReq());
		intent.putExtra("EXTERNAL_URL", mdl.getExtURL());
		if (SysPreferenceManager.getInstance().isNewFun(mdl.getCode())
				&& mdl.isNewFun()) {
			intent.putExtra("NEW_FUN", mdl.getCode());
		}
		intent.putExtra("MENU_TITLE", mContext.getResources().getString(mdl.getTextRscID()).replaceAll("\n", ""));
		intent.setClass(mContext, mdl.getHandlerClazz());
		intent.putExtra("TRACE_REQ", mdl.getTraceReq());
		intent.putExtra("FUN_KEY", mdl.getCode());

		final User user = SessionManager.getInstance().getUser();

		// Both branches are needed because a recycled view keeps the enabled state from its
		// previous bind.
		if (user.getIdentityStatus() != User.IDENTITY_STATUS_YES) {
			convertView.setEnabled(false);
		} else {
			convertView.setEnabled(true);
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mdl.getCode().equals("NULL"))
					MobclickAgent.onEvent(mContext, "click_" + mdl.getCode());

				// A model whose chkStatus passes is launched at once, skipping the network, logon
				// and identity checks.
				if(mdl.chkStatus()){
					mContext.startActivity(intent);
					return;
				}

				// 网络状态检查
				if (!Comm.ChkNetworkStatus(mContext)) {
					Toast.makeText(mContext, R.string.start_err_msg_net_flr, Toast.LENGTH_SHORT).show();
					return;
				}

				// 登陆与认证确认
				if (mdl.isLogonReq() && user.getLoginStatus() != User.LOGIN_STATUS_YES) {
					// Logon cannot start without an initialised Ali SDK, so the retry listener is
					// registered with the app and initialisation is retried behind a loading
					// dialog.
					if (!AlibabaSDK.isInitSucceed()) {
						HZPlcApp.GetInstance().setOnRetryAliSDKInitListener(mOnRetryAliSDKInitListener);
						LoadingDlg waitDlg = new LoadingDlg(mContext);
						waitDlg.setMsg(R.string.msg_init_ing_ali_plugin);
						waitDlg.show();
						HZPlcApp.GetInstance().retryAliSDKInit(waitDlg);
						return ;
					}
					AccountHelper.GetInstance((Activity) mContext).setIntentAfterLogon(intent);
					AccountHelper.GetInstance((Activity) mContext).aliAccLogon();
					user.setLoginStatus(User.LOGIN_STATUS_ING);
				} else if (mdl.isIdentityReq() && user.getIdentityStatus() != User.IDENTITY_STATUS_YES) {
					IdentityHelper.GetInstance((Activity) mContext).showIndentityStatus(
							user.getID(), user.getTelNum());
				}

			}
		});
		
		return convertView;
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}
}
