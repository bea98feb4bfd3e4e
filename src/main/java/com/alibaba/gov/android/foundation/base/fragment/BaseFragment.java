package com.alibaba.gov.android.foundation.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * Base fragment with the same template as BaseActivity: layout, findViews, initViews,
 * requestData, then the EventBus registration. The view is made (and set up) once and kept: a
 * pager that destroys the fragment's view and asks for it again gets the same one back.
 */
public abstract class BaseFragment extends Fragment {
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(getLayoutResId(), container, false);
            findViews(mView);
            initViews(mView);
            requestData();
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (needEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (needEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected boolean needEventBus() {
        return false;
    }

    public abstract int getLayoutResId();

    public abstract void findViews(View view);

    public void initViews(View view) {
    }

    public void requestData() {
    }
}
