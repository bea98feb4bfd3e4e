/*
 * A deprecated base activity that puts each subclass layout inside a shared frame with a title
 * bar. From onCreate it runs a fixed setup sequence: base view, intent data, view lookup, view
 * setup, listeners, data request, then optional EventBus registration. Subclasses must supply the
 * content layout and findViews, and may override the other hooks. Both EventBus registration and
 * unregistration depend on needEventBus.
 */
package com.alibaba.gov.android.foundation.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alibaba.gov.android.common.view.BaseTitleBar;
import com.alibaba.gov.android.foundation.R;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public abstract class BaseActivity extends FragmentActivity {

    private BaseTitleBar mBaseTitleBar;

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * <p>
     * 初始化
     */
    private void init() {
        // Must come before findViews, because subclass views exist only after their layout is
        // inflated into the content frame.
        initBaseView();
        // Runs before findViews and initViews so that views can be filled from intent data.
        initData(getIntent());
        findViews();
        initViews();
        setListeners();
        requestData();
        // Registering last means subscriber methods only receive events once views and data are
        // set up.
        initEventBus();
    }

    /**
     * <p>
     * 初始化基础View(标题栏等等).
     */
    private void initBaseView() {
        setContentView(R.layout.gov_foundation_activity_base_layout);
        FrameLayout contentFl = findViewById(R.id.gov_foundation_fl_content);
        // Clearing the frame first leaves the subclass layout as its only child.
        contentFl.removeAllViews();
        LayoutInflater.from(this).inflate(getLayoutResId(), contentFl, true);
        mBaseTitleBar = findViewById(R.id.gov_foundation_base_title_bar);
        // The default title is the empty string.
        mBaseTitleBar.setTitle(pageTitle());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (needEventBus()) {
            // The isRegistered check skips unregistering when registration never happened.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }



    private void initEventBus() {
        if (needEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Creation and destruction both call this, so an override should return the same value each
     * time.
     */
    protected boolean needEventBus() {
        return false;
    }

    protected String pageTitle() {
        return "";
    }

    /**
     * <p>
     * 初始化数据, 一般依赖intent等.
     */
    protected void initData(Intent intent) {

    }

    /**
     * <p>
     * 设置主内容区的ResId.
     */
    protected abstract int getLayoutResId();

    /**
     * <p>
     * find main layout views.
     */
    protected abstract void findViews();

    /**
     * <p>
     * set the listeners.
     */
    protected void setListeners() {

    }

    /**
     * <p>
     * 请求必须的数据.
     */
    protected void requestData() {

    }

    /**
     * <p>
     * 初始化视图, 一般会使用数据初始化视图.
     */
    protected void initViews() {
    }

    /**
     * <p>
     * 返回当前的titlebar
     */
    protected BaseTitleBar getTitleBar() {
        return mBaseTitleBar;
    }

    /**
     * <p>
     * 隐藏标题栏.
     */
    protected void hideTitleBar() {
        mBaseTitleBar.hideTitleBar();
    }

    /**
     * <p>
     * 显示标题栏.
     */
    protected void showTitleBar() {
        mBaseTitleBar.showTitleBar();
    }
}
