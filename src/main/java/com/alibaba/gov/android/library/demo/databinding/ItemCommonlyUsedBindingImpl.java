/*
 * Keeps tvUsed showing the license plate of the Car set through setCar or setVariable. Flag 0x1
 * marks a new car and flag 0x2 a full invalidate. executeBindings swaps the flags out under the
 * lock and rewrites the text when either flag is set. Both views are bound views located by tag,
 * so no id table is needed.
 */
package com.alibaba.gov.android.library.demo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.gov.android.library.demo.BR;
import com.alibaba.gov.android.library.demo.bean.Car;

public class ItemCommonlyUsedBindingImpl extends ItemCommonlyUsedBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because both the frame layout and tvUsed are found by their binding tags, in slots
        // 0 and 1.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * -1L keeps the binding pending until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemCommonlyUsedBindingImpl(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Two slots: 0 is the root frame layout and 1 is tvUsed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemCommonlyUsedBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent
            , root
            , 0
            , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvUsed.setTag(null);
        setRootTag(root);
        // Runs a first pass so tvUsed is written even without a car, in which case it gets null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, since 0x2 alone already re-evaluates every expression.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.car is handled; a value that is not a Car throws ClassCastException at the cast.
        if (BR.car == variableId) {
            setCar((Car) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCar(@Nullable Car car) {
        this.mCar = car;
        synchronized(this) {
            // ORing keeps a pending invalidate bit alongside the car bit.
            mDirtyFlags |= 0x1L;
        }
        // Lets listeners on the bindable car property see the change before the views update.
        notifyPropertyChanged(BR.car);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setCar racing with this pass sets the bit again and
            // gets a pass of its own.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // car
        com.alibaba.gov.android.library.demo.bean.Car car = mCar;
        java.lang.String tvUsedLicensePlate = null;

        // After setCar(c) the flags are 0x1, and 0x1 & 0x3 is nonzero, so the plate is read from
        // c; with a null car it stays null.
        if ((dirtyFlags & 0x3L) != 0) {
                    // read car.licensePlate
                    tvUsedLicensePlate = ((car) != (null)) ? (car.getLicensePlate()) : (null);
                }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsed, tvUsedLicensePlate);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, nothing here triggers a rebind.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): car
        flag 1 (0x2L): null
    flag mapping end*/
}
