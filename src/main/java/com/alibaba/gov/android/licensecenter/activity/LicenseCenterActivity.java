/*
 * Shows a two-tab license center: the presenter supplies the fragments, a pager adapter shows
 * them, and a TabLayout mirrors the pager. A bottom bar with add and authorize buttons is visible
 * only while the first tab is selected. The add button starts the license-add route through the
 * license center service, the authorize button opens a web page through the Jupiter service, and a
 * back icon finishes the activity. On restart the presenter's onRestart runs before the base
 * class's.
 */
package com.alibaba.gov.android.licensecenter.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.pbk.licensecenter.IEPLicenseCenterService;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.licensecenter.R;
import com.alibaba.gov.android.licensecenter.controller.LicenseCenterPresenter;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.List;

public class LicenseCenterActivity extends BaseActivity{

    private static final String PAGE_NAME = "LicenseCenterActivity";
    private String mCityCode = "330100";
    private LicenseCenterFragmentPagerAdapter myFragmentPagerAdapter;
    private View bottomLayout;
    private View addLicenseBtn;
    private View authLicenseBtn;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    LicenseCenterPresenter presenter;


    LicenseCenterPresenter licenseAuthMePresenter;


    @Override
    protected int getLayoutResId() {
        return R.layout.license_center_tesseract_activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate so createFragments can be called should the base class run
        // initViews during that call.
        presenter = new LicenseCenterPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {

        hideTitleBar();
        // List order fixes tab order; the adapter titles position 0 as my licenses and position 1
        // as authorized to me.
        List<Fragment> fragments = presenter.createFragments();
        mViewPager = findViewById(R.id.license_center_tab_vp);
        myFragmentPagerAdapter = new LicenseCenterFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(myFragmentPagerAdapter);

        mViewPager.setCurrentItem(0);

        mTabLayout = findViewById(R.id.license_center_tab_tl);
        // setupWithViewPager builds one tab per adapter page and takes each label from
        // getPageTitle.
        mTabLayout. setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Position 0 shows the bottom bar and every other position hides it; bottomLayout
                // is assigned in findViews and is only read here when a page is selected.
                if (position == 0) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }else{
                    bottomLayout.setVisibility(View.GONE);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void findViews() {

        bottomLayout = findViewById(R.id.license_bottom_ll);
        addLicenseBtn = findViewById(R.id.tv_add_license);
        authLicenseBtn = findViewById(R.id.tv_auth_license);

        addLicenseBtn.setOnClickListener(view -> {
            try {
                // Any failure to resolve or start the service, such as a null lookup result, is
                // caught below and only logged.
                IEPLicenseCenterService iepLicenseCenterService = (IEPLicenseCenterService) ServiceManager.getInstance().getService(IEPLicenseCenterService.class.getName());
                iepLicenseCenterService.start("epgov://license/add");
            } catch (Exception e) {
                e.printStackTrace();
                GLog.e(e.getLocalizedMessage());
            }
        });

        authLicenseBtn.setOnClickListener(view -> {
            try {
                IJupiterService iJupiterService = (IJupiterService)ServiceManager.getInstance().getService(IJupiterService.class.getName());
                // An empty Bundle is passed, so no extra parameters go with the URL.
                iJupiterService.startUrl(this, "https://license-portal.example:8443/zlb/license/gotoAuthRecord", new Bundle());
            } catch (Exception e) {
                e.printStackTrace();
                GLog.e(e.getLocalizedMessage());
            }
        });

        findViewById(R.id.license_iv_back).setOnClickListener(view -> finish());

    }

    @Override
    protected void onRestart(){
        presenter.onRestart();
        super.onRestart();
    }

}
