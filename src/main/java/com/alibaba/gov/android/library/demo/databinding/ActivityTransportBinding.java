/*
 * Declares the typed view references and the view-model slot for the activity_transport layout,
 * along with static entry points that inflate that layout or attach to it. The protected
 * constructor stores each view that a concrete subclass passes in and links the two included
 * dialog bindings to this one. The subclass also supplies setViewmodel. Each inflate and bind
 * overload resolves to ViewDataBinding with R.layout.activity_transport, and the shorter overloads
 * fill in DataBindingUtil's default component.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.gov.android.library.demo.MapViewModel;
import com.alibaba.gov.android.library.demo.R;
import com.amap.api.maps.MapView;

/**
 * Every view field is final and set once in the constructor, so the references stay valid for the
 * life of the binding but do not follow views added or replaced later.
 */
public abstract class ActivityTransportBinding extends ViewDataBinding {
  @NonNull
  public final View bottom;

  @NonNull
  public final View bottomMargin;

  @NonNull
  public final ConstraintLayout clPassbyInfo;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CardView cvAddPass;

  @NonNull
  public final CardView cvConfirm;

  @NonNull
  public final FrameLayout dialogContent;

  @NonNull
  public final TextView edtEnd;

  @NonNull
  public final TextView edtStart;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivChange1;

  @NonNull
  public final ImageView ivChange2;

  @NonNull
  public final ImageView ivDelete1;

  @NonNull
  public final ImageView ivDelete2;

  @NonNull
  public final ImageView ivDelete3;

  @NonNull
  public final ImageView ivDelete4;

  @NonNull
  public final ImageView ivDelete5;

  @NonNull
  public final ImageView ivLocate;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final LinearLayoutCompat llEnd;

  @NonNull
  public final LinearLayoutCompat llPassby;

  @NonNull
  public final LinearLayoutCompat llPassby1;

  @NonNull
  public final LinearLayoutCompat llPassby2;

  @NonNull
  public final LinearLayoutCompat llPassby3;

  @NonNull
  public final LinearLayoutCompat llPassby4;

  @NonNull
  public final LinearLayoutCompat llPassby5;

  @NonNull
  public final LinearLayoutCompat llPassbyTime1;

  @NonNull
  public final LinearLayoutCompat llPassbyTime2;

  @NonNull
  public final LinearLayoutCompat llPassbyTime3;

  @NonNull
  public final LinearLayoutCompat llPassbyTime4;

  @NonNull
  public final LinearLayoutCompat llPassbyTime5;

  @NonNull
  public final LinearLayoutCompat llStart;

  @NonNull
  public final ConstraintLayout motionLayout;

  /**
   * naviStop and pickRoad are bindings of included dialog layouts rather than views; the dialogs'
   * own views are reached through them.
   */
  @NonNull
  public final DialogNaviStopBinding naviStop;

  @NonNull
  public final DialogPickRoadBinding pickRoad;

  @NonNull
  public final RecyclerView rvPassby;

  @NonNull
  public final FrameLayout startDialog;

  @NonNull
  public final TabLayout tbBottom;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final MapView tmap;

  @NonNull
  public final TextView tvCar;

  @NonNull
  public final TextView tvChooseCar;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvPass1;

  @NonNull
  public final TextView tvPass2;

  @NonNull
  public final TextView tvPassName;

  @NonNull
  public final TextView tvPassTime;

  @NonNull
  public final TextView tvPassby1;

  @NonNull
  public final TextView tvPassby2;

  @NonNull
  public final TextView tvPassby3;

  @NonNull
  public final TextView tvPassby4;

  @NonNull
  public final TextView tvPassby5;

  @NonNull
  public final TextView tvPlatnumber;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final View vDrag;

  @NonNull
  public final View vTop;

  @Bindable
  protected MapViewModel mViewmodel;

