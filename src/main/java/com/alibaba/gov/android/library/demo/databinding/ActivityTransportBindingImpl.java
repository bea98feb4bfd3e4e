/*
 * Binds the transport screen's layout to a MapViewModel. It finds 59 views and two included dialog
 * bindings once, then shows the selected vehicle's plate number and up to five pass-by way names
 * as text. Setting the model, a change to any of its six observable fields, or a full invalidation
 * sets bits in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those
 * bits, re-reads only the affected fields, re-registers listeners on them and writes only the
 * matching TextViews. The two included dialog bindings are invalidated, checked for pending work,
 * given the lifecycle owner and executed together with this one.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.alibaba.gov.android.library.demo.BR;
import com.alibaba.gov.android.library.demo.MapViewModel;
import com.alibaba.gov.android.library.demo.R;

/**
 * The view fields used here belong to ActivityTransportBinding, whose constructor receives them in
 * the exact order cast below.
 */
public class ActivityTransportBindingImpl extends ActivityTransportBinding {

    /**
     * Two includes: slot 7 of the binding array hosts dialog_pick_road, with its binding stored at
     * index 9, and slot 8 hosts dialog_navi_stop at index 10. The 59 is the total slot count, the
     * same value passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps plain view IDs to binding-array slots 11 to 58 so those views are found by ID. Slots
     * below 11 are filled from the root, from tagged views or by the includes.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(59);
        sIncludes.setIncludes(7, 
            new String[] {"dialog_pick_road"},
            new int[] {9},
            new int[] {com.alibaba.gov.android.library.demo.R.layout.dialog_pick_road});
        sIncludes.setIncludes(8, 
            new String[] {"dialog_navi_stop"},
            new int[] {10},
            new int[] {com.alibaba.gov.android.library.demo.R.layout.dialog_navi_stop});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tmap, 11);
        sViewsWithIds.put(R.id.iv_locate, 12);
        sViewsWithIds.put(R.id.v_top, 13);
        sViewsWithIds.put(R.id.bottom, 14);
        sViewsWithIds.put(R.id.v_drag, 15);
        sViewsWithIds.put(R.id.constraintLayout, 16);
        sViewsWithIds.put(R.id.tv_choose_car, 17);
        sViewsWithIds.put(R.id.edt_start, 18);
        sViewsWithIds.put(R.id.iv_change1, 19);
        sViewsWithIds.put(R.id.iv_change2, 20);
        sViewsWithIds.put(R.id.iv_change, 21);
        sViewsWithIds.put(R.id.iv_plus, 22);
        sViewsWithIds.put(R.id.ll_passby, 23);
        sViewsWithIds.put(R.id.ll_passby1, 24);
        sViewsWithIds.put(R.id.ll_passby_time1, 25);
        sViewsWithIds.put(R.id.tv_pass1, 26);
        sViewsWithIds.put(R.id.iv_delete1, 27);
        sViewsWithIds.put(R.id.ll_passby2, 28);
        sViewsWithIds.put(R.id.ll_passby_time2, 29);
        sViewsWithIds.put(R.id.tv_pass2, 30);
        sViewsWithIds.put(R.id.iv_delete2, 31);
        sViewsWithIds.put(R.id.ll_passby3, 32);
        sViewsWithIds.put(R.id.ll_passby_time3, 33);
        sViewsWithIds.put(R.id.iv_delete3, 34);
        sViewsWithIds.put(R.id.ll_passby4, 35);
        sViewsWithIds.put(R.id.ll_passby_time4, 36);
        sViewsWithIds.put(R.id.iv_delete4, 37);
        sViewsWithIds.put(R.id.ll_passby5, 38);
        sViewsWithIds.put(R.id.ll_passby_time5, 39);
        sViewsWithIds.put(R.id.iv_delete5, 40);
        sViewsWithIds.put(R.id.edt_end, 41);
        sViewsWithIds.put(R.id.cv_add_pass, 42);
        sViewsWithIds.put(R.id.cv_confirm, 43);
        sViewsWithIds.put(R.id.cl_passby_info, 44);
        sViewsWithIds.put(R.id.imageView3, 45);
        sViewsWithIds.put(R.id.tv_platnumber, 46);
        sViewsWithIds.put(R.id.ll_start, 47);
        sViewsWithIds.put(R.id.tv_start, 48);
        sViewsWithIds.put(R.id.rv_passby, 49);
        sViewsWithIds.put(R.id.ll_end, 50);
        sViewsWithIds.put(R.id.tv_end, 51);
        sViewsWithIds.put(R.id.textView3, 52);
        sViewsWithIds.put(R.id.tv_pass_time, 53);
        sViewsWithIds.put(R.id.textView4, 54);
        sViewsWithIds.put(R.id.tv_pass_name, 55);
        sViewsWithIds.put(R.id.bottom_margin, 56);
        sViewsWithIds.put(R.id.container, 57);
        sViewsWithIds.put(R.id.tb_bottom, 58);
    }

    /**
     * mapBindings walks the inflated tree once and returns a 59-element array indexed by the slot
     * numbers above. The private constructor then casts that array into typed fields.
     */
    public ActivityTransportBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    private ActivityTransportBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots, matching cases 0 to 7 in onFieldChange. Each
        // later argument is cast from a fixed slot, so any slot change in the static tables must
        // be matched here or the cast picks the wrong view.
        super(bindingComponent, root, 8
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[56]
            , (android.support.constraint.ConstraintLayout) bindings[44]
            , (android.support.constraint.ConstraintLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[57]
            , (android.support.v7.widget.CardView) bindings[42]
            , (android.support.v7.widget.CardView) bindings[43]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[22]
            , (android.support.v7.widget.LinearLayoutCompat) bindings[50]
            , (android.support.v7.widget.LinearLayoutCompat) bindings[23]
            , (android.support.v7.widget.LinearLayoutCompat) bindings[24]
            , (android.support.v7.widget.LinearLayoutCompat) bindings[28]
            , (android.support.v7.widget.LinearLayoutCompat) bindings[32]
            , (android.support.v7.widget.LinearLayoutCompat) bindings[35]
            , (android.support.v7.widget.LinearLayoutCompat) bindings[38]
            , (android.support.v7.widget.LinearLayoutCompat) bindings[25]
            , (android.support.v7.widget.LinearLayoutCompat) bindings[29]
            , (android.support.v7.widget.LinearLayoutCompat) bindings[33]
            , (android.support.v7.widget.LinearLayoutCompat) bindings[36]
            , (android.support.v7.widget.LinearLayoutCompat) bindings[39]
            , (android.support.v7.widget.LinearLayoutCompat) bindings[47]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (com.alibaba.gov.android.library.demo.databinding.DialogNaviStopBinding) bindings[10]
            , (com.alibaba.gov.android.library.demo.databinding.DialogPickRoadBinding) bindings[9]
            , (android.support.v7.widget.RecyclerView) bindings[49]
            , (android.widget.FrameLayout) bindings[8]
            , (android.support.design.widget.TabLayout) bindings[58]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[54]
            , (com.amap.api.maps.MapView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[48]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[13]
            );
        // These views were located by binding tag rather than by ID, so their tags are reset to
        // null once mapping is done.
        this.dialogContent.setTag(null);
        this.motionLayout.setTag(null);
        this.startDialog.setTag(null);
        this.tvCar.setTag(null);
        this.tvPassby1.setTag(null);
        this.tvPassby2.setTag(null);
        this.tvPassby3.setTag(null);
        this.tvPassby4.setTag(null);
        this.tvPassby5.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Forces a full first pass, since the 0x200 bit set there belongs to every section mask in
        // executeBindings.
        invalidateAll();
    }

    /**
     * Replaces all flags with 0x200, the invalidate-all bit, which every section mask in
     * executeBindings includes. It then invalidates both included bindings before scheduling a
     * single rebind for the whole tree.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        pickRoad.invalidateAll();
        naviStop.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding still has any dirty bit or if either included binding
     * has pending work. The lock covers only the read of mDirtyFlags.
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
     * Accepts only BR.viewmodel; any other id returns false so the caller knows the variable was
     * not taken here. A value that is not a MapViewModel fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x100 sits in all six section masks, so the next pass re-reads and re-registers every
     * field of the new model. With null, every read yields null and all labels fall back to their
     * placeholder texts.
     */
    @Override
    public void setViewmodel(@Nullable MapViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    /**
     * Hands the same owner to both included bindings so they follow this binding's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        pickRoad.setLifecycleOwner(lifecycleOwner);
        naviStop.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from one of the eight observed slots to its handler. Slot numbers are the
     * ones given to updateRegistration in executeBindings, while cases 2 and 7 handle the included
     * bindings; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelPassby2((android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.PassbyWay>) object, fieldId);
            case 1 :
                return onChangeViewmodelSelectvhcl((android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.VehicleInfo>) object, fieldId);
            case 2 :
                return onChangeNaviStop((com.alibaba.gov.android.library.demo.databinding.DialogNaviStopBinding) object, fieldId);
            case 3 :
                return onChangeViewmodelPassby1((android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.PassbyWay>) object, fieldId);
            case 4 :
                return onChangeViewmodelPassby5((android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.PassbyWay>) object, fieldId);
            case 5 :
                return onChangeViewmodelPassby4((android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.PassbyWay>) object, fieldId);
            case 6 :
                return onChangeViewmodelPassby3((android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.PassbyWay>) object, fieldId);
            case 7 :
                return onChangePickRoad((com.alibaba.gov.android.library.demo.databinding.DialogPickRoadBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only when the whole field is reported changed (BR._all). Returning true lets
     * the base class schedule a rebind; a change reported under any other id is ignored and
     * returns false.
     */
    private boolean onChangeViewmodelPassby2(android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.PassbyWay> ViewmodelPassby2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, setting bit 0x2 for the selected-vehicle field.
     */
    private boolean onChangeViewmodelSelectvhcl(android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.VehicleInfo> ViewmodelSelectvhcl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4 for the navigation-stop include. That bit is in no section mask, so it only
     * triggers a pass whose effect here is executeBindingsOn(naviStop).
     */
    private boolean onChangeNaviStop(com.alibaba.gov.android.library.demo.databinding.DialogNaviStopBinding NaviStop, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, bit 0x8 for passby1. Slot and bit numbers do not follow the passby order.
     */
    private boolean onChangeViewmodelPassby1(android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.PassbyWay> ViewmodelPassby1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, bit 0x10 for passby5.
     */
    private boolean onChangeViewmodelPassby5(android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.PassbyWay> ViewmodelPassby5, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, bit 0x20 for passby4.
     */
    private boolean onChangeViewmodelPassby4(android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.PassbyWay> ViewmodelPassby4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, bit 0x40 for passby3.
     */
    private boolean onChangeViewmodelPassby3(android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.PassbyWay> ViewmodelPassby3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x80 for the road-picking include. Like 0x4, this bit only leads to
     * executeBindingsOn for that include.
     */
    private boolean onChangePickRoad(com.alibaba.gov.android.library.demo.databinding.DialogPickRoadBinding PickRoad, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one pass. It computes texts only for dirty sections, adds branch bits from 0x400 upward
     * to its local copy to record null checks, then writes labels and finally runs the included
     * bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and reset happen under one lock, so a change that arrives while this pass runs
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null or 0 and is replaced only inside a section whose mask is
        // dirty. The same mask gates the matching setText, so a skipped section's defaults are
        // never written.
        java.lang.String viewmodelPassby2WayName = null;
        int viewmodelPassby2Null = 0;
        java.lang.String viewmodelSelectvhclVhcPlateNumber = null;
        int viewmodelSelectvhclNull = 0;
        java.lang.String viewmodelPassby1WayName = null;
        int viewmodelPassby1Null = 0;
        java.lang.String viewmodelPassby5WayName = null;
        int viewmodelPassby5Null = 0;
        java.lang.String viewmodelPassby4WayName = null;
        int viewmodelPassby4Null = 0;
        java.lang.String viewmodelPassby3WayName = null;
        int viewmodelPassby3Null = 0;
        com.alibaba.gov.android.library.demo.bean.PassbyWay viewmodelPassby2Get = null;
        com.alibaba.gov.android.library.demo.bean.VehicleInfo viewmodelSelectvhclGet = null;
        com.alibaba.gov.android.library.demo.bean.PassbyWay viewmodelPassby1Get = null;
        com.alibaba.gov.android.library.demo.bean.PassbyWay viewmodelPassby5Get = null;
        com.alibaba.gov.android.library.demo.bean.PassbyWay viewmodelPassby4Get = null;
        com.alibaba.gov.android.library.demo.bean.PassbyWay viewmodelPassby3Get = null;
        android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.PassbyWay> viewmodelPassby2 = null;
        android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.VehicleInfo> viewmodelSelectvhcl = null;
        android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.PassbyWay> viewmodelPassby1 = null;
        android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.PassbyWay> viewmodelPassby5 = null;
        android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.PassbyWay> viewmodelPassby4 = null;
        android.databinding.ObservableField<com.alibaba.gov.android.library.demo.bean.PassbyWay> viewmodelPassby3 = null;
        // The model is read once into a local, so the whole pass works on one instance.
        com.alibaba.gov.android.library.demo.MapViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelPassby1Text = null;
        java.lang.String viewmodelPassby2Text = null;
        java.lang.String viewmodelPassby3Text = null;
        java.lang.String viewmodelPassby4Text = null;
        java.lang.String viewmodelPassby5Text = null;

        // 0x37b is the union of the six section masks. Bits 0x4 and 0x80 are not in it, so
        // include-only changes go straight to executeBindingsOn.
        if ((dirtyFlags & 0x37bL) != 0) {
            // 0x301 = 0x200 (invalidate all) | 0x100 (new model) | 0x1 (passby2 changed). After
            // setViewmodel only 0x100 is set, yet this section runs, as do the other five.
            if ((dirtyFlags & 0x301L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.passby2
                        viewmodelPassby2 = viewmodel.getPassby2();
                    }
                // Points listener slot 0 at the field object just read, so a later change to it
                // returns through onFieldChange case 0. If a new model supplies a different field
                // object, the listener follows it.
                updateRegistration(0, viewmodelPassby2);


                // Each read is guarded, so a null model, field or value leaves wayName null, and
                // the placeholder is chosen further down.
                if (viewmodelPassby2 != null) {
                    // read viewmodel.passby2.get()
                    viewmodelPassby2Get = viewmodelPassby2.get();
                }


                if (viewmodelPassby2Get != null) {
                    // read viewmodel.passby2.get().wayName
                    viewmodelPassby2WayName = viewmodelPassby2Get.getWayName();
                }


                // read viewmodel.passby2.get().wayName == null
                viewmodelPassby2Null = (viewmodelPassby2WayName == null)?(1):(0);
            if((dirtyFlags & 0x301L) != 0) {
                // Records the null test as a branch bit on the local copy. 0x4000, set when
                // wayName is present, is what lets the prefixed text be built below.
                if(viewmodelPassby2Null != 0) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            }
            // 0x302 covers the selected vehicle: invalidate-all, new model or bit 0x2.
            if ((dirtyFlags & 0x302L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.selectvhcl
                        viewmodelSelectvhcl = viewmodel.getSelectvhcl();
                    }
                // Listener slot 1 follows the selected-vehicle field, matching onFieldChange case
                // 1.
                updateRegistration(1, viewmodelSelectvhcl);


                if (viewmodelSelectvhcl != null) {
                    // read viewmodel.selectvhcl.get()
                    viewmodelSelectvhclGet = viewmodelSelectvhcl.get();
                }


                if (viewmodelSelectvhclGet != null) {
                    // read viewmodel.selectvhcl.get().vhcPlateNumber
                    viewmodelSelectvhclVhcPlateNumber = viewmodelSelectvhclGet.getVhcPlateNumber();
                }


                // read viewmodel.selectvhcl.get().vhcPlateNumber == null
                viewmodelSelectvhclNull = (viewmodelSelectvhclVhcPlateNumber == null)?(1):(0);
            if((dirtyFlags & 0x302L) != 0) {
                // A null plate number sets 0x2000, otherwise 0x1000. The choice between
                // placeholder and plate is made later under the 0x302 mask.
                if(viewmodelSelectvhclNull != 0) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            }
            // 0x308 covers passby1, whose change bit is 0x8 and whose listener slot is 3.
            if ((dirtyFlags & 0x308L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.passby1
                        viewmodelPassby1 = viewmodel.getPassby1();
                    }
                updateRegistration(3, viewmodelPassby1);


                if (viewmodelPassby1 != null) {
                    // read viewmodel.passby1.get()
                    viewmodelPassby1Get = viewmodelPassby1.get();
                }


                if (viewmodelPassby1Get != null) {
                    // read viewmodel.passby1.get().wayName
                    viewmodelPassby1WayName = viewmodelPassby1Get.getWayName();
                }


                // read viewmodel.passby1.get().wayName == null
                viewmodelPassby1Null = (viewmodelPassby1WayName == null)?(1):(0);
            if((dirtyFlags & 0x308L) != 0) {
                // Sets 0x800 for a null wayName and 0x400 otherwise; only in the 0x400 case is the
                // prefixed passby1 text built below.
                if(viewmodelPassby1Null != 0) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            }
            // 0x310 covers passby5, whose change bit is 0x10 and whose listener slot is 4.
            if ((dirtyFlags & 0x310L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.passby5
                        viewmodelPassby5 = viewmodel.getPassby5();
                    }
                updateRegistration(4, viewmodelPassby5);


                if (viewmodelPassby5 != null) {
                    // read viewmodel.passby5.get()
                    viewmodelPassby5Get = viewmodelPassby5.get();
                }


                if (viewmodelPassby5Get != null) {
                    // read viewmodel.passby5.get().wayName
                    viewmodelPassby5WayName = viewmodelPassby5Get.getWayName();
                }


                // read viewmodel.passby5.get().wayName == null
                viewmodelPassby5Null = (viewmodelPassby5WayName == null)?(1):(0);
            if((dirtyFlags & 0x310L) != 0) {
                // Sets 0x20000 for a null wayName and 0x10000 otherwise, the latter gating the
                // prefixed passby5 text.
                if(viewmodelPassby5Null != 0) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            }
            // 0x320 covers passby4, whose change bit is 0x20 and whose listener slot is 5.
            if ((dirtyFlags & 0x320L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.passby4
                        viewmodelPassby4 = viewmodel.getPassby4();
                    }
                updateRegistration(5, viewmodelPassby4);


                if (viewmodelPassby4 != null) {
                    // read viewmodel.passby4.get()
                    viewmodelPassby4Get = viewmodelPassby4.get();
                }


                if (viewmodelPassby4Get != null) {
                    // read viewmodel.passby4.get().wayName
                    viewmodelPassby4WayName = viewmodelPassby4Get.getWayName();
                }


                // read viewmodel.passby4.get().wayName == null
                viewmodelPassby4Null = (viewmodelPassby4WayName == null)?(1):(0);
            if((dirtyFlags & 0x320L) != 0) {
                // Sets 0x200000 for a null wayName and 0x100000 otherwise, the latter gating the
                // prefixed passby4 text.
                if(viewmodelPassby4Null != 0) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            }
            // 0x340 covers passby3, whose change bit is 0x40 and whose listener slot is 6.
            if ((dirtyFlags & 0x340L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.passby3
                        viewmodelPassby3 = viewmodel.getPassby3();
                    }
                updateRegistration(6, viewmodelPassby3);


                if (viewmodelPassby3 != null) {
                    // read viewmodel.passby3.get()
                    viewmodelPassby3Get = viewmodelPassby3.get();
                }


                if (viewmodelPassby3Get != null) {
                    // read viewmodel.passby3.get().wayName
                    viewmodelPassby3WayName = viewmodelPassby3Get.getWayName();
                }


                // read viewmodel.passby3.get().wayName == null
                viewmodelPassby3Null = (viewmodelPassby3WayName == null)?(1):(0);
            if((dirtyFlags & 0x340L) != 0) {
                // Sets 0x80000 for a null wayName and 0x40000 otherwise, the latter gating the
                // prefixed passby3 text.
                if(viewmodelPassby3Null != 0) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            }
        }
        // The prefix is joined only when the branch bit shows wayName is non-null. Joining a null
        // String in Java would put the word null into the label.
        if ((dirtyFlags & 0x100000L) != 0) {
            // read ("途经地：") + (viewmodel.passby4.get().wayName)
            viewmodelPassby4Text = ("途经地：") + (viewmodelPassby4WayName);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // read ("途经地：") + (viewmodel.passby1.get().wayName)
            viewmodelPassby1Text = ("途经地：") + (viewmodelPassby1WayName);
        }
        // Reuses the plate-number variable for the shown text. A null plate gives the fixed
        // placeholder string, and a present plate is shown unchanged.
        if ((dirtyFlags & 0x302L) != 0) {
            // read viewmodel.selectvhcl.get().vhcPlateNumber == null ? "请选择车辆" : viewmodel.selectvhcl.get().vhcPlateNumber
            viewmodelSelectvhclVhcPlateNumber = ((viewmodelSelectvhclNull != 0)? ("请选择车辆") : (viewmodelSelectvhclVhcPlateNumber));
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            // read ("途经地：") + (viewmodel.passby2.get().wayName)
            viewmodelPassby2Text = ("途经地：") + (viewmodelPassby2WayName);
        }
        if ((dirtyFlags & 0x10000L) != 0) {
            // read ("途经地：") + (viewmodel.passby5.get().wayName)
            viewmodelPassby5Text = ("途经地：") + (viewmodelPassby5WayName);
        }
        if ((dirtyFlags & 0x40000L) != 0) {
            // read ("途经地：") + (viewmodel.passby3.get().wayName)
            viewmodelPassby3Text = ("途经地：") + (viewmodelPassby3WayName);
        }
        // This choice must follow the prefix step, because it reads the text built there. With
        // wayName X the label becomes the prefix followed by X; with null it becomes the bare
        // placeholder.
        if ((dirtyFlags & 0x308L) != 0) {
            // read viewmodel.passby1.get().wayName == null ? "途经地" : ("途经地：") + (viewmodel.passby1.get().wayName)
            viewmodelPassby1Text = ((viewmodelPassby1Null != 0)? ("途经地") : (viewmodelPassby1Text));
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // read viewmodel.passby2.get().wayName == null ? "途经地" : ("途经地：") + (viewmodel.passby2.get().wayName)
            viewmodelPassby2Text = ((viewmodelPassby2Null != 0)? ("途经地") : (viewmodelPassby2Text));
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // read viewmodel.passby5.get().wayName == null ? "途经地" : ("途经地：") + (viewmodel.passby5.get().wayName)
            viewmodelPassby5Text = ((viewmodelPassby5Null != 0)? ("途经地") : (viewmodelPassby5Text));
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // read viewmodel.passby3.get().wayName == null ? "途经地" : ("途经地：") + (viewmodel.passby3.get().wayName)
            viewmodelPassby3Text = ((viewmodelPassby3Null != 0)? ("途经地") : (viewmodelPassby3Text));
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // read viewmodel.passby4.get().wayName == null ? "途经地" : ("途经地：") + (viewmodel.passby4.get().wayName)
            viewmodelPassby4Text = ((viewmodelPassby4Null != 0)? ("途经地") : (viewmodelPassby4Text));
        }

        // Each label is written only when its own section mask is dirty, using the text computed
        // earlier in this same pass.
        if ((dirtyFlags & 0x302L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCar, viewmodelSelectvhclVhcPlateNumber);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPassby1, viewmodelPassby1Text);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPassby2, viewmodelPassby2Text);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPassby3, viewmodelPassby3Text);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPassby4, viewmodelPassby4Text);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPassby5, viewmodelPassby5Text);
        }
        // Runs any pending work of both included dialogs in this same pass, whatever bits were set
        // here.
        executeBindingsOn(pickRoad);
        executeBindingsOn(naviStop);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.passby2
        flag 1 (0x2L): viewmodel.selectvhcl
        flag 2 (0x4L): naviStop
        flag 3 (0x8L): viewmodel.passby1
        flag 4 (0x10L): viewmodel.passby5
        flag 5 (0x20L): viewmodel.passby4
        flag 6 (0x40L): viewmodel.passby3
        flag 7 (0x80L): pickRoad
        flag 8 (0x100L): viewmodel
        flag 9 (0x200L): null
        flag 10 (0x400L): viewmodel.passby1.get().wayName
        flag 11 (0x800L): viewmodel.passby1.get().wayName
        flag 12 (0x1000L): viewmodel.selectvhcl.get().vhcPlateNumber
        flag 13 (0x2000L): viewmodel.selectvhcl.get().vhcPlateNumber
        flag 14 (0x4000L): viewmodel.passby2.get().wayName
        flag 15 (0x8000L): viewmodel.passby2.get().wayName
        flag 16 (0x10000L): viewmodel.passby5.get().wayName
        flag 17 (0x20000L): viewmodel.passby5.get().wayName
        flag 18 (0x40000L): viewmodel.passby3.get().wayName
        flag 19 (0x80000L): viewmodel.passby3.get().wayName
        flag 20 (0x100000L): viewmodel.passby4.get().wayName
        flag 21 (0x200000L): viewmodel.passby4.get().wayName
    flag mapping end*/
}
