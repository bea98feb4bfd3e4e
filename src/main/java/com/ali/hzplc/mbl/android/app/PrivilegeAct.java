/*
 * Shows the grid of privilege menus held by HZPlcApp, together with the user's
 * identity-verification state and a button to start or check verification. onCreate binds the
 * views, sizes the grid, takes the menu list from HZPlcApp and registers this screen as HZPlcApp's
 * config listener. onResume refreshes the grid, may start a status query, sets the state text and
 * registers a connectivity receiver that onPause removes. When HZPlcApp reports loaded config,
 * onISVCfgLoaded copies external URLs into matching menus and pushes the list back to HZPlcApp.
 */
package com.ali.hzplc.mbl.android.app;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ali.hzplc.mbl.android.mdl.MenuMdl;
import com.ali.hzplc.mbl.android.mdl.User;
import com.ali.hzplc.mbl.android.sys.IdentityHelper;
import com.ali.hzplc.mbl.android.sys.SessionManager;
import com.ali.hzplc.mbl.android.util.Comm;
import com.ali.hzplc.mbl.android.util.EnvStatusMonitor;
import com.ali.hzplc.mbl.android.view.HeadView;
import com.ali.hzplc.mbl.android.view.adpt.PrivilegeAdpt;
import com.ali.hzplc.mbl.android.view.dlg.ExtFunWebViewDlg;
import com.ali.hzplc.mbl.android.view.dlg.LoadingDlg;
import com.belvaren.jwztc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 展示 用户享有的权限(政务和服务) 菜单列表. <Br>
 */
public class PrivilegeAct extends BaseAct implements View.OnClickListener, HZPlcApp.OnISVCfgLoadedListener {
    private PrivilegeAdpt mAdpt;
    private List<MenuMdl> mMenuMdlList = new ArrayList<MenuMdl>();

    private GridView mGrid;
    private Button mBtn;
    private TextView mText;
    private static PrivilegeAct Instance;

    /**
     * Set by onPause and never cleared here, so once the screen has been paused the delayed prompt
     * from showTip is skipped.
     */
    private boolean mActReStart = false;


