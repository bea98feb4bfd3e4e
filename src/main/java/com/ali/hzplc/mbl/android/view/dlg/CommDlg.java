/*
 * Shows a centred, undimmed dialog made of a title, two info lines and two buttons, from either
 * string resources or literal strings. Empty parts of the title and info lines are hidden, while
 * both buttons always stay visible. Either button passes the clicked view to the optional
 * listener, so the caller tells the buttons apart by id, and then the dialog dismisses. The
 * layout's btn_two receives the first button text argument and btn_one the second.
 */
package com.ali.hzplc.mbl.android.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvaren.jwztc.R;

public class CommDlg extends Dialog implements View.OnClickListener {

	private Context mContext;

	private OnCommDlgListner mOnCommDlgListner;

	protected CommDlg(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public CommDlg(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * A resource argument of 0 or -1 means absent. Example: (ctx, R.string.t, 0, R.string.m,
	 * R.string.ok, R.string.no) hides info_one and shows the title and info_two.
	 */
	public CommDlg(Context context, int title, int infoI, int infoII, int infoIII, int infoIV) {
		super(context, R.style.Comm_Dlg);
		mContext = context;

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.dimAmount = 0.0f;

		setContentView(R.layout.comm_dlg_layout);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		TextView titleTxet = (TextView) findViewById(R.id.title);
		TextView infoiTxet = (TextView) findViewById(R.id.info_one);
		TextView infoiiTxet = (TextView) findViewById(R.id.info_two);
		TextView notarizeBtn = (TextView) findViewById(R.id.btn_two);
		TextView cancelBtn = (TextView) findViewById(R.id.btn_one);

		titleTxet.setText(((title == 0) || (title == -1)) ? "" : mContext.getResources().getString(title));
		if ((title == 0) || (title == -1)) {
			titleTxet.setVisibility(View.GONE);
		}

		infoiTxet.setText(((infoI == 0) || (infoI == -1)) ? "" : mContext.getResources().getString(infoI));
		if ((infoI == 0) || (infoI == -1)) {
			infoiTxet.setVisibility(View.GONE);
		}

		infoiiTxet.setText(((infoII == 0) || (infoII == -1)) ? "" : mContext.getResources().getString(infoII));
		if ((infoII == 0) || (infoII == -1)) {
			infoiiTxet.setVisibility(View.GONE);
		}

		// The buttons are never hidden. An absent id only leaves them with empty text.
		notarizeBtn.setText(((infoIII == 0) || (infoIII == -1)) ? "" : mContext.getResources().getString(infoIII));
		cancelBtn.setText(((infoIV == 0) || (infoIV == -1)) ? "" : mContext.getResources().getString(infoIV));

		notarizeBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	/**
	 * An empty string hides the title or info line. Every string must be non-null, since equals is
	 * called on each. Both button ids must resolve to real strings, because they are looked up
	 * with no 0 or -1 check.
	 */
	public CommDlg(Context context, String title, String ttl, String msg, int btnIRscID, int btnIIRscID) {
		super(context, R.style.Comm_Dlg);
		mContext = context;

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.dimAmount = 0.0f;

		setContentView(R.layout.comm_dlg_layout);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		TextView ttlTxtV = (TextView) findViewById(R.id.title);
		TextView infoiTxet = (TextView) findViewById(R.id.info_one);
		TextView infoiiTxet = (TextView) findViewById(R.id.info_two);
		TextView notarizeBtn = (TextView) findViewById(R.id.btn_two);
		TextView cancelBtn = (TextView) findViewById(R.id.btn_one);

		if (title.equals("")) {
			ttlTxtV.setVisibility(View.GONE);
		}
		if (ttl.equals("")) {
			infoiTxet.setVisibility(View.GONE);
		}
		if (msg.equals("")) {
			infoiiTxet.setVisibility(View.GONE);
		}

		ttlTxtV.setText(title);
		infoiTxet.setText(ttl);
		infoiiTxet.setText(msg);
		notarizeBtn.setText(mContext.getResources().getString(btnIRscID));
		cancelBtn.setText(mContext.getResources().getString(btnIIRscID));

		notarizeBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Both buttons behave the same: the listener is notified if one is set, then the dialog is
		// dismissed.
		switch (v.getId()) {
		case R.id.btn_one:
			if (mOnCommDlgListner != null) {
				mOnCommDlgListner.OnBtnsClick(v);
			}
			dismiss();
			break;
		case R.id.btn_two:
			if (mOnCommDlgListner != null) {
				mOnCommDlgListner.OnBtnsClick(v);
			}
			dismiss();
			break;
		}
	}

	public void setCommDlgListner(OnCommDlgListner lstn) {
		mOnCommDlgListner = lstn;
	}

	public interface OnCommDlgListner {

		void OnBtnsClick(View v);

	}

}
