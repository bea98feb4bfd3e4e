/*
 * Shows a dialog with two title lines and a message body, each passed as a string resource id. The
 * four-argument constructor centres the window without dimming, makes it full width, inflates
 * report_rule_dlg, and then fills or hides each TextView. The other two constructors only forward
 * to Dialog and set no content.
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

/**
 * 举报办法说明.
 */
public class ReportRuleDlg extends Dialog{
	/** Context. **/
	private Context mContext;

	protected ReportRuleDlg(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	public ReportRuleDlg(Context context, int themeResId) {
		super(context, themeResId);
	}

	/**
	 * 举报办法说明Dlg.
	 * @param context 上下文.
	 */
	public ReportRuleDlg(Context context,int titleId1, int titleId2,int msgId) {
		super(context,R.style.Comm_Dlg);
		/** Set center in screen. */
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		mContext = context;
		lp.gravity = Gravity.CENTER;
		lp.dimAmount = 0.0f;// Backgroud.
		setContentView(R.layout.report_rule_dlg);
		// -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout constants, so the dialog spans
		// the screen width and is only as tall as its content.
		getWindow().setLayout(-1, -2);
		
		TextView titleITxet = (TextView) findViewById(R.id.title1);
		TextView titleIITxet = (TextView) findViewById(R.id.title2);
		TextView msgTxet = (TextView) findViewById(R.id.msg);
		// An id of 0 or -1 marks a line as absent: its text becomes an empty string and its view
		// is GONE, so it takes no space. For example, titleId2 = 0 leaves only the first title and
		// the message visible.
		titleITxet.setText(titleId1 != 0 && titleId1 != -1 ? mContext.getResources().getString(titleId1) : "");
		if(titleId1 == 0 || titleId1 == -1){
			titleITxet.setVisibility(View.GONE);
		}
		titleIITxet.setText(titleId2 != 0 && titleId2 != -1 ? mContext.getResources().getString(titleId2) : "");
		if(titleId2 == 0 || titleId2 == -1){
			titleIITxet.setVisibility(View.GONE);
		}
		msgTxet.setText(msgId != 0 && msgId != -1 ? mContext.getResources().getString(msgId) : "");
		if(msgId == 0 || msgId == -1){
			msgTxet.setVisibility(View.GONE);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
