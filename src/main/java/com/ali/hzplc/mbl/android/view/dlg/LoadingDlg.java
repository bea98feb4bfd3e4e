/*
 * Shows a centred loading dialog with a progress bar and a message line, inflated from
 * loading_dlg, without darkening the screen behind it. Both constructors set the window
 * attributes, inflate the layout, look up the two views and let the dialog be cancelled by the
 * back key or by a tap outside it. The second constructor also stores a flag for dismissing after
 * a listener runs. setMsg replaces the message with a string resource.
 */
package com.ali.hzplc.mbl.android.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvaren.jwztc.R;

/**
 * 加载页面Dlg.
 */
public class LoadingDlg extends Dialog implements View.OnClickListener{
	/**Context.**/
	private Context mContext;
	/**ProgressBar.**/
	private ProgressBar mPrgBr;
	/**TextView.**/
	private TextView mMsgTxtV;
	/**
	 * Whether dismiss after OnListner.
	 */
	private boolean mDismissAfterOnLstn = true;
	
	/**
	 * 加载页面Dlg.
	 * @param context 上下文.
	 */
	public LoadingDlg(Context context) {
		super(context,R.style.Comm_Dlg);
		/** Set center in screen. */
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		mContext = context;
		lp.gravity = Gravity.CENTER;
		lp.dimAmount = 0.0f;// Backgroud.
		mContext = context;
		// initViews must run after setContentView, because findViewById only searches the inflated
		// content view.
		setContentView(R.layout.loading_dlg);
		initViews();
		// The back key and taps outside both cancel the dialog, so callers cannot count on it
		// staying up until they dismiss it.
		setCancelable(true);
	    setCanceledOnTouchOutside(true);
	}
	
	/**
	 * 加载页面Dlg.
	 * @param context 上下文.
	 * @param isDismissAfterOnLstn 是否执行回调监听器后消掉Dlg.
	 */
	public LoadingDlg(Context context, boolean isDismissAfterOnLstn) {
		super(context,R.style.Comm_Dlg);
		/** Set center in screen. */
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		mContext = context;
		lp.gravity = Gravity.CENTER;
		lp.dimAmount = 0.0f;// Backgroud.
		mContext = context;
		setContentView(R.layout.loading_dlg);
		initViews();
		setCancelable(true);
	    setCanceledOnTouchOutside(true);
	    mDismissAfterOnLstn = isDismissAfterOnLstn;
	}
	
	/**
	 * InitViews.
	 */
	private void initViews(){
		mPrgBr = (ProgressBar) findViewById(R.id.prgBr);
		mMsgTxtV = (TextView) findViewById(R.id.msgTxtV);
	}
	
	/**
	 * Set Msg.
	 */
	public void setMsg(int msgRscID) {
		// mMsgTxtV is null if the layout has no msgTxtV view, and then the call is skipped instead
		// of throwing.
		if (null != mMsgTxtV) {
			mMsgTxtV.setText(msgRscID);
		}
	}

	@Override
	public void onClick(View v) {
		
		
	}

}
