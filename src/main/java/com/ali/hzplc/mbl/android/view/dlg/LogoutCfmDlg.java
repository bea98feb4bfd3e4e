/*
 * Confirmation dialog for logging out, shown at the bottom of the screen at full width. The
 * confirm button calls the registered listener and then closes the dialog. The cancel button only
 * closes it. Only the single-argument constructor inflates the layout and wires the buttons.
 */
package com.ali.hzplc.mbl.android.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;

import com.belvaren.jwztc.R;

/**
 * <br>
 * description : 登出确认窗口<br>
 */
public class LogoutCfmDlg extends Dialog implements View.OnClickListener{
    /** 消除登陆信息的 */
    public static final String CLEAR_UP_LOGON_INFO_FLAG = "CLEAR_UP_LOGON_INFO_FLAG";

    /** Logout确认Dlg Listner */
    private OnLogoutCfmDlgListner mOnLogoutCfmDlgListner;
    /**
     * Set only by the single-argument constructor; it stays null when either of the other
     * constructors is used.
     */
    private Context mContext;
    /**
     * 转发窗口构造函数
     * @param context  context
     * @param cancelable  cancelable
     * @param cancelListener cancelListener
     */
    public LogoutCfmDlg(final Context context, final boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 构造方法
     * @param context Context
     * @param theme theme
     */
    public LogoutCfmDlg(final Context context, final int theme) {
        super(context, theme);
    }

    /**
     * 构造方法
     * @param context Context
     */
    public LogoutCfmDlg(final Context context) {
        // Anchors the window to the bottom edge and sets dimAmount to 0, so the screen behind is
        // not darkened.
        super(context, R.style.Comm_Dlg);
        mContext = context;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0;
        setContentView(R.layout.logout_cfm_dlg_layout);
        // Applied after setContentView so the dialog spans the full width and is as tall as its
        // content.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        Button cfmBtn = (Button) findViewById(R.id.cfmBtn);
        Button canBtn  = (Button) findViewById(R.id.canBtn);
        cfmBtn.setOnClickListener(this);
        canBtn.setOnClickListener(this);
    }

	@Override
	public void dismiss() {
		super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cfmBtn) {
            // The listener field is not null-checked here, so setLogoutCfmDlgListner must be
            // called before the user can press confirm.
            mOnLogoutCfmDlgListner.OnLogoutCfmClick();
            this.dismiss();
        } else if (id == R.id.canBtn) {
            this.dismiss();
        }
    }

    /**
     * logout确认窗口Listner
     * @param listner listner
     */
    public void setLogoutCfmDlgListner(OnLogoutCfmDlgListner listner) {
        mOnLogoutCfmDlgListner = listner;
    }

    public interface OnLogoutCfmDlgListner {
        /**
         * logout确认键按下
         */
        void OnLogoutCfmClick();
    }
}
