/*
 * Keeps three text views of activity_map1 in step with a MapViewModel and drives two nested dialog
 * bindings. Setting the view model, calling invalidateAll or receiving a change event from an
 * observed field ORs a bit into mDirtyFlags and requests a rebind. executeBindings later snapshots
 * and clears those bits and updates only the views whose inputs changed. The view model's vehicle
 * selection, start point and end point are each observed through updateRegistration, and their
 * change callbacks come back through onFieldChange to the matching onChange method. Flags are read
 * and written under the object's own lock, and every pass ends by running both nested bindings.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.gov.android.library.demo.BR;

public class ActivityMap1BindingImpl extends ActivityMap1Binding  {

    /**
     * Include table for 30 view slots: slot 4 hosts dialog_pick_road, whose binding lands in slot
     * 6, and slot 5 hosts dialog_navi_stop, whose binding lands in slot 7.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(4, 
            new String[] {"dialog_pick_road"},
            new int[] {6},
            new int[] {com.alibaba.gov.android.library.demo.R.layout.dialog_pick_road});
        sIncludes.setIncludes(5, 
            new String[] {"dialog_navi_stop"},
            new int[] {7},
            new int[] {com.alibaba.gov.android.library.demo.R.layout.dialog_navi_stop});
        // Views found by resource id, mapped to their slot in the bindings array (slots 8 to 29).
        // Slots 0 to 5 are found through binding tags instead, which the constructor clears
        // afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.tmap, 8);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.iv_locate, 9);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.v_top, 10);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.ll_title, 11);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.iv_back, 12);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.tv_back, 13);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.bottom, 14);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.v_drag, 15);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.constraintLayout, 16);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.ll_license_plate, 17);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.tv_add_car, 18);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.cl_address, 19);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.circle1, 20);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.circle2, 21);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.v_end, 22);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.v_start, 23);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.iv_change, 24);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.iv_button, 25);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.vp_apply, 26);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.container, 27);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.bottom_margin, 28);
        sViewsWithIds.put(com.alibaba.gov.android.library.demo.R.id.tb_bottom, 29);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    /**
     * mapBindings walks the root's view tree once and fills a 30-slot array using the two tables
     * above; the private constructor then picks views out of that array by index.
     */
    public ActivityMap1BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityMap1BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed sources, matching local field ids 0 to 4 in onFieldChange.
        // Arguments must follow the abstract constructor's order exactly; for example bindings[0],
        // the root, becomes motionLayout and bindings[6] becomes pickRoad.
        super(bindingComponent, root, 5
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[28]
            , (com.alibaba.gov.android.library.demo.view.ColorCircleView) bindings[20]
            , (com.alibaba.gov.android.library.demo.view.ColorCircleView) bindings[21]
            , (android.support.constraint.ConstraintLayout) bindings[19]
            , (android.support.constraint.ConstraintLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[9]
            , (android.support.v7.widget.LinearLayoutCompat) bindings[17]
            , (android.widget.LinearLayout) bindings[11]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (com.alibaba.gov.android.library.demo.databinding.DialogNaviStopBinding) bindings[7]
            , (com.alibaba.gov.android.library.demo.databinding.DialogPickRoadBinding) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (android.support.design.widget.TabLayout) bindings[29]
            , (com.amap.api.maps.MapView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[10]
            , (android.support.v4.view.ViewPager) bindings[26]
            );
        // Clears the lookup tags that mapBindings used to find the tagged views, now that they are
        // held in fields.
        this.dialogContent.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.motionLayout.setTag(null);
        this.startDialog.setTag(null);
        this.tvEnd.setTag(null);
        this.tvStart.setTag(null);
        // Stores this binding on the root so that a later bind of the same view returns it.
        setRootTag(root);
        // Forces a first full pass. With the view model still null, the plate text becomes the
        // placeholder literal and the start and end texts become null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x40 alone is enough: it is part of every
                // mask tested in executeBindings (0x62, 0x64, 0x68 and 0x6e).
                mDirtyFlags = 0x40L;
        }
        // Invalidates the children too, so a full refresh also reaches the nested dialogs;
        // requestRebind then schedules a single pass for this binding.
        pickRoad.invalidateAll();
        naviStop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own bits under the lock first, then each nested binding; the
            // result is true if any of them still has pending work.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.viewmodel; any other id changes nothing and reports false, and
        // a value of the wrong type fails the cast.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.alibaba.gov.android.library.demo.MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.alibaba.gov.android.library.demo.MapViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x20 lies in all three per-view masks, so a new view model makes the next pass
            // re-read the plate number, start point and end point.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both nested bindings, so they observe under the same lifecycle
        // as this one.
        super.setLifecycleOwner(lifecycleOwner);
        pickRoad.setLifecycleOwner(lifecycleOwner);
        naviStop.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration (1 to 3) or to a nested binding (0
        // and 4); an unknown id returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangePickRoad((com.alibaba.gov.android.library.demo.databinding.DialogPickRoadBinding) object, fieldId);
            case 1 :
                return onChangeViewmodelSelectvhcl((android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.VehicleInfo>) object, fieldId);
            case 2 :
                return onChangeViewmodelStartPoint((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewmodelEndPoint((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeNaviStop((com.alibaba.gov.android.library.demo.databinding.DialogNaviStopBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePickRoad(com.alibaba.gov.android.library.demo.databinding.DialogPickRoadBinding PickRoad, int fieldId) {
        // Only a BR._all event sets the bit; a change reported for a specific property id returns
        // false and triggers no rebind. The other onChange methods follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSelectvhcl(android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.VehicleInfo> ViewmodelSelectvhcl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelStartPoint(android.databinding.ObservableField<java.lang.String> ViewmodelStartPoint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelEndPoint(android.databinding.ObservableField<java.lang.String> ViewmodelEndPoint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNaviStop(com.alibaba.gov.android.library.demo.databinding.DialogNaviStopBinding NaviStop, int fieldId) {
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
        // Snapshot and clear happen under the lock, so a change that arrives while the views are
        // updating sets fresh bits and is handled by the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelSelectvhclPlateNumber = null;
        java.lang.String viewmodelStartPointGet = null;
        java.lang.String viewmodelEndPointGet = null;
        com.alibaba.gov.android.library.demo.MapViewModel viewmodel = mViewmodel;
        android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.VehicleInfo> viewmodelSelectvhcl = null;
        android.databinding.ObservableField<java.lang.String> viewmodelStartPoint = null;
        com.alibaba.gov.android.library.demo.bean.VehicleInfo viewmodelSelectvhclGet = null;
        android.databinding.ObservableField<java.lang.String> viewmodelEndPoint = null;
        java.lang.String viewmodelSelectvhclGetVhcPlateNumber = null;
        boolean viewmodelSelectvhclGetVhcPlateNumberNull = false;

        // 0x6e is the union of the three masks below. If only the child bits 0x1 or 0x10 are set,
        // this block is skipped and only the nested passes at the end run.
        if ((dirtyFlags & 0x6eL) != 0) {


            if ((dirtyFlags & 0x62L) != 0) {

                    // Each read is null-guarded: with a null view model, the field, its value and
                    // the plate number all stay null.
                    if (viewmodel != null) {
                        // read viewmodel.selectvhcl
                        viewmodelSelectvhcl = viewmodel.getSelectvhcl();
                    }
                    // Points listener slot 1 at the current field and drops any earlier one; a
                    // null field stops observation in that slot.
                    updateRegistration(1, viewmodelSelectvhcl);


                    if (viewmodelSelectvhcl != null) {
                        // read viewmodel.selectvhcl.get()
                        viewmodelSelectvhclGet = viewmodelSelectvhcl.get();
                    }


                    if (viewmodelSelectvhclGet != null) {
                        // read viewmodel.selectvhcl.vhcPlateNumber
                        viewmodelSelectvhclGetVhcPlateNumber = viewmodelSelectvhclGet.getVhcPlateNumber();
                    }

                // For example, with no vehicle selected get() returns null, so this flag is true
                // and the text below becomes the placeholder.
                viewmodelSelectvhclGetVhcPlateNumberNull = (viewmodelSelectvhclGetVhcPlateNumber) == (null);
                // Records which branch applies in bit 0x100 or 0x80, on the local copy only.
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewmodelSelectvhclGetVhcPlateNumberNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // Worked case: only startPoint fired, so dirtyFlags is 0x4. Masks 0x6e and 0x64 match
            // but 0x62 and 0x68 do not, so only tvStart is rewritten and the other registrations
            // stay as they were.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.startPoint
                        viewmodelStartPoint = viewmodel.getStartPoint();
                    }
                    updateRegistration(2, viewmodelStartPoint);


                    if (viewmodelStartPoint != null) {
                        // read viewmodel.startPoint.get()
                        viewmodelStartPointGet = viewmodelStartPoint.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.endPoint
                        viewmodelEndPoint = viewmodel.getEndPoint();
                    }
                    updateRegistration(3, viewmodelEndPoint);


                    if (viewmodelEndPoint != null) {
                        // read viewmodel.endPoint.get()
                        viewmodelEndPointGet = viewmodelEndPoint.get();
                    }
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {

                // read viewmodel.selectvhcl.vhcPlateNumber == null ? "请选择车牌" : viewmodel.selectvhcl.vhcPlateNumber
                viewmodelSelectvhclPlateNumber = ((viewmodelSelectvhclGetVhcPlateNumberNull) ? ("请选择车牌") : (viewmodelSelectvhclGetVhcPlateNumber));
        }
        if ((dirtyFlags & 0x62L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewmodelSelectvhclPlateNumber);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvEnd, viewmodelEndPointGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStart, viewmodelStartPointGet);
        }
        // The nested bindings run after this binding's own views on every pass, whatever bits were
        // set.
        executeBindingsOn(pickRoad);
        executeBindingsOn(naviStop);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pickRoad
        flag 1 (0x2L): viewmodel.selectvhcl
        flag 2 (0x4L): viewmodel.startPoint
        flag 3 (0x8L): viewmodel.endPoint
        flag 4 (0x10L): naviStop
        flag 5 (0x20L): viewmodel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewmodel.selectvhcl.vhcPlateNumber == null ? "请选择车牌" : viewmodel.selectvhcl.vhcPlateNumber
        flag 8 (0x100L): viewmodel.selectvhcl.vhcPlateNumber == null ? "请选择车牌" : viewmodel.selectvhcl.vhcPlateNumber
    flag mapping end*/
}
