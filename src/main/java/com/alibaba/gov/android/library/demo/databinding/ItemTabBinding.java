/*
 * Abstract binding for the item_tab layout that exposes its tab ImageView and name TextView as
 * public fields. The static inflate and bind factories resolve the layout through ViewDataBinding
 * and cast the result to this type. They use the default binding component unless one is passed to
 * the deprecated overloads.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.gov.android.library.demo.R;

public abstract class ItemTabBinding extends ViewDataBinding {
    public final ImageView ivTab;
    public final TextView tvName;

    protected ItemTabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivTab
        , TextView tvName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivTab = ivTab;
        this.tvName = tvName;
    }

    public static ItemTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // root and attachToRoot go straight to inflation; with attachToRoot false, root only
        // supplies layout params.
        return (ItemTabBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_tab, root, attachToRoot, bindingComponent);
    }

    public static ItemTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTabBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // No parent, so the view is inflated detached and without parent layout params.
        return (ItemTabBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_tab, null, false, bindingComponent);
    }

    public static ItemTabBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTabBinding bind(View view, Object bindingComponent) {
        // Wraps an already inflated item_tab view instead of inflating a new one.
        return (ItemTabBinding)bind(bindingComponent, view, R.layout.item_tab);
    }
}
