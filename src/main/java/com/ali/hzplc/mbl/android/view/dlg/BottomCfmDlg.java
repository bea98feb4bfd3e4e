/*
 * Shows a full-width confirmation dialog anchored to the bottom of the screen, without dimming
 * behind it. It has one message and two buttons, all set from string resource ids. Confirm calls
 * the registered listener and then dismisses the dialog. Cancel only dismisses it. Only the
 * four-argument constructor inflates the layout and wires the buttons, and the other two leave the
 * content unset.
 */
package com.ali.hzplc.mbl.android.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belvaren.jwztc.R;

public class BottomCfmDlg extends Dialog implements View.OnClickListener {

	public static final String CLEAR_UP_LOGON_INFO_FLAG = "CLEAR_UP_LOGON_INFO_FLAG";

	private Context mContext;

	private OnCfmDlgListner mOnCfmDlgListner;

	public BottomCfmDlg(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public BottomCfmDlg(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * The title, cfmBtnId and canBtnId are string resource ids passed to setText(int), not literal
	 * text.
	 */
	public BottomCfmDlg(Context context, int title, int cfmBtnId, int canBtnId) {
		super(context, R.style.Comm_Dlg);
		mContext = context;

		// The window attributes are edited before setContentView, so the dialog opens at the
		// bottom with dimAmount 0.
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.dimAmount = 0.0f;

		setContentView(R.layout.logout_cfm_dlg_layout);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		TextView infoTxtV = (TextView) findViewById(R.id.logoutInfoTxtV);
		Button cfmBtn = (Button) findViewById(R.id.cfmBtn);
		Button canBtn = (Button) findViewById(R.id.canBtn);

		infoTxtV.setText(title);
		cfmBtn.setText(cfmBtnId);
		canBtn.setText(canBtnId);

		cfmBtn.setOnClickListener(this);
		canBtn.setOnClickListener(this);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cfmBtn:
			// Expects setCfmDlgListner to have been called before the confirm button is tapped.
			// The listener runs before the dismiss.
			mOnCfmDlgListner.OnCfmClick();
			dismiss();
			break;
		case R.id.canBtn:
			dismiss();
			break;
		}
	}

	public void setCfmDlgListner(OnCfmDlgListner lstn) {
		mOnCfmDlgListner = lstn;
	}

	public interface OnCfmDlgListner {

		void OnCfmClick();

	}

}
