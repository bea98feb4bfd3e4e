/*
 * Settings screen whose clear action overwrites the stored message file with an empty JSON array
 * and shows a toast. If the message list screen is open and not finishing, it also empties that
 * screen's in-memory list and shows its text view.
 */
package com.ali.hzplc.mbl.android.app.dzzj;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ali.hzplc.mbl.android.app.BaseAct;
import com.ali.hzplc.mbl.android.app.HZPlcApp;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.belvaren.jwztc.R;

/**
 * 电子证件消息设置：清空本机保存的电子证件消息（dzzj_msglist.json）
 */
public class DZZJSetAct extends BaseAct implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dzzj_set_act_layout);
		mHead = (HeadView) findViewById(R.id.headView);
		mHead.setTitleContent(getString(R.string.lbl_set));
		Drawable leftIc = getResources().getDrawable(R.drawable.warning_opt_return_nor);
		leftIc.setBounds(0, 0, leftIc.getIntrinsicWidth(), leftIc.getIntrinsicHeight());
		mHead.getLeftTxtV().setCompoundDrawables(leftIc, null, null, null);
		mHead.setLeftVisible(true);
		mHead.setBackOnClickListner(this);
		findViewById(R.id.clearMsgTxtV).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back arrow in the head view and the clear entry both route here and are told apart
		// by view id.
		switch (v.getId()) {
		case R.id.leftTxtV:
			finish();
			break;
		case R.id.clearMsgTxtV:
			// Writing "[]" clears the persisted messages, but an open list screen still holds its
			// own loaded list, hence the extra step below.
			HZPlcApp.GetInstance().crtDftCfgFile("[]", "dzzj_msglist.json");
			// An absent or finishing list screen is left alone.
			if (DZZJMsgListAct.GetInstance() != null && !DZZJMsgListAct.GetInstance().isFinishing()) {
				DZZJMsgListAct.GetInstance().getMsgMdlList().clear();
				DZZJMsgListAct.GetInstance().getMsgTxtV().setVisibility(View.VISIBLE);
			}
			Toast.makeText(this, R.string.msg_dzzj_msg_cleared, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
