/*
 * Hosts the about-us page: a fixed header with a back button and title, and a content frame that
 * receives the presenter's fragment. The presenter is built in onCreate. initViews mounts its
 * fragment and starts a data load, and onStart starts another load each time the activity becomes
 * visible.
 */
package com.alibaba.about;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.gov.android.foundation.base.activity.BaseActivity;

public class AboutUsActivity extends BaseActivity  {
    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout rlHead;
    EPAboutUsPresenter epAboutUsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the field is already set for initViews, which
        // dereferences it.
        epAboutUsPresenter = new EPAboutUsPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void findViews() {
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        rlHead = findViewById(R.id.rl_head);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvTitle.setText("关于我们");
        rlHead.setBackgroundColor(Color.parseColor("#F5F6F8"));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Fragment fragment = epAboutUsPresenter.createFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_test_load, fragment);
        // commit is asynchronous, so the fragment's views are not yet in fl_test_load right after
        // this line.
        transaction.commit();
        FrameLayout frameLayout = findViewById(R.id.fl_test_load);
        int childCount = frameLayout.getChildCount();
        epAboutUsPresenter.initData();
    }

    @Override
    protected void onStart() {
        // initData runs again each time the activity starts, which begins a new fetch and a new
        // upgrade check.
        epAboutUsPresenter.initData();
        super.onStart();
    }
}
