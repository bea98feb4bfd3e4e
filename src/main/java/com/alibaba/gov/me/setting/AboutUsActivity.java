/*
 * Shows the installed version, the contact and office-hour lines that are configured, and whether
 * a newer version exists. The layout, view lookup, view setup and listeners come from BaseActivity
 * overrides. initViews fills the text lines from ModuleConfig and puts the update row in its "no
 * new version" state. Each onResume asks the registered IUpgradeService, and its callback switches
 * the row to the update prompt when a newer version is reported. Tapping the row, which is only
 * enabled in that state, asks the upgrade service again.
 */
package com.alibaba.gov.me.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.gov.android.api.upgrade.ICheckUpgradeListener;
import com.alibaba.gov.android.api.upgrade.IUpgradeService;
import com.alibaba.gov.android.api.upgrade.model.UpgradeMsgInfo;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.usercenter.R;
import com.alibaba.gov.me.utils.ModuleConfig;

public class AboutUsActivity extends BaseActivity {

    RelativeLayout rlBack;
    TextView tvTitle;
    ImageView ivAppIcon;
    TextView tvAppVersion;
    RelativeLayout rlNewVersion;
    TextView tvNewVersion;
    View ivArrow;
    TextView tvWebsite;
    TextView tvEmail;
    TextView tvPhone;
    TextView tvWinterTime;
    TextView tvSummerTime;
    /**
     * Flipped on each tap of the app icon and handed to setVersionName.
     */
    private boolean mShowTime;


    @Override
    protected int getLayoutResId() {
        return R.layout.uc_activity_about_us;
    }

    @Override
    public void findViews() {

        tvTitle = findViewById(R.id.tv_title);
        rlBack = findViewById(R.id.rl_back);
        ivAppIcon = findViewById(R.id.iv_app_icon);
        tvAppVersion = findViewById(R.id.tv_app_version);
        rlNewVersion = findViewById(R.id.rl_new_version);
        tvNewVersion = findViewById(R.id.tv_new_version);
        ivArrow=  findViewById(R.id.iv_arrow);
        tvWebsite = findViewById(R.id.tv_app_guanwang);
        tvEmail = findViewById(R.id.tv_app_mail);
        tvPhone = findViewById(R.id.tv_app_service_line);
        tvSummerTime = findViewById(R.id.tv_summer_time);
        tvWinterTime = findViewById(R.id.tv_winter_time);
    }

    @Override
    public void initViews() {
        hideTitleBar();
        tvTitle.setText("关于我们");
        // A config value may be null or empty, and TextUtils.isEmpty treats both alike. Such a
        // line is set to GONE, so no bare label such as "官方网站：" is ever shown.
        String home = ModuleConfig.getStringConfig("home4AboutUs");
        String mail = ModuleConfig.getStringConfig("email4aboutUs");
        String phone = ModuleConfig.getStringConfig("phone4aboutUs");
        String summerTime = ModuleConfig.getStringConfig("summerTime");
        String winterTime = ModuleConfig.getStringConfig("winterTime");
        if (TextUtils.isEmpty(home)) {
            tvWebsite.setVisibility(View.GONE);
        } else {
            tvWebsite.setText("官方网站：" + home);
            tvWebsite.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mail)) {
            tvEmail.setVisibility(View.GONE);
        } else {
            tvEmail.setText("电子邮箱：" + mail);
            tvEmail.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(phone)) {
            tvPhone.setVisibility(View.GONE);
        } else {
            tvPhone.setText("服务热线：" + phone);
            tvPhone.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(summerTime)) {
            tvSummerTime.setText("夏季工作日：" + summerTime);
            tvSummerTime.setVisibility(View.VISIBLE);
        } else {
            tvSummerTime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(winterTime)) {
            tvWinterTime.setText("冬季工作日：" + winterTime);
            tvWinterTime.setVisibility(View.VISIBLE);
        } else {
            tvWinterTime.setVisibility(View.GONE);
        }
        // The row starts out disabled with no arrow; it changes only when onResume's update gets
        // an answer.
        setVersionName(false);
        setDescription(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the row is checked again each time the
        // screen comes back to the front.
        update();

    }

    public void update() {
        // With no IUpgradeService registered nothing happens, and the row keeps the state set by
        // initViews.
        IUpgradeService upgradeService = (IUpgradeService) ServiceManager.getInstance().getService(IUpgradeService.class.getName());
        if (upgradeService != null) {
            upgradeService.checkNewVersion(new ICheckUpgradeListener() {
                @Override
                public void onResult(UpgradeMsgInfo msgInfo) {
                    // A null result leaves the row as it is rather than resetting it.
                    if (msgInfo == null) {
                        return;
                    }
                    // Dotted numeric parts are compared in order, so only a newer reported version
                    // shows the update prompt, e.g. not installed "2.1.0" against "2.0.9".
                    if (!PackageInfoUtil.isNewerVersion(PackageInfoUtil.getVersionName(), msgInfo.appVersion)) {
                        setDescription(false);
                    } else {
                        setDescription(true);
                    }
                }
            });
        }
    }

    private void setVersionName(boolean isShowTime) {
        tvAppVersion.setText(PackageInfoUtil.getVersionName());
    }

    /**
     * Switches the row between two states. With a new version it shows the arrow and is enabled.
     * Otherwise the arrow is GONE and the row is disabled, so its click listener cannot reach
     * toUpdate.
     */
    private void setDescription(boolean hasNewVersion) {
        if (hasNewVersion) {
            tvNewVersion.setText("有新版本!立即更新");
            ivArrow.setVisibility(View.VISIBLE);
            rlNewVersion.setEnabled(true);
        } else {
            tvNewVersion.setText("无新版本");
            ivArrow.setVisibility(View.GONE);
            rlNewVersion.setEnabled(false);
        }
    }

    @Override
    public void setListeners() {

        rlBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AboutUsActivity.this.finish();
            }
        });

        ivAppIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inverts the flag, so two taps bring it back to its starting value.
                mShowTime = !mShowTime;
                setVersionName(mShowTime);
            }
        });

        rlNewVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUpdate();
            }
        });
    }

    /**
     * Reached from the row click; if no upgrade service is registered, the tap does nothing.
     */
    private void toUpdate() {
        IUpgradeService upgradeService = (IUpgradeService) ServiceManager.getInstance().getService(IUpgradeService.class.getName());
        if (upgradeService != null) {
            upgradeService.checkNewVersion(this);
        }
    }

}
