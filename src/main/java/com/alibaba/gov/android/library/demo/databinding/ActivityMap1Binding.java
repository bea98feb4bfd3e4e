/*
 * Declares the typed view handles for the activity_map1 layout and the static entry points that
 * inflate that layout or bind an existing view to it. A subclass locates every view and passes it
 * to the protected constructor, which stores each one in a public final field. The constructor
 * also registers the two included dialog bindings as children of this one. The overloads without a
 * component argument supply the library's default binding component and forward to the overloads
 * that take one. A MapViewModel variable is kept in a protected field that only the subclass
 * setter writes.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.gov.android.library.demo.MapViewModel;
import com.alibaba.gov.android.library.demo.R;
import com.alibaba.gov.android.library.demo.view.ColorCircleView;
import com.amap.api.maps.MapView;

/**
 * Abstract with a protected constructor, so callers get instances only through inflate or bind;
 * the subclass supplies setViewmodel and the change tracking.
 */
public abstract class ActivityMap1Binding extends ViewDataBinding {

  @NonNull
    public final View bottom;
  @NonNull
    public final View bottomMargin;
  @NonNull
    public final ColorCircleView circle1;
  @NonNull
    public final ColorCircleView circle2;
  @NonNull
    public final ConstraintLayout clAddress;
  @NonNull
    public final ConstraintLayout constraintLayout;
  @NonNull
    public final FrameLayout container;
  @NonNull
    public final FrameLayout dialogContent;
  @NonNull
    public final ImageView ivBack;
  @NonNull
    public final ImageView ivButton;
  @NonNull
    public final ImageView ivChange;
  @NonNull
    public final ImageView ivLocate;
  @NonNull
    public final LinearLayoutCompat llLicensePlate;
  @NonNull
    public final LinearLayout llTitle;
  @NonNull
    public final ConstraintLayout motionLayout;
  /**
   * A nested binding for an included dialog layout, not a plain view; its own views are reached
   * through it.
   */
  @NonNull
    public final DialogNaviStopBinding naviStop;
  @NonNull
    public final DialogPickRoadBinding pickRoad;
  @NonNull
    public final FrameLayout startDialog;
  @NonNull
    public final TabLayout tbBottom;
  @NonNull
    public final MapView tmap;
  @NonNull
    public final TextView tvAddCar;
  @NonNull
    public final TextView tvBack;
  @NonNull
    public final TextView tvEnd;
  @NonNull
    public final TextView tvStart;
  @NonNull
    public final View vDrag;
  @NonNull
    public final View vEnd;
  @NonNull
    public final View vStart;
  @NonNull
    public final View vTop;
  @NonNull
    public final ViewPager vpApply;
  @Bindable
  protected MapViewModel mViewmodel;

  /**
   * Each argument is stored as given, with no checks; _localFieldCount goes to the base class,
   * which sizes its table of observed sources from it, one slot per observable the subclass
   * watches.
   */
  protected ActivityMap1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottom, View bottomMargin, ColorCircleView circle1, ColorCircleView circle2,
      ConstraintLayout clAddress, ConstraintLayout constraintLayout, FrameLayout container,
      FrameLayout dialogContent, ImageView ivBack, ImageView ivButton, ImageView ivChange,
      ImageView ivLocate, LinearLayoutCompat llLicensePlate, LinearLayout llTitle,
      ConstraintLayout motionLayout, DialogNaviStopBinding naviStop, DialogPickRoadBinding pickRoad,
      FrameLayout startDialog, TabLayout tbBottom, MapView tmap, TextView tvAddCar, TextView tvBack,
      TextView tvEnd, TextView tvStart, View vDrag, View vEnd, View vStart, View vTop,
      ViewPager vpApply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.bottomMargin = bottomMargin;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.clAddress = clAddress;
    this.constraintLayout = constraintLayout;
    this.container = container;
    this.dialogContent = dialogContent;
    this.ivBack = ivBack;
    this.ivButton = ivButton;
    this.ivChange = ivChange;
    this.ivLocate = ivLocate;
    this.llLicensePlate = llLicensePlate;
    this.llTitle = llTitle;
    this.motionLayout = motionLayout;
    this.naviStop = naviStop;
    // Registering each included binding as a child routes its rebind requests through this parent
    // binding.
    setContainedBinding(this.naviStop);
    this.pickRoad = pickRoad;
    setContainedBinding(this.pickRoad);
    this.startDialog = startDialog;
    this.tbBottom = tbBottom;
    this.tmap = tmap;
    this.tvAddCar = tvAddCar;
    this.tvBack = tvBack;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
    this.vDrag = vDrag;
    this.vEnd = vEnd;
    this.vStart = vStart;
    this.vTop = vTop;
    this.vpApply = vpApply;
  }

  /**
   * The subclass implementation stores the value, marks the binding dirty and schedules a rebind;
   * null is accepted.
   */
  public abstract void setViewmodel(@Nullable MapViewModel viewmodel);

  public MapViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Uses the default component; root supplies layout params and, when attachToRoot is true, also
   * becomes the parent.
   */
  public static ActivityMap1Binding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMap1Binding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Inflates the fixed activity_map1 resource and returns the binding built for its root;
    // component is passed through unchanged.
    return ViewDataBinding.<ActivityMap1Binding>inflateInternal(inflater, R.layout.activity_map1, root, attachToRoot, component);
  }

  public static ActivityMap1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMap1Binding inflate(LayoutInflater inflater, Object component) {
    // No parent is given and attachToRoot is false, so the returned root is detached until the
    // caller adds it to a parent.
    return ViewDataBinding.<ActivityMap1Binding>inflateInternal(inflater, R.layout.activity_map1, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_map1 layout; the default component is used.
   */
  public static ActivityMap1Binding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMap1Binding bind(View view, Object component) {
    // The base bind resolves the binding from the layout id, so the cast holds because that id is
    // activity_map1.
    return (ActivityMap1Binding)bind(component, view, R.layout.activity_map1);
  }
}
