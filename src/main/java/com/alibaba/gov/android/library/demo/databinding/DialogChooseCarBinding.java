/*
 * Base binding for the choose-car dialog layout, with no view fields. Each inflate overload ends
 * in ViewDataBinding.inflateInternal with R.layout.dialog_choose_car and casts the result to this
 * type. The overloads without a component pass DataBindingUtil.getDefaultComponent(). The bind
 * pair wraps a view already inflated from the same layout.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.alibaba.gov.android.library.demo.R;

public abstract class DialogChooseCarBinding extends ViewDataBinding {

    protected DialogChooseCarBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static DialogChooseCarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogChooseCarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (DialogChooseCarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_choose_car, root, attachToRoot, bindingComponent);
    }

    public static DialogChooseCarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogChooseCarBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Passes no parent and false for attach, so the returned root is detached and its layout
        // params are not resolved against any container.
        return (DialogChooseCarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_choose_car, null, false, bindingComponent);
    }

    public static DialogChooseCarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogChooseCarBinding bind(View view, Object bindingComponent) {
        // Passing the layout id lets bind pick the matching binding; the cast holds only when the
        // view came from this layout.
        return (DialogChooseCarBinding)bind(bindingComponent, view, R.layout.dialog_choose_car);
    }
}
