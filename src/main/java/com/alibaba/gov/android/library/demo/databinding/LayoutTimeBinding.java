/*
 * Abstract binding for the layout_time layout, holding its root LinearLayout and eight TextViews
 * as public final fields assigned once in the constructor. The inflate overloads create the view
 * tree with or without a parent, and bind attaches to an existing view. Both paths go through
 * ViewDataBinding with layout_time's id and use DataBindingUtil's default component when none is
 * given. Each then casts the result to this type.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.gov.android.library.demo.R;

public abstract class LayoutTimeBinding extends ViewDataBinding {
    public final LinearLayout llTime;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    public final TextView text5;
    public final TextView text6;
    public final TextView text7;
    public final TextView text8;

    /**
     * Subclasses must pass the views in exactly this order; each is stored as given.
     */
    protected LayoutTimeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llTime
        , TextView text1
        , TextView text2
        , TextView text3
        , TextView text4
        , TextView text5
        , TextView text6
        , TextView text7
        , TextView text8
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llTime = llTime;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
    }

    public static LayoutTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // attachToRoot true adds the new tree to root; false only uses root for layout params.
        return (LayoutTimeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_time, root, attachToRoot, bindingComponent);
    }

    public static LayoutTimeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutTimeBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Detached inflation: null parent and attachToRoot false.
        return (LayoutTimeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_time, null, false, bindingComponent);
    }

    public static LayoutTimeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutTimeBinding bind(View view, Object bindingComponent) {
        // Reuses the existing view hierarchy; nothing is inflated here.
        return (LayoutTimeBinding)bind(bindingComponent, view, R.layout.layout_time);
    }
}
