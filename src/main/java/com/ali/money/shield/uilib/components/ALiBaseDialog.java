/*
 * Routes show and dismiss through a Handler on the context's main looper, so the window work runs
 * on that thread whichever thread calls. show stores the dialog in the handler and posts MSG_SHOW,
 * and dismiss posts MSG_DISMISS. handleMessage then calls doShow or doDismiss, which run the
 * onShow or onDismiss hook and the platform call, printing any exception instead of throwing it.
 * The handler's dialog reference is the shared state: it is set on each show and cleared after a
 * dismiss unless another show is still queued.
 */
package com.ali.money.shield.uilib.components;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.ali.money.shield.R;

public class ALiBaseDialog extends Dialog{
	private static final int MSG_SHOW = 1;
	private static final int MSG_DISMISS = 2;
	private BaseDialogHandler mHandler;
	public ALiBaseDialog(Context context)
	{
		super(context);
		mHandler = new BaseDialogHandler(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setBackgroundDrawableResource(R.color.null_coclor);
		setCancelable(false);
	}
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        WindowManager.LayoutParams lp = getWindow().getAttributes(); 
        lp.height = LayoutParams.MATCH_PARENT;
        lp.width = LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        lp.screenOrientation = Configuration.ORIENTATION_PORTRAIT;
        getWindow().setAttributes(lp);
    }  
	
	@Override
	public final void show()
	{
		mHandler.setDialogReference(this);
		mHandler.sendEmptyMessage(MSG_SHOW);
	}
	
	@Override
	public final void dismiss()
	{
		// If show was never called, the handler holds no dialog and this message is dropped.
		mHandler.sendEmptyMessage(MSG_DISMISS);
	}
	
	void doShow()
	{
		onShow();
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void doDismiss()
	{
		if (isShowing()) {
			try {
				super.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		onDismiss();
		// Keep the reference while a show is still pending; otherwise that queued show would find
		// null and be dropped.
		if (!mHandler.hasMessages(MSG_SHOW)) {
			mHandler.setDialogReference(null);
		}
	}
	
	protected void onShow(){}
	protected void onDismiss(){}
	
	static class BaseDialogHandler extends Handler
	{
		private ALiBaseDialog mDialog;
		
		BaseDialogHandler(Context context)
		{
			super(context.getMainLooper());
		}
		
		public void setDialogReference(ALiBaseDialog dialog)
		{
			mDialog = dialog;
		}
		
		public void handleMessage(Message msg)
		{
			// A message that arrives after the reference was cleared does nothing.
			if (mDialog == null) {
				return;
			}
			switch (msg.what) {
			case MSG_SHOW:
				mDialog.doShow();
				break;
			case MSG_DISMISS:
				mDialog.doDismiss();
				break;
			default:
				break;
			}
		}
	}
	
}
