/*
 * Drives the in-app download and install of a newer APK through a bound DownloadService. onCreate
 * reads the download URL and version from the intent extras, fills the version labels, then starts
 * and binds the service. Once connected, the activity registers itself as the binder's listener.
 * From then on, the download callbacks switch between three panels: before download, downloading,
 * and downloaded. The install button hands the current file name to PackageUtils.installApk, and
 * onDestroy unbinds and cancels any running download.
 */
package com.alibaba.gov.android.upgrade.ui;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.alibaba.gov.android.upgrade.R;
import com.alibaba.gov.android.upgrade.utils.DownloadListener;
import com.alibaba.gov.android.upgrade.utils.DownloadService;
import com.alibaba.gov.android.upgrade.utils.PackageUtils;

public class UpdateActivity extends FragmentActivity implements DownloadListener, View.OnClickListener {

    ImageView ivTop;
    TextView tvOldversion;   //旧版
    TextView tvNewversion;   //新版

    Button btnDownload;   //下载

    LinearLayout llBefore;   //下载前

    ProgressBar progressBar;
    TextView tvProgress;

    LinearLayout llUpdating;   //更新中

    TextView tvBestNewVersion;

    Button btnInstall;  //安装
    LinearLayout llAfter;   //下载后

    TextView tvTitle;
    TextView tvBack;
    View rlBack;

    private static final String CLICK_INSTALL = "点击安装";
    /**
     * Both stay null when the launching intent carries no extras; they are filled from the "url"
     * and "version" keys.
     */
    private String mUrl, mNewVersion;
    /**
     * Starts as the app name plus ".apk" and is replaced with the URL's last path segment when a
     * download begins; install uses whichever value it holds last.
     */
    private String mFileName;

    /**
     * Null until onServiceConnected runs, so anything using it before the connection completes has
     * no binder.
     */
    private DownloadService.DownloadBinder downloadBinder;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only succeeds if DownloadService returns a DownloadBinder when bound.
            downloadBinder = (DownloadService.DownloadBinder) service;
            // Routes progress and outcome callbacks to this activity's panel-switching methods.
            downloadBinder.setListener(UpdateActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zw_upgrade_activity_update_content_view);

        // Must precede initViews, which formats mNewVersion into a label; findViews must also
        // precede initViews, which dereferences the views.
        getIntentData();

        findViews();
        initViews();

        Intent intent = new Intent(this, DownloadService.class);
        // Started as well as bound, so the service's lifetime is not tied only to this binding;
        // BIND_AUTO_CREATE creates it if needed.
        startService(intent);
        bindService(intent, connection, BIND_AUTO_CREATE);

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Asks for storage write permission only when it is not already granted, with request
            // code 1.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        mFileName = PackageInfoUtil.getAppName()+".apk";


    }

    public void findViews() {
        ivTop = findViewById(R.id.iv_top);
        tvOldversion = findViewById(R.id.tv_oldversion);
        tvNewversion = findViewById(R.id.tv_newversion);
        btnDownload = findViewById(R.id.btn_download);
        llBefore = findViewById(R.id.ll_before);
        progressBar = findViewById(R.id.progressBar);
        tvProgress = findViewById(R.id.tv_progress);
        llUpdating = findViewById(R.id.ll_updating);
        tvBestNewVersion = findViewById(R.id.tv_bestNewVersion);
        btnInstall = findViewById(R.id.btn_install);
        llAfter = findViewById(R.id.ll_after);
        tvTitle = findViewById(R.id.tv_title);
        tvBack = findViewById(R.id.tv_back);
        rlBack = findViewById(R.id.rl_back);
    }

    public void initViews() {
        tvTitle.setText("版本更新");
        tvNewversion.setText(String.format("当前最新的版本为: %s", mNewVersion));
        tvOldversion.setText(String.format("您当前的版本为: %s", PackageInfoUtil.getVersionName()));
        btnDownload.setOnClickListener(this);
        btnInstall.setOnClickListener(this);
        rlBack.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // R.id values are not constant in a library module, so no switch here
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.btn_download) {

            if (!TextUtils.isEmpty(mUrl)) {
                mFileName = mUrl.substring(mUrl.lastIndexOf("/"));
                downloadBinder.startDownload(mUrl, mFileName);
            } else {
                // A null or empty URL starts no download and only shows a toast.
                Toast.makeText(this, "下载地址有误，更新失败", Toast.LENGTH_LONG).show();
            }

        } else if (id == R.id.btn_install) {
            PackageUtils.installApk(this, mFileName);
        }
    }

    @Override
    public void onProgress(int progress) {
        progressBar.setProgress(progress);
        // A progress of 42 is shown as "42%".
        tvProgress.setText(progress + "%");
    }

    @Override
    public void onSuccess() {
        // On success only the after-download panel remains, offering the install button.
        llBefore.setVisibility(View.GONE);
        llUpdating.setVisibility(View.GONE);
        llAfter.setVisibility(View.VISIBLE);
        tvBestNewVersion.setText("您当前有最新版本 ");
        btnInstall.setText(CLICK_INSTALL);
    }

    @Override
    public void onFailed() {
        // Failure restores the before-download panel so the download button can be pressed again.
        llBefore.setVisibility(View.VISIBLE);
        llUpdating.setVisibility(View.GONE);
        llAfter.setVisibility(View.GONE);
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onCanceled() {

    }

    @Override
    public void onBefore() {
        // Called as a download starts: shows the progress panel and resets the bar and label to
        // zero.
        llBefore.setVisibility(View.GONE);
        llUpdating.setVisibility(View.VISIBLE);
        llAfter.setVisibility(View.GONE);
        progressBar.setProgress(0);
        tvProgress.setText("0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before the service connection completed.
        unbindService(connection);
        if (downloadBinder != null) {
            downloadBinder.cancelDownload();
        }
    }

    public void getIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, both fields keep their previous null values.
        if (bundle != null) {
            mUrl = bundle.getString("url");
            mNewVersion = bundle.getString("version");
        }
    }
}
