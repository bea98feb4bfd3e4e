/*
 * Binds a MapViewModel to the map screen's views and two included dialog layouts, keeping three
 * text views in sync with the view model's start point, end point and selected vehicle.
 * Construction maps the inflated view tree into a 41-slot array, hands the typed views to the
 * superclass and marks everything dirty. Setters and observable callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits,
 * re-registers listeners on the current observables and writes only the text views whose bits are
 * set. The included pickRoad and naviStop bindings are invalidated, rebound and given the
 * lifecycle owner along with this one.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.alibaba.gov.android.library.demo.BR;
import com.alibaba.gov.android.library.demo.R;

public class ActivityMapBindingImpl extends ActivityMapBinding {

    /**
     * sIncludes describes the 41 binding slots and which of them hold included layouts; both
     * tables are shared by every instance and filled once in the static block.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 41 must match the slot count passed to mapBindings; slots 0 to 7 are views with
        // bindings or includes, and slots 8 to 40 are views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(41);
        // The container in slot 4 includes dialog_pick_road, whose binding lands in slot 6 and
        // reaches the superclass as pickRoad; slot 5 likewise hosts dialog_navi_stop, with its
        // binding in slot 7 (naviStop).
        sIncludes.setIncludes(4, 
            new String[] {"dialog_pick_road"},
            new int[] {6},
            new int[] {R.layout.dialog_pick_road});
        sIncludes.setIncludes(5, 
            new String[] {"dialog_navi_stop"},
            new int[] {7},
            new int[] {R.layout.dialog_navi_stop});
        // Each id maps to a slot so mapBindings can place views that carry no binding expression;
        // for example R.id.tmap goes to slot 8, which the private constructor casts to MapView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tmap, 8);
        sViewsWithIds.put(R.id.iv_locate, 9);
        sViewsWithIds.put(R.id.v_top, 10);
        sViewsWithIds.put(R.id.ll_title, 11);
        sViewsWithIds.put(R.id.iv_back, 12);
        sViewsWithIds.put(R.id.tv_back, 13);
        sViewsWithIds.put(R.id.bottom, 14);
        sViewsWithIds.put(R.id.v_drag, 15);
        sViewsWithIds.put(R.id.constraintLayout, 16);
        sViewsWithIds.put(R.id.imageView, 17);
        sViewsWithIds.put(R.id.ccv_license_plate, 18);
        sViewsWithIds.put(R.id.iv_license_delete, 19);
        sViewsWithIds.put(R.id.tv_add_car, 20);
        sViewsWithIds.put(R.id.view, 21);
        sViewsWithIds.put(R.id.ccv_start_point, 22);
        sViewsWithIds.put(R.id.v_start, 23);
        sViewsWithIds.put(R.id.textView, 24);
        sViewsWithIds.put(R.id.textView1, 25);
        sViewsWithIds.put(R.id.imageView1, 26);
        sViewsWithIds.put(R.id.ccv_end_point, 27);
        sViewsWithIds.put(R.id.view2, 28);
        sViewsWithIds.put(R.id.view5, 29);
        sViewsWithIds.put(R.id.tv_trans_fresh, 30);
        sViewsWithIds.put(R.id.tv_type_status, 31);
        sViewsWithIds.put(R.id.tv_type, 32);
        sViewsWithIds.put(R.id.group_fresh, 33);
        sViewsWithIds.put(R.id.view6, 34);
        sViewsWithIds.put(R.id.ll_bottom_button, 35);
        sViewsWithIds.put(R.id.tv_preview1, 36);
        sViewsWithIds.put(R.id.tv_start_navi, 37);
        sViewsWithIds.put(R.id.container, 38);
        sViewsWithIds.put(R.id.bottom_margin, 39);
        sViewsWithIds.put(R.id.tb_bottom, 40);
    }

    public ActivityMapBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills an Object[41] from the include and id tables,
        // so the private constructor can read views by slot index without further lookups.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private ActivityMapBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots that updateRegistration and onFieldChange use
        // (ids 0 to 4). Each cast must line up with the slot tables above; a mismatch fails with
        // ClassCastException at construction.
        super(bindingComponent, root, 5
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[39]
            , (com.alibaba.gov.android.library.demo.view.ColorCircleView) bindings[27]
            , (com.alibaba.gov.android.library.demo.view.ColorCircleView) bindings[18]
            , (com.alibaba.gov.android.library.demo.view.ColorCircleView) bindings[22]
            , (com.alibaba.gov.android.library.demo.view.CustomConstraintLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[38]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.support.constraint.Group) bindings[33]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[11]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (com.alibaba.gov.android.library.demo.databinding.DialogNaviStopBinding) bindings[7]
            , (com.alibaba.gov.android.library.demo.databinding.DialogPickRoadBinding) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (android.support.design.widget.TabLayout) bindings[40]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (com.amap.api.maps.MapView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ToggleButton) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[34]
            );
        // Clears the binding tags on the views that were located by tag rather than by id, then
        // tags the root with this binding so it can be found again from the view.
        this.dialogContent.setTag(null);
        this.edtEndPoint.setTag(null);
        this.edtLicensePlate.setTag(null);
        this.motionLayout.setTag(null);
        this.startDialog.setTag(null);
        this.tvStartPoint.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x40, so the first
        // executeBindings refreshes all three text views.
        invalidateAll();
    }

    /**
     * Setting only flag 6 (0x40) is enough to force every branch, because each mask tested in
     * executeBindings (0x61, 0x62, 0x70) includes it. The included bindings are invalidated
     * separately because their state lives in their own flags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        pickRoad.invalidateAll();
        naviStop.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or if either included binding still
     * has pending bindings; its own flags are checked first, under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (pickRoad.hasPendingBindings()) {
            return true;
        }
        if (naviStop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.viewmodel is accepted; any other id returns false and leaves the state unchanged,
     * while a value of the wrong type for viewmodel throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.viewmodel == variableId) {
                setViewmodel((com.alibaba.gov.android.library.demo.MapViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Stores the model before setting flag 5 (0x20), which, like 0x40, appears in every mask. The
     * next pass therefore re-reads all three observables from the new model and moves the listener
     * registrations to them. Null is allowed and leads to empty fields and the placeholder plate
     * text.
     */
    @Override
    public void setViewmodel(@Nullable com.alibaba.gov.android.library.demo.MapViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    /**
     * Passes the owner to both included bindings so they observe with the same lifecycle as this
     * one.
     */
    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        pickRoad.setLifecycleOwner(lifecycleOwner);
        naviStop.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateRegistration or used for an included binding: 0
     * selectvhcl, 1 endPoint, 2 naviStop, 3 pickRoad, 4 startPoint. The method returns true only
     * when the handler set a dirty bit, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSelectvhcl((android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.VehicleInfo>) object, fieldId);
            case 1 :
                return onChangeViewmodelEndPoint((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeNaviStop((com.alibaba.gov.android.library.demo.databinding.DialogNaviStopBinding) object, fieldId);
            case 3 :
                return onChangePickRoad((com.alibaba.gov.android.library.demo.databinding.DialogPickRoadBinding) object, fieldId);
            case 4 :
                return onChangeViewmodelStartPoint((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification, which is what ObservableField.set() sends, marks flag 0 (0x1);
     * any other field id is ignored and returns false. The other four handlers follow the same
     * pattern with bits 0x2, 0x4, 0x8 and 0x10.
     */
    private boolean onChangeViewmodelSelectvhcl(android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.VehicleInfo> ViewmodelSelectvhcl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelEndPoint(android.databinding.ObservableField<java.lang.String> ViewmodelEndPoint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNaviStop(com.alibaba.gov.android.library.demo.databinding.DialogNaviStopBinding NaviStop, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePickRoad(com.alibaba.gov.android.library.demo.databinding.DialogPickRoadBinding PickRoad, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelStartPoint(android.databinding.ObservableField<java.lang.String> ViewmodelStartPoint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so any change that arrives while the views
        // are being updated sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelSelectvhclGetVhcPlateNumber = null;
        java.lang.String viewmodelEndPointGet = null;
        java.lang.String viewmodelStartPointGet = null;
        com.alibaba.gov.android.library.demo.bean.VehicleInfo viewmodelSelectvhclGet = null;
        java.lang.String AppJavaUtilObjectsNonNullViewmodelSelectvhclGetVhcPlateNumberLicense_plate = null;
        com.alibaba.gov.android.library.demo.MapViewModel viewmodel = mViewmodel;
        boolean javaUtilObjectsIsNullViewmodelSelectvhclGetVhcPlateNumber = false;
        android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.VehicleInfo> viewmodelSelectvhcl = null;
        android.databinding.ObservableField<java.lang.String> viewmodelEndPoint = null;
        android.databinding.ObservableField<java.lang.String> viewmodelStartPoint = null;

        // 0x73 is the union of the three masks below; for example, a lone pickRoad change (0x8)
        // fails this test, skips all reads and goes straight to the included bindings.
        if ((dirtyFlags & 0x73L) != 0) {


                // Mask 0x61 covers selectvhcl (0x1), viewmodel (0x20) and invalidate-all (0x40).
                // Each read in the chain is null-guarded, so an absent model, observable or
                // VehicleInfo leaves the plate number null.
                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.selectvhcl
                        viewmodelSelectvhcl = viewmodel.getSelectvhcl();
                    }
                    // Points slot 0's listener at the current observable, or drops it when that
                    // observable is null, so a replaced view model stops driving this binding.
                    updateRegistration(0, viewmodelSelectvhcl);


                    if (viewmodelSelectvhcl != null) {
                        // read viewmodel.selectvhcl.get()
                        viewmodelSelectvhclGet = viewmodelSelectvhcl.get();
                    }


                    if (viewmodelSelectvhclGet != null) {
                        // read viewmodel.selectvhcl.get().vhcPlateNumber
                        viewmodelSelectvhclGetVhcPlateNumber = viewmodelSelectvhclGet.getVhcPlateNumber();
                    }


                    // read viewmodel.selectvhcl.get().vhcPlateNumber == null
                    javaUtilObjectsIsNullViewmodelSelectvhclGetVhcPlateNumber = viewmodelSelectvhclGetVhcPlateNumber == null;
                    if((dirtyFlags & 0x61L) != 0) {
                        if(javaUtilObjectsIsNullViewmodelSelectvhclGetVhcPlateNumber) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                }
            // Mask 0x62 covers endPoint (0x2) plus the shared viewmodel and invalidate-all bits;
            // the value read stays null when the model or the observable is absent.
            if ((dirtyFlags & 0x62L) != 0) {



                    if (viewmodel != null) {
                        // read viewmodel.endPoint
                        viewmodelEndPoint = viewmodel.getEndPoint();
                    }
                    updateRegistration(1, viewmodelEndPoint);


                    if ((dirtyFlags & 0x62L) != 0) {
                        if (viewmodelEndPoint != null) {
                            // read viewmodel.endPoint.get()
                            viewmodelEndPointGet = viewmodelEndPoint.get();
                        }
                    }
            }
            // Mask 0x70 covers startPoint (0x10) plus the same two shared bits, and slot 4 is
            // re-registered on the start point observable.
            if ((dirtyFlags & 0x70L) != 0) {



                    if (viewmodel != null) {
                        // read viewmodel.startPoint
                        viewmodelStartPoint = viewmodel.getStartPoint();
                    }
                    updateRegistration(4, viewmodelStartPoint);


                    if ((dirtyFlags & 0x70L) != 0) {
                        if (viewmodelStartPoint != null) {
                            // read viewmodel.startPoint.get()
                            viewmodelStartPointGet = viewmodelStartPoint.get();
                        }
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {

            // A null plate number, whether from an absent model, an empty selection or a vehicle
            // without a number, shows a fixed placeholder string instead. For example, after
            // setViewmodel(null) the plate field shows the placeholder, not a blank.
            if(javaUtilObjectsIsNullViewmodelSelectvhclGetVhcPlateNumber) {
                AppJavaUtilObjectsNonNullViewmodelSelectvhclGetVhcPlateNumberLicense_plate = "请选择车牌";
            }
            else {
                AppJavaUtilObjectsNonNullViewmodelSelectvhclGetVhcPlateNumberLicense_plate = viewmodelSelectvhclGetVhcPlateNumber;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x62L) != 0) {

            // Views are written only after all reads finish, and each one only when its own mask
            // matched, so a start-point change (0x10) touches tvStartPoint alone.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edtEndPoint, viewmodelEndPointGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.edtLicensePlate, AppJavaUtilObjectsNonNullViewmodelSelectvhclGetVhcPlateNumberLicense_plate);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartPoint, viewmodelStartPointGet);
        }
        // Runs pending work in the included dialog bindings after this binding's own views,
        // whether or not any bit was set here.
        executeBindingsOn(pickRoad);
        executeBindingsOn(naviStop);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.selectvhcl
        flag 1 (0x2L): viewmodel.endPoint
        flag 2 (0x4L): naviStop
        flag 3 (0x8L): pickRoad
        flag 4 (0x10L): viewmodel.startPoint
        flag 5 (0x20L): viewmodel
        flag 6 (0x40L): invalidate all
        flag 7 (0x80L): viewmodel.selectvhcl.get().vhcPlateNumber != null
        flag 8 (0x100L): viewmodel.selectvhcl.get().vhcPlateNumber == null
    flag mapping end*/
}
