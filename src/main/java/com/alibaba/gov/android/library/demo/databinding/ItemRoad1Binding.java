/*
 * Holds seven views of item_road1: two image views, one plain View and four text views. There is
 * no bound variable, so callers fill them directly. The static inflate and bind overloads all go
 * through inflateInternal or the base bind with R.layout.item_road1. They fall back to
 * DataBindingUtil's default component.
 */
package com.alibaba.gov.android.library.demo.databinding;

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

public abstract class ItemRoad1Binding extends ViewDataBinding {
    @NonNull
    public final ImageView ivPick;
    @NonNull
    public final ImageView ivTrafficLight;
    /**
     * Typed as a plain View, so any view class at that id passes the cast in the subclass.
     */
    @NonNull
    public final View line;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final TextView tvTag;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTrafficLight;

    /**
     * Parameters run in alphabetical field order, not layout order; the subclass maps each slot to
     * its position here, so both must change together.
     */
    protected ItemRoad1Binding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivPick
        , ImageView ivTrafficLight
        , View line
        , TextView tvDistance
        , TextView tvTag
        , TextView tvTime
        , TextView tvTrafficLight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPick = ivPick;
        this.ivTrafficLight = ivTrafficLight;
        this.line = line;
        this.tvDistance = tvDistance;
        this.tvTag = tvTag;
        this.tvTime = tvTime;
        this.tvTrafficLight = tvTrafficLight;
    }
    @NonNull
    public static ItemRoad1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ItemRoad1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because this layout id maps to this binding type.
        return (ItemRoad1Binding)inflateInternal(inflater, R.layout.item_road1, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRoad1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ItemRoad1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the root's layout parameters are not applied until it is added to a
        // container.
        return (ItemRoad1Binding)inflateInternal(inflater, R.layout.item_road1, null, false, bindingComponent);
    }
    @NonNull
    public static ItemRoad1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ItemRoad1Binding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must come from item_road1, or the cast fails.
        return (ItemRoad1Binding)bind(bindingComponent, view, R.layout.item_road1);
    }
}
