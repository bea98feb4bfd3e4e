/*
 * Declares five views of item_road (one image view and four text views) and a bindable Path, and
 * leaves setPath to the subclass. The static inflate and bind overloads funnel into
 * inflateInternal or the base bind with R.layout.item_road. They use DataBindingUtil's default
 * component when none is given.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.gov.android.library.demo.R;
import com.alibaba.gov.android.library.demo.bean.Path;

public abstract class ItemRoadBinding extends ViewDataBinding {
    /**
     * Final fields set only in the constructor, so they stay valid for the binding's life.
     */
    @NonNull
    public final ImageView ivLight;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final TextView tvLight;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    @Bindable
    protected Path mPath;

    /**
     * Parameters run in alphabetical field order; a subclass must pass its slots in this same
     * order.
     */
    protected ItemRoadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivLight
        , TextView tvDistance
        , TextView tvLight
        , TextView tvTime
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLight = ivLight;
        this.tvDistance = tvDistance;
        this.tvLight = tvLight;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }
    /**
     * Implementations decide how the path is stored and whether the views update from it.
     */
    public abstract void setPath(@Nullable Path path);

    @Nullable
    public Path getPath() {
        // Returns the path last stored, or null before any setPath.
        return mPath;
    }

    @NonNull
    public static ItemRoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ItemRoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because this layout id maps to this binding type.
        return (ItemRoadBinding)inflateInternal(inflater, R.layout.item_road, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRoadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ItemRoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the root's layout parameters are not applied until it is added to a
        // container.
        return (ItemRoadBinding)inflateInternal(inflater, R.layout.item_road, null, false, bindingComponent);
    }
    @NonNull
    public static ItemRoadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ItemRoadBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must have been inflated from item_road for the cast to succeed.
        return (ItemRoadBinding)bind(bindingComponent, view, R.layout.item_road);
    }
}
