/*
 * Screen for cancelling the account, built by reusing the parent no-password login activity and
 * only retitling its title bar and relabelling its next-step button.
 */
package com.ali.hzplc.mbl.android.app;

import android.os.Bundle;

import com.alibaba.sdk.android.openaccount.ui.ui.NoPasswordLoginActivity;
import com.alibaba.sdk.android.openaccount.ui.widget.NextStepButton;
import com.alibaba.sdk.android.openaccount.ui.widget.TitleBar;
import com.belvaren.jwztc.R;

public class CancelAct extends NoPasswordLoginActivity {
    /** 确认按钮 */
    private NextStepButton mCfmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar and button are looked up from the parent's screen, so the parent's
        // onCreate has to run first.
        super.onCreate(savedInstanceState);
        TitleBar ttlBr = (TitleBar) findViewById(R.id.title_bar);
        ttlBr.setTitle(getString(R.string.grzx_txt_sz_zxzh));
        mCfmBtn = (NextStepButton) findViewById(R.id.nextBtn);
        mCfmBtn.setText(getString(R.string.lbl_cfm));
    }
}
