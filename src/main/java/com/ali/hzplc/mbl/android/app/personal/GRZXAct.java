/*
 * Personal center screen. onResume shows either the login button or the avatar, based on the
 * session user's login status, and loads the avatar from a PNG on external storage. The login
 * button checks connectivity, disables itself, starts the account login and marks the user as
 * logging in. The account entry opens the account screen only for a logged-in user. A static
 * Instance lets other code reach the screen's views.
 */
package com.ali.hzplc.mbl.android.app.personal;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.sys.AccountHelper;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.ali.hzplc.mbl.android.util.Comm;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.belvaren.jwztc.R;

import java.io.File;

/**
 * 个人中心：未登录时显示"点击登录"，已登录时显示头像与"我的账号"入口
 */
public class GRZXAct extends BaseAct implements View.OnClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy only when it still refers to this object.
	 */
	private static GRZXAct Instance;

	private ImageView mGRZXImgV;
	private Button mGRZXLoginBtn;

	/**
	 * 未打开个人中心时返回一个未显示的实例，其视图为null（调用方据此判断是否刷新界面）
	 */
	public static GRZXAct getInstance() {
		if (Instance == null) {
			Instance = new GRZXAct();
		}
		return Instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grzx_act_layout);
		mHead = (HeadView) findViewById(R.id.grzx_headView);
		mHead.setTitleContent(getString(R.string.grzx_txt_ttl));
		Drawable leftIc = getResources().getDrawable(R.drawable.warning_opt_return_nor);
		leftIc.setBounds(0, 0, leftIc.getIntrinsicWidth(), leftIc.getIntrinsicHeight());
		mHead.getLeftTxtV().setCompoundDrawables(leftIc, null, null, null);
		mHead.setLeftVisible(true);
		mHead.setBackOnClickListner(this);
		mGRZXImgV = (ImageView) findViewById(R.id.grzxImgV);
		mGRZXLoginBtn = (Button) findViewById(R.id.grzxLoginBtn);
		mGRZXLoginBtn.setOnClickListener(this);
		findViewById(R.id.wdzhTxtV).setOnClickListener(this);
		Instance = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, so a login or logout done elsewhere shows when the screen
		// returns.
		boolean logon = SessionManager.getInstance().getUser().getLoginStatus() == User.LOGIN_STATUS_YES;
		mGRZXImgV.setVisibility(logon ? View.VISIBLE : View.GONE);
		mGRZXLoginBtn.setVisibility(logon ? View.GONE : View.VISIBLE);
		if (logon) {
			loadHeadImg();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Instance == this) {
			Instance = null;
		}
	}

	@Override
	public void onClick(View v) {
		User user = SessionManager.getInstance().getUser();
		switch (v.getId()) {
		case R.id.leftTxtV:
			finish();
			break;
		case R.id.grzxLoginBtn:
			if (!Comm.ChkNetworkStatus(this)) {
				Toast.makeText(this, R.string.start_err_msg_net_flr, Toast.LENGTH_SHORT).show();
				return;
			}
			// Disabled and greyed out so a second tap cannot start another login; nothing in this
			// class re-enables it.
			mGRZXLoginBtn.setEnabled(false);
			mGRZXLoginBtn.setBackgroundResource(R.drawable.circle_cornal_bg_gray);
			AccountHelper.GetInstance(this).aliAccLogon();
			// Logging in counts as not logged in for onResume and the account entry, which test
			// for LOGIN_STATUS_YES only.
			user.setLoginStatus(User.LOGIN_STATUS_ING);
			break;
		case R.id.wdzhTxtV:
			if (user.getLoginStatus() == User.LOGIN_STATUS_YES) {
				startActivity(new Intent(this, WDZHAct.class));
			} else {
				Toast.makeText(this, R.string.grzx_txt_qxdl, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/** 头像：SD卡上的image/myHeadImg.png，没有时为缺省头像 */
	public void loadHeadImg() {
		// Resolves to the package-named folder under external storage plus image/myHeadImg.png,
		// the same image folder PhotoAlbumActivity copies into.
		File f = new File(Environment.getExternalStorageDirectory(), getPackageName() + "/image/myHeadImg.png");
		if (f.exists()) {
			mGRZXImgV.setImageBitmap(BitmapFactory.decodeFile(f.getAbsolutePath()));
		} else {
			mGRZXImgV.setImageResource(R.drawable.default_head);
		}
	}

	public ImageView getGRZXImgV() {
		return mGRZXImgV;
	}

	public Button getGRZXLoginBtn() {
		return mGRZXLoginBtn;
	}
}
