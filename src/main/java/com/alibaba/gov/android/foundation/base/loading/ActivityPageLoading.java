/*
 * Overlays a full-size loading view on an activity's content area and later removes it. The
 * container is the base activity's content frame for BaseActivity subclasses and the system
 * content view otherwise. The container and overlay references are kept as a pair. show only adds
 * the overlay when both are null, and dismiss only removes it when both are set, then clears both.
 * Repeated show calls therefore add a single overlay. An optional icon URL from global config is
 * loaded into the overlay image through the picture loader service.
 */
package com.alibaba.gov.android.foundation.base.loading;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.picLoader.IPictureLoaderService;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.R;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

class ActivityPageLoading implements IBaseLoading {
    private final String TAG = "PageLoading";

    private Activity mActivity;
    private ViewGroup mActivityContentView;
    private View mLoadingView;

    private ImageView mLoadingIv;

    ActivityPageLoading(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void show() {
        if (mActivity != null) {
            showLoadingInternal();
        }
    }

    @Override
    public void dismiss() {
        try {
            // Clearing both references lets the next show add a fresh overlay.
            if (mActivityContentView != null && mLoadingView != null) {
                mActivityContentView.removeView(mLoadingView);
                mLoadingView = null;
                mActivityContentView = null;
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    private void showLoadingInternal() {
        try {
            // While an overlay is attached, both references are set, so further show calls do
            // nothing.
            if (mActivityContentView == null && mLoadingView == null && mActivity != null) {
                mActivityContentView = getActivityContentView();
                // Inflating against the container without attaching it gives the root proper
                // layout parameters. It is then added with explicit match-parent parameters so it
                // covers the whole container.
                mLoadingView = LayoutInflater.from(mActivity).inflate(R.layout.gov_foundation_loading_layout, mActivityContentView, false);
                mLoadingIv = mLoadingView.findViewById(R.id.gov_foundation_loading_iv);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mLoadingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //do nothing, 防止事件穿透
                    }
                });
                mActivityContentView.addView(mLoadingView, params);
                applyLoadingIcon();
            }
        } catch (Exception e) {
            // Resetting the pair lets a later show try again from scratch.
            mActivityContentView = null;
            mLoadingView = null;
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    private ViewGroup getActivityContentView() {
        // BaseActivity subclasses get their content frame, and any other activity gets
        // android.R.id.content.
        return mActivity instanceof BaseActivity ? (ViewGroup) mActivity.findViewById(R.id.gov_foundation_fl_content) :
                (ViewGroup) mActivity.findViewById(android.R.id.content);
    }

    private void applyLoadingIcon() {
        try {
            // A missing globalConfig entry or unparsable JSON ends in the catch below. A missing
            // key gives an empty value, and the image view's visibility is then left untouched.
            String loadingIcon = JSONObject.parseObject(AppConfig.getString("globalConfig")).getString("loadingIcon");
            if(!TextUtils.isEmpty(loadingIcon)){
                // The image is only made visible when an icon is configured.
                mLoadingIv.setVisibility(View.VISIBLE);
                ((IPictureLoaderService) ServiceManager.getInstance().getService(IPictureLoaderService.class.getName()))
                        .load(ApplicationAgent.getApplication().getApplicationContext(), loadingIcon).into(mLoadingIv);
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }

    }
}
