/*
 * Collects a name and an 18-character ID number and enables the confirm button only once both are
 * filled. Confirming shows a non-cancellable loading dialog and asks AccountHelper to check the
 * identity; the answer comes back through onChkRslt. On success the screen closes; on failure a
 * two-button dialog appears and the window is dimmed until that dialog is dismissed. The dialog's
 * first button opens the identity verification status screen for the session user. The activity
 * itself listens for clicks, text changes, the check result and the dialog buttons.
 */
package com.ali.hzplc.mbl.android.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.sys.AccountHelper;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.ali.hzplc.mbl.android.view.dlg.CommDlg;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.ali.money.shield.activity.IdentityVerifyStatusActivity;
import com.belvaren.jwztc.R;
import com.umeng.analytics.MobclickAgent;

public class IdentityGuideAct extends BaseAct implements View.OnClickListener, AccountHelper.OnAccCrdbChkLstn, CommDlg.OnCommDlgListner , TextWatcher{

	/**
	 * Included row for the name: a left label with an edit box in the center.
	 */
	private LinearLayout mIncLayout1 ; 

	/**
	 * Included row for the ID number, built from the same row layout as the name.
	 */
	private LinearLayout mIncLayout2 ; 

	private EditText mEditName ; 

	private EditText mEditCard ; 

	private Button mQRBtn ; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indentity_guide_act_layout);

		// Must run first: the head bar, the rows and the button used below are all found here.
		bindViews();

		mHead.setTitleContent(getString(R.string.indentity_guide_srrz));
		Drawable left_ic = getResources().getDrawable(R.drawable.warning_opt_return_nor);
		left_ic.setBounds(0, 0, left_ic.getIntrinsicWidth(), left_ic.getIntrinsicHeight());
		mHead.getLeftTxtV().setCompoundDrawables(left_ic, null, null, null);
		mHead.getLeftTxtV().setTag("0");
		mHead.setLeftVisible(true);

		((TextView)mIncLayout1.findViewById(R.id.inc_text_left)).setText(R.string.indentity_guide_xm);
		mEditName = ((EditText)mIncLayout1.findViewById(R.id.inc_edit_center));
		mEditName.setHint(R.string.indentity_guide_srxm);
		mEditName.setVisibility(View.VISIBLE);
		mEditName.addTextChangedListener(this);

		((TextView)mIncLayout2.findViewById(R.id.inc_text_left)).setText(R.string.indentity_guide_sfz);
		mEditCard = ((EditText)mIncLayout2.findViewById(R.id.inc_edit_center));
		mEditCard.setHint(R.string.indentity_guide_srsfz);
		mEditCard.setVisibility(View.VISIBLE);
		// Input is capped at 18 characters, and afterTextChanged enables the button only at
		// exactly 18.
		mEditCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
		mEditCard.addTextChangedListener(this);
		// Back clicks come to onClick and are matched by the leftTxtV id.
		mHead.setBackOnClickListner(this);
		mQRBtn.setOnClickListener(this);
	}

	private void bindViews(){
		mHead = (HeadView) findViewById(R.id.grzx_headView);
		mIncLayout1 = (LinearLayout)findViewById(R.id.inc1);
		mIncLayout2 = (LinearLayout)findViewById(R.id.inc2);
		mQRBtn = (Button)findViewById(R.id.qd_btn);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.leftTxtV:
			this.finish();
			break;
		case R.id.qd_btn:
			// The loading dialog is handed to the check call; this class keeps no reference to it.
			LoadingDlg dlg = new LoadingDlg(this);
			dlg.setCancelable(false);
			dlg.setCanceledOnTouchOutside(false);
			dlg.show();
			// The listener is set before the check starts so the answer reaches onChkRslt; note
			// the ID number is passed before the name.
			AccountHelper.GetInstance(this).setOnAccCrdbChkLstn(this);
			AccountHelper.GetInstance(this).chkIdntty4CrdbUser(mEditCard.getText().toString(),mEditName.getText().toString(),dlg);
			break;
		}
	}

	@Override
	public void onChkRslt(boolean rslt) {
		if(!rslt){
			// Only btn_one is handled in OnBtnsClick; any other button just follows the dialog's
			// own behaviour.
			CommDlg commDlg = new CommDlg(this, R.string.indentity_guide_mtg, R.string.indentity_guide_jxrz,0, R.string.dlg_qx,R.string.dlg_qr);
			commDlg.setCanceledOnTouchOutside(true);
			Window win = commDlg.getWindow();
			win.setGravity(Gravity.CENTER);
			win.setWindowAnimations(R.style.comm_dlg_anim); // 添加动画
			commDlg.setCommDlgListner(this);
			commDlg.show();
			// The window is dimmed to 0.6 alpha and dim only after the dialog is shown, and the
			// dismiss listener restores both to 1.0 with the same captured parameters.
			final WindowManager.LayoutParams lp = getWindow().getAttributes();
			commDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					lp.alpha = 1.0f;
					lp.dimAmount = 1.0f;
					getWindow().setAttributes(lp);
				}
			});
			lp.alpha = 0.6f;
			lp.dimAmount = 0.6f;
			getWindow().setAttributes(lp);
		}else{
			finish();
		}
	}

	@Override
	public void OnBtnsClick(View v) {
		switch(v.getId()){
		case R.id.btn_one:
			User u = SessionManager.getInstance().getUser();
			Intent intent = new Intent();
			intent.putExtra("USER_ID", u.getID());
			intent.putExtra("MOBILE",  u.getTelNum());
			// Only users whose status is NO or STOP are flagged to go straight to the verify page,
			// and only their click is logged as "click_identity".
			if (u.getIdentityStatus() == User.IDENTITY_STATUS_NO || u.getIdentityStatus() == User.IDENTITY_STATUS_STOP) {
				intent.putExtra("GOTO_VERIFY_PAGE" ,true);
				MobclickAgent.onEvent(this, "click_identity");
			}
			intent.setClass(this, IdentityVerifyStatusActivity.class);
			startActivity(intent);
			// Closes this screen so going back from the status screen skips it.
			finish();
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Both edit boxes share these callbacks, so each check looks at both fields whichever one
		// changed.
		if(mEditCard.getText().length() == 0 || mEditName.getText().length() == 0){
			mQRBtn.setEnabled(false);
			mQRBtn.setTextColor(getResources().getColor(R.color.zt_baise));
			mQRBtn.setBackgroundResource(R.drawable.circle_cornal_bg_gray);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The button is disabled on every edit; afterTextChanged then turns it back on only when
		// the rule holds.
		mQRBtn.setEnabled(false);
		mQRBtn.setTextColor(getResources().getColor(R.color.zt_baise));
		mQRBtn.setBackgroundResource(R.drawable.circle_cornal_bg_gray);
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: with name "A", typing the 18th digit disables the button in onTextChanged and
		// enables it here; deleting one digit leaves 17, so it stays disabled.
		if(mEditCard.getText().length() == 18 && mEditName.getText().length() != 0  ){
			mQRBtn.setEnabled(true);
			mQRBtn.setTextColor(Color.WHITE);
			mQRBtn.setBackgroundResource(R.drawable.circle_cornal_bg_02_selector);
		}
	}
}
