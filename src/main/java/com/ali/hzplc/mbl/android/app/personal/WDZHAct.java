/*
 * Account screen showing the session user's phone number and real-name status. Password change and
 * account cancellation each show a loading dialog and pass it to the account helper; cancellation
 * first sets the home screen intent on the helper. Logout asks for confirmation; on confirm it
 * marks the user logged out, writes the user, broadcasts the logout locally and closes. A static
 * Instance lets other code call setWDZHinc3 to refresh the status row.
 */
package com.ali.hzplc.mbl.android.app.personal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.app.HomePageAct;
import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.sys.AccountHelper;
import com.ali.hzplc.mbl.android.sys.IdentityHelper;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.ali.hzplc.mbl.android.view.dlg.LogoutCfmDlg;
import com.belvaren.jwztc.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的账号：手机号、实名认证状态，修改密码、注销账号、退出登录
 */
public class WDZHAct extends BaseAct implements View.OnClickListener, LogoutCfmDlg.OnLogoutCfmDlgListner {
	/**
	 * Set in onCreate after the views are found and cleared on destroy only if it still points
	 * here; null whenever the screen is not open.
	 */
	private static WDZHAct Instance;

	private TextView mIdentityTxtV;

	public static WDZHAct getInstance() {
		return Instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wdzh_act_layout);
		mHead = (HeadView) findViewById(R.id.wdzh_headView);
		mHead.setTitleContent(getString(R.string.grzx_txt_wdzh));
		Drawable leftIc = getResources().getDrawable(R.drawable.warning_opt_return_nor);
		leftIc.setBounds(0, 0, leftIc.getIntrinsicWidth(), leftIc.getIntrinsicHeight());
		mHead.getLeftTxtV().setCompoundDrawables(leftIc, null, null, null);
		mHead.setLeftVisible(true);
		mHead.setBackOnClickListner(this);
		User user = SessionManager.getInstance().getUser();
		((TextView) findViewById(R.id.telTxtV)).setText(user.getTelNum() == null ? "" : user.getTelNum());
		mIdentityTxtV = (TextView) findViewById(R.id.identityTxtV);
		mIdentityTxtV.setOnClickListener(this);
		findViewById(R.id.xgmmBtn).setOnClickListener(this);
		findViewById(R.id.zxzhBtn).setOnClickListener(this);
		findViewById(R.id.logoutBtn).setOnClickListener(this);
		Instance = this;
		// Called after mIdentityTxtV is found, because it writes into that view.
		setWDZHinc3();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Instance == this) {
			Instance = null;
		}
	}

	/** 实名认证一栏：按当前认证状态显示 */
	public void setWDZHinc3() {
		// Any status other than verified, in progress or stopped shows as not verified.
		switch (SessionManager.getInstance().getUser().getIdentityStatus()) {
		case User.IDENTITY_STATUS_YES:
			mIdentityTxtV.setText(R.string.sfrz_txt_auth_yes);
			break;
		case User.IDENTITY_STATUS_ING:
			mIdentityTxtV.setText(R.string.text_status_ing);
			break;
		case User.IDENTITY_STATUS_STOP:
			mIdentityTxtV.setText(R.string.text_status_stop);
			break;
		default:
			mIdentityTxtV.setText(R.string.text_status_no);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		User user = SessionManager.getInstance().getUser();
		switch (v.getId()) {
		case R.id.leftTxtV:
			finish();
			break;
		case R.id.identityTxtV:
			// Tapping the row does something only while the user is not yet verified.
			if (user.getIdentityStatus() != User.IDENTITY_STATUS_YES) {
				IdentityHelper.GetInstance(this).showIndentityStatus(user.getID(), user.getTelNum());
			}
			break;
		case R.id.xgmmBtn: {
			LoadingDlg dlg = new LoadingDlg(this);
			dlg.show();
			// The dialog is not dismissed here; it is handed to the helper.
			AccountHelper.GetInstance(this).aliRestPsw(dlg);
			break;
		}
		case R.id.zxzhBtn: {
			LoadingDlg dlg = new LoadingDlg(this);
			dlg.show();
			AccountHelper.GetInstance(this).setIntentAfterCancel(new Intent(this, HomePageAct.class));
			AccountHelper.GetInstance(this).cancelAcc(dlg);
			break;
		}
		case R.id.logoutBtn: {
			LogoutCfmDlg dlg = new LogoutCfmDlg(this);
			dlg.setLogoutCfmDlgListner(this);
			dlg.show();
			break;
		}
		}
	}

	/** 退出登录：登录状态清零并保存，通知各界面 */
	@Override
	public void OnLogoutCfmClick() {
		User user = SessionManager.getInstance().getUser();
		user.setLoginStatus(User.LOGIN_STATUS_NO);
		// The session user is replaced with what WriteUser returns for the updated user.
		SessionManager.getInstance().setUser(User.WriteUser(user, this));
		// A local broadcast reaches only receivers inside this app registered for the logout
		// action.
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(HomePageAct.AUTH_LOGOUT_ACTION));
		MobclickAgent.onProfileSignOff();
		finish();
	}
}
