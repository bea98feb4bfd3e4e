package com.alibaba.gov.android.login.page.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.login.R;
import com.alibaba.gov.android.login.ZWLoginServiceImpl;
import com.alibaba.tesseract.page.activity.BaseTesseractFragment;

/**
 * A login page: its presenter's template page, shown in this screen, with a loading dialog for
 * the page's requests. A login done (here or on a page opened from here) closes it, so the user
 * ends on the screen they came from.
 */
public abstract class BaseLoginActivity extends BaseActivity {
    protected BaseLoginPresenter<?> presenter;
    private ProgressDialog mDialog;
    private final BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    protected abstract BaseLoginPresenter<?> createPresenter();

    @Override
    protected int getLayoutResId() {
        return R.layout.login_activity_base_layout;
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void initViews() {
        presenter = createPresenter();
        Fragment fragment = presenter.createFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.login_page_container, fragment).commitNow();
        LocalBroadcastManager.getInstance(this).registerReceiver(mLoginReceiver, new IntentFilter(ZWLoginServiceImpl.ACTION_LOGIN));
    }

    /** The page's view (and its page instance) exists once the screen has started. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        presenter.pageCreated((BaseTesseractFragment) getSupportFragmentManager().findFragmentById(R.id.login_page_container));
    }

    /** The page's route: the intent's data, or the default when it has none. */
    protected Uri getUriFromIntent(Intent intent, String defaultUri) {
        Uri uri = intent == null ? null : intent.getData();
        return uri != null ? uri : Uri.parse(defaultUri);
    }

    public void showDialog() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setMessage("请稍候…");
            mDialog.setCancelable(false);
        }
        if (!isFinishing()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoginReceiver);
        dismissDialog();
        super.onDestroy();
    }
}
