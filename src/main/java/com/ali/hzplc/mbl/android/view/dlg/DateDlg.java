/*
 * Hosts a date-picking view supplied by the caller inside a bottom-anchored, full-width dialog
 * with confirm and cancel texts. Both buttons report to a listener, OnCfmlick for confirm and
 * OnCanClick for cancel, and then dismiss the dialog. The caller registers the listener with
 * setCheckDlgListner before either button can be used, and only the constructor taking a View
 * builds the layout.
 */
package com.ali.hzplc.mbl.android.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaren.jwztc.R;

public class DateDlg extends Dialog implements View.OnClickListener {

	private OnCheckDlgListner mOnCheckDlgListner;

	public DateDlg(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public DateDlg(Context context, int theme) {
		super(context, theme);
	}

	public DateDlg(Context context, View dateView) {
		super(context, R.style.Comm_Dlg);

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.dimAmount = 0.0f;

		setContentView(R.layout.roll_dlg_layout);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		TextView cfmBtn = (TextView) findViewById(R.id.cfmTxtV);
		TextView canBtn = (TextView) findViewById(R.id.canTxtV);
		LinearLayout dateLL = (LinearLayout) findViewById(R.id.dateLL);

		// Adding dateView here makes the dialog its parent. A view that already has a parent makes
		// addView throw IllegalStateException, so a fresh view is needed per dialog.
		dateLL.addView(dateView);
		dateLL.setGravity(Gravity.CENTER);
		cfmBtn.setOnClickListener(this);
		canBtn.setOnClickListener(this);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(cancel);
	}

	@Override
	public void onClick(View v) {
		// Unlike the other dialogs, cancel also notifies the listener. Any other view id that
		// reaches here just dismisses.
		switch (v.getId()) {
		case R.id.cfmTxtV:
			mOnCheckDlgListner.OnCfmlick();
			dismiss();
			break;
		case R.id.canTxtV:
			mOnCheckDlgListner.OnCanClick();
			dismiss();
			break;
		default:
			dismiss();
			break;
		}
	}

	public void setCheckDlgListner(OnCheckDlgListner lstn) {
		mOnCheckDlgListner = lstn;
	}

	public interface OnCheckDlgListner {

		void OnCfmlick();

		void OnCanClick();

	}

}