  /**
   * _localFieldCount tells the superclass how many observable slots to reserve for listener
   * registration. Each view argument is assigned to the field of the same name, so callers must
   * pass them in the declared order.
   */
  protected ActivityTransportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottom, View bottomMargin, ConstraintLayout clPassbyInfo,
      ConstraintLayout constraintLayout, FrameLayout container, CardView cvAddPass,
      CardView cvConfirm, FrameLayout dialogContent, TextView edtEnd, TextView edtStart,
      ImageView imageView3, ImageView ivChange, ImageView ivChange1, ImageView ivChange2,
      ImageView ivDelete1, ImageView ivDelete2, ImageView ivDelete3, ImageView ivDelete4,
      ImageView ivDelete5, ImageView ivLocate, ImageView ivPlus,
      LinearLayoutCompat llEnd, LinearLayoutCompat llPassby, LinearLayoutCompat llPassby1,
      LinearLayoutCompat llPassby2, LinearLayoutCompat llPassby3,
      LinearLayoutCompat llPassby4, LinearLayoutCompat llPassby5,
      LinearLayoutCompat llPassbyTime1, LinearLayoutCompat llPassbyTime2,
      LinearLayoutCompat llPassbyTime3, LinearLayoutCompat llPassbyTime4,
      LinearLayoutCompat llPassbyTime5, LinearLayoutCompat llStart,
      ConstraintLayout motionLayout, DialogNaviStopBinding naviStop,
      DialogPickRoadBinding pickRoad, RecyclerView rvPassby, FrameLayout startDialog,
      TabLayout tbBottom, TextView textView3, TextView textView4, MapView tmap, TextView tvCar,
      TextView tvChooseCar, TextView tvEnd, TextView tvPass1, TextView tvPass2,
      TextView tvPassName, TextView tvPassTime, TextView tvPassby1, TextView tvPassby2,
      TextView tvPassby3, TextView tvPassby4, TextView tvPassby5, TextView tvPlatnumber,
      TextView tvStart, View vDrag, View vTop) {
    // super must run first so the base state exists before setContainedBinding is called below.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.bottomMargin = bottomMargin;
    this.clPassbyInfo = clPassbyInfo;
    this.constraintLayout = constraintLayout;
    this.container = container;
    this.cvAddPass = cvAddPass;
    this.cvConfirm = cvConfirm;
    this.dialogContent = dialogContent;
    this.edtEnd = edtEnd;
    this.edtStart = edtStart;
    this.imageView3 = imageView3;
    this.ivChange = ivChange;
    this.ivChange1 = ivChange1;
    this.ivChange2 = ivChange2;
    this.ivDelete1 = ivDelete1;
    this.ivDelete2 = ivDelete2;
    this.ivDelete3 = ivDelete3;
    this.ivDelete4 = ivDelete4;
    this.ivDelete5 = ivDelete5;
    this.ivLocate = ivLocate;
    this.ivPlus = ivPlus;
    this.llEnd = llEnd;
    this.llPassby = llPassby;
    this.llPassby1 = llPassby1;
    this.llPassby2 = llPassby2;
    this.llPassby3 = llPassby3;
    this.llPassby4 = llPassby4;
    this.llPassby5 = llPassby5;
    this.llPassbyTime1 = llPassbyTime1;
    this.llPassbyTime2 = llPassbyTime2;
    this.llPassbyTime3 = llPassbyTime3;
    this.llPassbyTime4 = llPassbyTime4;
    this.llPassbyTime5 = llPassbyTime5;
    this.llStart = llStart;
    this.motionLayout = motionLayout;
    this.naviStop = naviStop;
    // Registers each included binding with this one as its container, so a rebind that the
    // included binding requests is routed through this binding.
    setContainedBinding(this.naviStop);
    this.pickRoad = pickRoad;
    setContainedBinding(this.pickRoad);
    this.rvPassby = rvPassby;
    this.startDialog = startDialog;
    this.tbBottom = tbBottom;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tmap = tmap;
    this.tvCar = tvCar;
    this.tvChooseCar = tvChooseCar;
    this.tvEnd = tvEnd;
    this.tvPass1 = tvPass1;
    this.tvPass2 = tvPass2;
    this.tvPassName = tvPassName;
    this.tvPassTime = tvPassTime;
    this.tvPassby1 = tvPassby1;
    this.tvPassby2 = tvPassby2;
    this.tvPassby3 = tvPassby3;
    this.tvPassby4 = tvPassby4;
    this.tvPassby5 = tvPassby5;
    this.tvPlatnumber = tvPlatnumber;
    this.tvStart = tvStart;
    this.vDrag = vDrag;
    this.vTop = vTop;
  }

  /**
   * Abstract, so the concrete subclass decides how a new model is stored and rebound; the
   * parameter may be null.
   */
  public abstract void setViewmodel(@Nullable MapViewModel Viewmodel);

  @Nullable
  public MapViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the root of the returned
   * binding is not added to it.
   */
  @NonNull
  public static ActivityTransportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above but with an explicit component, which may be null; the layout id is
   * passed so the inflated tree is bound as activity_transport.
   */
  @Deprecated
  @NonNull
  public static ActivityTransportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityTransportBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_transport, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root view has no parent layout
   * parameters until it is added elsewhere.
   */
  @NonNull
  public static ActivityTransportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTransportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityTransportBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_transport, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_transport layout; this overload uses the
   * default component.
   */
  public static ActivityTransportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id along so the base class binds the view as activity_transport; the result
   * is then cast to this type.
   */
  @Deprecated
  public static ActivityTransportBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTransportBinding)bind(component, view, R.layout.activity_transport);
  }
}
