/*
 * Declares the typed view handles for the activity_map layout and the static entry points that
 * inflate that layout or bind an existing view to it. The protected constructor receives every
 * view from a subclass, stores each one in a public final field, and registers the two included
 * dialog bindings as children so that their rebinds are routed through this binding. The overloads
 * without a component argument supply the library default and forward to the overloads that take
 * one, which always use R.layout.activity_map. A MapViewModel variable is held in a protected
 * field that only the subclass's setter writes.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.gov.android.library.demo.MapViewModel;
import com.alibaba.gov.android.library.demo.R;
import com.alibaba.gov.android.library.demo.view.ColorCircleView;
import com.alibaba.gov.android.library.demo.view.CustomConstraintLayout;
import com.amap.api.maps.MapView;

/**
 * Abstract with a protected constructor, so instances come only from inflate or bind; the subclass
 * supplies setViewmodel and the update logic.
 */
public abstract class ActivityMapBinding extends ViewDataBinding {

  @NonNull
    public final View bottom;
  @NonNull
    public final View bottomMargin;
  @NonNull
    public final ColorCircleView ccvEndPoint;
  @NonNull
    public final ColorCircleView ccvLicensePlate;
  @NonNull
    public final ColorCircleView ccvStartPoint;
  /**
   * Typed as the project's CustomConstraintLayout, unlike motionLayout, so callers reach that
   * class's own methods without a cast.
   */
  @NonNull
    public final CustomConstraintLayout constraintLayout;
  @NonNull
    public final FrameLayout container;
  @NonNull
    public final FrameLayout dialogContent;
  @NonNull
    public final TextView edtEndPoint;
  @NonNull
    public final TextView edtLicensePlate;
  /**
   * A constraint-layout Group: it has no children of its own and refers to other views by id.
   */
  @NonNull
    public final Group groupFresh;
  @NonNull
    public final ImageView imageView;
  @NonNull
    public final ImageView imageView1;
  @NonNull
    public final ImageView ivBack;
  @NonNull
    public final ImageView ivLicenseDelete;
  @NonNull
    public final ImageView ivLocate;
  @NonNull
    public final LinearLayout llBottomButton;
  @NonNull
    public final LinearLayout llTitle;
  @NonNull
    public final ConstraintLayout motionLayout;
  /**
   * A nested binding for an included dialog layout, not a plain view; its views are reached
   * through its own fields.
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
    public final TextView textView;
  @NonNull
    public final TextView textView1;
  @NonNull
    public final MapView tmap;
  @NonNull
    public final TextView tvAddCar;
  @NonNull
    public final TextView tvBack;
  @NonNull
    public final TextView tvPreview1;
  @NonNull
    public final TextView tvStartNavi;
  @NonNull
    public final TextView tvStartPoint;
  @NonNull
    public final TextView tvTransFresh;
  /**
   * Typed as ToggleButton, so it holds a checked state as well as text.
   */
  @NonNull
    public final ToggleButton tvType;
  @NonNull
    public final TextView tvTypeStatus;
  @NonNull
    public final View vDrag;
  @NonNull
    public final View vStart;
  @NonNull
    public final View vTop;
  @NonNull
    public final View view;
  @NonNull
    public final View view2;
  @NonNull
    public final View view5;
  @NonNull
    public final View view6;
  @Bindable
  protected MapViewModel mViewmodel;

  /**
   * Every argument is stored as given, with no null checks; _localFieldCount goes to the base
   * class to size its table of observed sources.
   */
  protected ActivityMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottom, View bottomMargin, ColorCircleView ccvEndPoint, ColorCircleView ccvLicensePlate,
      ColorCircleView ccvStartPoint, CustomConstraintLayout constraintLayout, FrameLayout container,
      FrameLayout dialogContent, TextView edtEndPoint, TextView edtLicensePlate, Group groupFresh,
      ImageView imageView, ImageView imageView1, ImageView ivBack, ImageView ivLicenseDelete,
      ImageView ivLocate, LinearLayout llBottomButton, LinearLayout llTitle,
      ConstraintLayout motionLayout, DialogNaviStopBinding naviStop, DialogPickRoadBinding pickRoad,
      FrameLayout startDialog, TabLayout tbBottom, TextView textView, TextView textView1,
      MapView tmap, TextView tvAddCar, TextView tvBack, TextView tvPreview1, TextView tvStartNavi,
      TextView tvStartPoint, TextView tvTransFresh, ToggleButton tvType, TextView tvTypeStatus,
      View vDrag, View vStart, View vTop, View view, View view2, View view5, View view6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.bottomMargin = bottomMargin;
    this.ccvEndPoint = ccvEndPoint;
    this.ccvLicensePlate = ccvLicensePlate;
    this.ccvStartPoint = ccvStartPoint;
    this.constraintLayout = constraintLayout;
    this.container = container;
    this.dialogContent = dialogContent;
    this.edtEndPoint = edtEndPoint;
    this.edtLicensePlate = edtLicensePlate;
    this.groupFresh = groupFresh;
    this.imageView = imageView;
    this.imageView1 = imageView1;
    this.ivBack = ivBack;
    this.ivLicenseDelete = ivLicenseDelete;
    this.ivLocate = ivLocate;
    this.llBottomButton = llBottomButton;
    this.llTitle = llTitle;
    this.motionLayout = motionLayout;
    this.naviStop = naviStop;
    // Makes each included binding a child of this one, so that its rebind requests are routed
    // through this parent.
    setContainedBinding(this.naviStop);
    this.pickRoad = pickRoad;
    setContainedBinding(this.pickRoad);
    this.startDialog = startDialog;
    this.tbBottom = tbBottom;
    this.textView = textView;
    this.textView1 = textView1;
    this.tmap = tmap;
    this.tvAddCar = tvAddCar;
    this.tvBack = tvBack;
    this.tvPreview1 = tvPreview1;
    this.tvStartNavi = tvStartNavi;
    this.tvStartPoint = tvStartPoint;
    this.tvTransFresh = tvTransFresh;
    this.tvType = tvType;
    this.tvTypeStatus = tvTypeStatus;
    this.vDrag = vDrag;
    this.vStart = vStart;
    this.vTop = vTop;
    this.view = view;
    this.view2 = view2;
    this.view5 = view5;
    this.view6 = view6;
  }

  /**
   * The subclass implementation stores the value and schedules a rebind; null is accepted.
   */
  public abstract void setViewmodel(@Nullable MapViewModel viewmodel);

  public MapViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Uses the default component; root supplies layout params and, when attachToRoot is true, also
   * becomes the parent.
   */
  public static ActivityMapBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMapBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Inflates activity_map and returns the binding created for its root; component is passed
    // through unchanged.
    return ViewDataBinding.<ActivityMapBinding>inflateInternal(inflater, R.layout.activity_map, root, attachToRoot, component);
  }

  public static ActivityMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMapBinding inflate(LayoutInflater inflater, Object component) {
    // Inflated with no parent and attachToRoot false, so the returned root is detached and has no
    // parent layout params until the caller adds it.
    return ViewDataBinding.<ActivityMapBinding>inflateInternal(inflater, R.layout.activity_map, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_map layout; the default component is used.
   */
  public static ActivityMapBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMapBinding bind(View view, Object component) {
    // The base bind resolves the binding from the layout id, so the cast holds because that id is
    // activity_map.
    return (ActivityMapBinding)bind(component, view, R.layout.activity_map);
  }
}
