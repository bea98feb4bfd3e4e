/*
 * Base binding for the navi-stop dialog layout, with no view fields of its own. Every static entry
 * point resolves to R.layout.dialog_navi_stop. The inflate overloads go through
 * ViewDataBinding.inflateInternal and the bind overloads through ViewDataBinding.bind. Each casts
 * the outcome to this class and uses DataBindingUtil.getDefaultComponent() when no component is
 * given.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.alibaba.gov.android.library.demo.R;

public abstract class DialogNaviStopBinding extends ViewDataBinding {

    protected DialogNaviStopBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static DialogNaviStopBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogNaviStopBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot true, the inflated tree is added to root; with false, root only
        // supplies layout params.
        return (DialogNaviStopBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_navi_stop, root, attachToRoot, bindingComponent);
    }

    public static DialogNaviStopBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogNaviStopBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // A null parent means the layout's root params are not resolved against any container.
        return (DialogNaviStopBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_navi_stop, null, false, bindingComponent);
    }

    public static DialogNaviStopBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogNaviStopBinding bind(View view, Object bindingComponent) {
        return (DialogNaviStopBinding)bind(bindingComponent, view, R.layout.dialog_navi_stop);
    }
}
