/*
 * Concrete binding for the my-plan content layout, which holds no variables. Slot 0 is a root
 * ConstraintLayout and slot 1 a LinearLayout holding a proxy_label include, whose child binding
 * takes slot 2. Slots 3 to 23 are views found by id and passed to the base constructor as its
 * public fields. The only state is one dirty bit; invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings also forward to the child binding. No field is observed,
 * so nothing outside an explicit invalidate marks this binding dirty.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActivityMyPlanContentBindingImpl extends ActivityMyPlanContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 24 slots, indexed 0 to 23: the root, the LinearLayout, the include and twenty-one views
        // found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // The include sits inside the view in slot 1, not the root; its tag, slot and layout
        // arrays are read by position.
        sIncludes.setIncludes(1,
            new String[] {"proxy_label"},
            new int[] {2},
            new int[] {org.talnoro.android.R.layout.proxy_label});
        // Each id gets a fixed slot from 3 up; the constructor's cast indices must match, so
        // benefits_usage_status_container at 11 becomes bindings[11] and the first base argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.talnoro.android.R.id.billing_container, 3);
        sViewsWithIds.put(org.talnoro.android.R.id.bill_pay_line, 4);
        sViewsWithIds.put(org.talnoro.android.R.id.billing_text, 5);
        sViewsWithIds.put(org.talnoro.android.R.id.bill_pay_badge, 6);
        sViewsWithIds.put(org.talnoro.android.R.id.billing_text_desc, 7);
        sViewsWithIds.put(org.talnoro.android.R.id.eob_container, 8);
        sViewsWithIds.put(org.talnoro.android.R.id.eob_container_text, 9);
        sViewsWithIds.put(org.talnoro.android.R.id.eob_container_desc, 10);
        sViewsWithIds.put(org.talnoro.android.R.id.benefits_usage_status_container, 11);
        sViewsWithIds.put(org.talnoro.android.R.id.benefits_usage_status_text, 12);
        sViewsWithIds.put(org.talnoro.android.R.id.my_prescriptions_desc, 13);
        sViewsWithIds.put(org.talnoro.android.R.id.cov_docs_container, 14);
        sViewsWithIds.put(org.talnoro.android.R.id.cov_docs_text, 15);
        sViewsWithIds.put(org.talnoro.android.R.id.cov_docs_desc, 16);
        sViewsWithIds.put(org.talnoro.android.R.id.estimates_container, 17);
        sViewsWithIds.put(org.talnoro.android.R.id.estimates_text, 18);
        sViewsWithIds.put(org.talnoro.android.R.id.estimates_desc, 19);
        sViewsWithIds.put(org.talnoro.android.R.id.estimates_divider, 20);
        sViewsWithIds.put(org.talnoro.android.R.id.find_doctor_container, 21);
        sViewsWithIds.put(org.talnoro.android.R.id.find_doctor_text, 22);
        sViewsWithIds.put(org.talnoro.android.R.id.find_doctor_desc, 23);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Holds the proxy_label child binding privately, since the base type has no field for it.
     */
    @Nullable
    private final org.talnoro.android.databinding.ProxyLabelBinding mboundView11;

    public ActivityMyPlanContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 24 slots; the count must equal the IncludedLayouts size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityMyPlanContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means the child binding is not observed as a field; the casts follow
        // the base argument order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[11]
            , (org.talnoro.android.widgets.TextViewCF) bindings[12]
            , (org.talnoro.android.widgets.TextViewCF) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (org.talnoro.android.widgets.TextViewCF) bindings[5]
            , (org.talnoro.android.widgets.TextViewCF) bindings[7]
            , (android.widget.RelativeLayout) bindings[14]
            , (org.talnoro.android.widgets.TextViewCF) bindings[16]
            , (org.talnoro.android.widgets.TextViewCF) bindings[15]
            , (android.widget.RelativeLayout) bindings[8]
            , (org.talnoro.android.widgets.TextViewCF) bindings[10]
            , (org.talnoro.android.widgets.TextViewCF) bindings[9]
            , (android.widget.RelativeLayout) bindings[17]
            , (org.talnoro.android.widgets.TextViewCF) bindings[19]
            , (android.view.View) bindings[20]
            , (org.talnoro.android.widgets.TextViewCF) bindings[18]
            , (android.widget.RelativeLayout) bindings[21]
            , (org.talnoro.android.widgets.TextViewCF) bindings[23]
            , (org.talnoro.android.widgets.TextViewCF) bindings[22]
            , (org.talnoro.android.widgets.TextViewCF) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Layout-assigned tags are cleared on both views once they have been mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (org.talnoro.android.databinding.ProxyLabelBinding) bindings[2];
        // Registers the child so it is rebound as part of this binding.
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, the full-rebind bit.
                mDirtyFlags = 0x1L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
                return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields exist, so every change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child after clearing this binding's bit.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
