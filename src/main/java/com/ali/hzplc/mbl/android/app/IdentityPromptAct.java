/*
 * Shows a user agreement and notice screen. Its button opens the identity verification status
 * screen with the session user's id and phone number and then closes this screen. Users whose
 * identity status is NO or STOP are also flagged to open the verify page directly, and their click
 * is logged. The head bar's back and right buttons both simply close the screen.
 */
package com.ali.hzplc.mbl.android.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.ali.money.shield.activity.IdentityVerifyStatusActivity;
import com.belvaren.jwztc.R;
import com.umeng.analytics.MobclickAgent;

public class IdentityPromptAct extends BaseAct implements View.OnClickListener{

	private Button mBtn ; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.identity_prompt_layout);
		
		bindViews();
		
		mHead.setTitleContent("用户协议及告知");
		Drawable left_ic = getResources().getDrawable(R.drawable.warning_opt_return_nor);
		left_ic.setBounds(0, 0, left_ic.getIntrinsicWidth(), left_ic.getIntrinsicHeight());
		mHead.getLeftTxtV().setCompoundDrawables(left_ic, null, null, null);
		mHead.getLeftTxtV().setTag("0");
		mHead.setLeftVisible(true);
		mHead.getRightTxtV().setText(R.string.lbl_fns);
		mHead.setRightVisible(true);
		// Back and right head clicks both come to onClick, where their ids leftTxtV and rightTxtV
		// lead to finish.
		mHead.setBackOnClickListner(this);
		mBtn.setOnClickListener(this);
		mHead.setRightOnClickListner(this);
	}
	
	private void bindViews(){
		mHead = (HeadView) findViewById(R.id.sfrz_headView);
		mBtn = (Button)findViewById(R.id.sfrz_btn);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.sfrz_btn:
			User u = SessionManager.getInstance().getUser();
			Intent intent = new Intent();
			intent.putExtra("USER_ID", u.getID());
			intent.putExtra("MOBILE",  u.getTelNum());
			// Only NO or STOP status adds the GOTO_VERIFY_PAGE flag and logs the click event;
			// other users open the status page without it.
			if (u.getIdentityStatus() == User.IDENTITY_STATUS_NO || u.getIdentityStatus() == User.IDENTITY_STATUS_STOP) {
				intent.putExtra("GOTO_VERIFY_PAGE" ,true);
				MobclickAgent.onEvent(this, "click_identity");
			}
			intent.setClass(this, IdentityVerifyStatusActivity.class);
			startActivity(intent);
			// Finishing means going back from the status screen does not return here.
			finish();
			break;
		case R.id.leftTxtV:
		case R.id.rightTxtV:
			finish();
			break;
		}
	}
}