    /**
     * Created together with the activity on the main thread, so dispatchMessage runs there and may
     * show a dialog; 200 is the only code it handles, and other codes are ignored.
     */
    private Handler mDlgHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    if (!mActReStart)
                        new ExtFunWebViewDlg(PrivilegeAct.this, 0, R.drawable.hzga_bg, R.drawable.tool_tip_close1, R.layout.hzga_dlg_layout).show();

                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.privilege_act_layout);
        bindViews();
        resizeLayout();

        mHead.setTitleContent(this.getString(R.string.sfrz_txt_auth_headtitle));
        Drawable leftIc = this.getResources().getDrawable(R.drawable.warning_opt_return_nor);
        leftIc.setBounds(0, 0, leftIc.getIntrinsicWidth(), leftIc.getIntrinsicHeight());
        mHead.getLeftTxtV().setCompoundDrawables(leftIc, null, null, null);
        mHead.getLeftTxtV().setTag("0");
        mHead.setLeftVisible(true);
        mHead.setBackOnClickListner(this);

        mBtn.setOnClickListener(this);

        // The adapter and onISVCfgLoaded both work on this same list reference, so URL updates
        // appear on the next notifyDataSetChanged.
        mMenuMdlList = HZPlcApp.GetInstance().getPrivileMenuList();

        mAdpt = new PrivilegeAdpt(this, mMenuMdlList, this);
        mGrid.setAdapter(mAdpt);

        HZPlcApp.GetInstance().setOnISVCfgLoadedlistener(this);

        // getInstance returns the most recently created screen until it is destroyed.
        Instance = this;

        User u = SessionManager.getInstance().getUser();
        // An unverified user gets the prompt dialog about one second after creation, through
        // showTip and mDlgHandler.
        if (u.getIdentityStatus() == User.IDENTITY_STATUS_NO) {
            showTip(200 + "");

        }

    }

    /**
     * Runs on a new thread so the one-second sleep does not block the UI; code must parse as an
     * int, and "200" becomes msg.what 200, the case mDlgHandler acts on.
     */
    private void showTip(final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1000);
                Message msg = mDlgHandler.obtainMessage();
                msg.what = Integer.parseInt(code);
                mDlgHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 适配当前屏幕分辨率
     */
    private void resizeLayout() {
        // The grid takes 448/648 of the second value from Comm.GetScreenPix: for 1296 that is 1296
        // * 448 / 648 = 896. Multiplying before dividing keeps integer precision.
        mGrid.getLayoutParams().height = Comm.GetScreenPix(this)[1] * 448 / 648;
    }

    private void bindViews() {
        mHead = (HeadView) this.findViewById(R.id.sfrz_headView);
        mGrid = (GridView) this.findViewById(R.id.sfrz_grid);
        mBtn = (Button) this.findViewById(R.id.sfrz_btn);
        mText = (TextView) this.findViewById(R.id.sfrz_state_text);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, which builds a fresh monitor on each resume, so
        // each pause must remove the one registered last.
        this.unregisterReceiver(mEnvStatusMonitor);
        mActReStart = true;
    }

    @Override
    protected void onDestroy() {
        // Only clears the shared listener and the static reference if this screen still owns them;
        // a PrivilegeAct created later has replaced both and keeps its registration.
        if (Instance == this) {
            HZPlcApp.GetInstance().setOnISVCfgLoadedlistener(null);
            Instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the cells in case the shared menu list changed while the screen was hidden.
        mAdpt.notifyDataSetChanged();

        User u = SessionManager.getInstance().getUser();
        // While verification is pending and the network is up, a loading dialog is shown and
        // handed to IdentityHelper along with the user's ID and phone number.
        if (u.getIdentityStatus() == User.IDENTITY_STATUS_ING && Comm.ChkNetworkStatus(this)) {
            LoadingDlg dlg = new LoadingDlg(this);
            dlg.show();
            IdentityHelper.GetInstance(this).qryIdentityStatus(u.getID(), u.getTelNum(), dlg, IdentityHelper.QUERY_IDENTTIY_STATUS_AFTER_LOGON_FOR_NORMAL);
        }

        // Text and button reflect the status as read now, before any query started above returns;
        // only a verified user loses the button.
        if (u.getIdentityStatus() == User.IDENTITY_STATUS_YES) {
            mText.setText(this.getResources().getString(R.string.sfrz_txt_auth_yes));
            mBtn.setVisibility(View.GONE);
        } else {
            mText.setText(this.getResources().getString(R.string.sfrz_txt_auth_no));
            mBtn.setVisibility(View.VISIBLE);
        }

        mEnvStatusMonitor = new EnvStatusMonitor(this, this);
        IntentFilter itnFlt = new IntentFilter();
        itnFlt.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(mEnvStatusMonitor, itnFlt);
        // Called directly with a null intent so current connectivity is checked at once instead of
        // waiting for the next broadcast.
        mEnvStatusMonitor.onReceive(this, null);
    }

    @Override
    public void onEnvStatusChg() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Unverified users go to IdentityPromptAct; pending or stopped users see their status
            // through IdentityHelper; any other status does nothing.
            case R.id.sfrz_btn:
                User u = SessionManager.getInstance().getUser();
                if (u.getIdentityStatus() == User.IDENTITY_STATUS_NO) {
                    startActivity(new Intent(this, IdentityPromptAct.class));
                } else if (u.getIdentityStatus() == User.IDENTITY_STATUS_ING || u.getIdentityStatus() == User.IDENTITY_STATUS_STOP) {
                    IdentityHelper.GetInstance(this).showIndentityStatus(u.getID(), u.getTelNum());
                }
                break;
            case R.id.leftTxtV:
                this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onISVCfgLoaded() {
        List<MenuMdl> isvCfgList = HZPlcApp.GetInstance().getISVCfgList();

        // A null list, an empty one, or one that prints as "[]" leaves the menus and the update
        // flag untouched.
        if (isvCfgList == null || isvCfgList.size() <= 0 || isvCfgList.toString().equals("[]")) {
            return;
        }

        // For each menu, the first config entry whose non-blank code equals the menu's code
        // decides it: a non-blank URL is copied, a blank one keeps the menu's URL, and later
        // entries with that code are ignored. Example: menu A with config [{A, ""}, {A, "u"}]
        // keeps its old URL.
        for (int i = 0; i < mMenuMdlList.size(); i++) {
            for (int j = 0; j < isvCfgList.size(); j++) {
                if (isvCfgList.get(j).getCode() == null || isvCfgList.get(j).getCode().equals("") || (isvCfgList.get(j).getCode().equalsIgnoreCase("null"))) {
                    continue;
                }

                if (mMenuMdlList.get(i).getCode().equals(isvCfgList.get(j).getCode())) {
                    if (isvCfgList.get(j).getExtURL() == null || isvCfgList.get(j).getExtURL().equals("") || (isvCfgList.get(j).getExtURL().equalsIgnoreCase("null"))) {
                        break;
                    }

                    mMenuMdlList.get(i).setExtURL(isvCfgList.get(j).getExtURL());

                    break;
                }

            }
        }

        // Writes the updated list to HZPlcApp, redraws, then marks the privilege menus as updated
        // from config.
        HZPlcApp.GetInstance().setHomeMenuList(mMenuMdlList);
        mAdpt.notifyDataSetChanged();

        HZPlcApp.GetInstance().setPrivilegeMenuUpdByISVCfg(true);
    }


    public static PrivilegeAct getInstance() {
        return Instance;
    }


    public Button getBtn() {
        return mBtn;
    }

    /**
     * Only swaps the reference that onResume uses; it attaches no click listener.
     */
    public void setBtn(Button mBtn) {
        this.mBtn = mBtn;
    }

    public PrivilegeAdpt getAdpt() {
        return mAdpt;
    }

    public void setAdpt(PrivilegeAdpt mAdpt) {
        this.mAdpt = mAdpt;
    }

}
