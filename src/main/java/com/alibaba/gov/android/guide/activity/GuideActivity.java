/*
 * Shows a swipeable sequence of guide pages built from app config, with a page indicator, and
 * leaves by starting the next dispatched task. initViews wires the adapter and page-change
 * listener into the pager, setListeners hooks the adapter's open button, and requestData fills
 * both the adapter and the indicator from GuideConfigParser. setListeners and requestData both use
 * mGuideAdapter, so initViews must have run before either of them.
 */
package com.alibaba.gov.android.guide.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.gov.android.R;
import com.alibaba.gov.android.api.task.ITaskDispatchService;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.guide.adapter.GuideAdapter;
import com.alibaba.gov.android.guide.data.GuideConfigParser;
import com.alibaba.gov.android.guide.data.GuidePageData;
import com.alibaba.gov.android.guide.listener.PagerChangeListener;
import com.alibaba.gov.android.guide.view.IndicatorView;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.List;

public class GuideActivity extends BaseActivity {
    private static final String TAG = "GuideActivity";
    private ViewPager mViewpager;
    private IndicatorView mIndicatorView;
    private GuideAdapter mGuideAdapter;
    private PagerChangeListener mPagerChangeListener;

    @Override
    protected int getLayoutResId() {
        return R.layout.skeleton_activity_guide_layout;
    }

    @Override
    protected void findViews() {
        mViewpager = findViewById(R.id.viewpager_guide);
        mIndicatorView = findViewById(R.id.view_indicator);
    }

    @Override
    protected void initViews() {
        hideTitleBar();
        mGuideAdapter = new GuideAdapter();
        mPagerChangeListener = new PagerChangeListener(mIndicatorView);
        mViewpager.setAdapter(mGuideAdapter);
        mViewpager.addOnPageChangeListener(mPagerChangeListener);

    }

    @Override
    protected void setListeners() {
        super.setListeners();
        //指引页面点击监听
        mGuideAdapter.setOnOpenBtnClickListener(new GuideAdapter.OnOpenBtnClickListener() {
            @Override
            public void onClicked(View view) {
                try {
                    // goToNext runs before finish; if it throws, finish is skipped, the exception
                    // is only logged and the guide stays on screen.
                    goToNext();
                    finish();
                } catch (Exception exception) {
                    GLog.e(TAG, exception.getLocalizedMessage(), exception);
                }

            }
        });
    }

    @Override
    protected void requestData() {
        List<GuidePageData.GuideItemData> guideItemList = GuideConfigParser.getGuideItemData();
        // A null or empty list (config missing, malformed or without items) leaves the pager with
        // no pages and the indicator untouched.
        if (guideItemList == null || guideItemList.isEmpty()) {
            GLog.e(TAG, "config for guidePage not found");
            return;
        }
        mGuideAdapter.setData(guideItemList);
        mIndicatorView.setIndicatorCount(guideItemList.size());
        // The indicator is shown only when the config has an indicator object; when it has none,
        // getIndicator parses the config again on this call.
        mIndicatorView.setVisibility(GuideConfigParser.getIndicator() != null ? View.VISIBLE : View.GONE);
    }

    private void goToNext() {
        // The service is looked up by its class name; if it is not registered, nothing starts, but
        // the click handler still finishes the activity.
        ITaskDispatchService service = (ITaskDispatchService) ServiceManager.getInstance().getService(ITaskDispatchService.class.getName());
        if (null != service) {
            service.startNextTask();
        }
    }
}
