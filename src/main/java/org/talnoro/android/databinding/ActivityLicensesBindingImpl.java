/*
 * Concrete binding for the licenses layout. It maps 18 view slots from the inflated tree, passes
 * ten of them to the base fields, and keeps the root, one inner container and six included
 * bindings privately, linking those includes as children. It observes no fields and evaluates no
 * expressions, so its dirty mask uses a single bit, set by invalidateAll and cleared by
 * executeBindings. The same six children are walked in invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public class ActivityLicensesBindingImpl extends ActivityLicensesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and holds the toolbar include in slot 2. Slot 1 holds five divider
        // includes in slots 3 to 7; they share one layout but each gets its own slot and binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {R.layout.toolbar});
        sIncludes.setIncludes(1, 
            new String[] {"divider", "divider", "divider", "divider", "divider"},
            new int[] {3, 4, 5, 6, 7},
            new int[] {R.layout.divider,
                R.layout.divider,
                R.layout.divider,
                R.layout.divider,
                R.layout.divider});
        // Slots 8 to 17 are views found by id. The entries keyed by raw numbers fill slots 8, 10,
        // 12, 14 and 16, which the constructor hands to apacheContainer, mitContainer,
        // bsdContainer, adobeContainer and chromiumContainer.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362199, 8);
        sViewsWithIds.put(R.id.chevron_apache, 9);
        sViewsWithIds.put(2131363534, 10);
        sViewsWithIds.put(R.id.chevron_mit, 11);
        sViewsWithIds.put(2131362318, 12);
        sViewsWithIds.put(R.id.chevron_bsd, 13);
        sViewsWithIds.put(2131362153, 14);
        sViewsWithIds.put(R.id.chevron_adobe, 15);
        sViewsWithIds.put(2131362470, 16);
        sViewsWithIds.put(R.id.chevron_chrome, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Field suffixes differ from slots here: mboundView1 is the toolbar in slot 2, and mboundView2
     * is the container in slot 1.
     */
    @Nullable
    private final org.talnoro.android.databinding.ToolbarBinding mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @Nullable
    private final org.talnoro.android.databinding.DividerBinding mboundView3;
    @Nullable
    private final org.talnoro.android.databinding.DividerBinding mboundView4;
    @Nullable
    private final org.talnoro.android.databinding.DividerBinding mboundView5;
    @Nullable
    private final org.talnoro.android.databinding.DividerBinding mboundView6;
    @Nullable
    private final org.talnoro.android.databinding.DividerBinding mboundView7;

    public ActivityLicensesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 passed up means no observed local fields, which is why onFieldChange always returns
     * false. Arguments follow the base constructor's parameter order, so adobeContainer comes
     * first and takes slot 14.
     */
    private ActivityLicensesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[10]
            );
        this.mboundView1 = (org.talnoro.android.databinding.ToolbarBinding) bindings[2];
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[1];
        this.mboundView2.setTag(null);
        this.mboundView3 = (org.talnoro.android.databinding.DividerBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (org.talnoro.android.databinding.DividerBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        this.mboundView5 = (org.talnoro.android.databinding.DividerBinding) bindings[5];
        setContainedBinding(this.mboundView5);
        this.mboundView6 = (org.talnoro.android.databinding.DividerBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        this.mboundView7 = (org.talnoro.android.databinding.DividerBinding) bindings[7];
        setContainedBinding(this.mboundView7);
        // invalidateAll runs only after every child field is assigned, because it calls into each
        // of them.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 (0x1) is the only flag. Assigning it replaces the all-ones starting value
                // of the mask.
                mDirtyFlags = 0x1L;
        }
        mboundView1.invalidateAll();
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        mboundView5.invalidateAll();
        mboundView6.invalidateAll();
        mboundView7.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while the own mask is nonzero or while any of the six includes still has
        // work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
        mboundView6.setLifecycleOwner(lifecycleOwner);
        mboundView7.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * No local fields are registered, so no id maps to a child and no change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports every variable as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // The mask is cleared before the includes run, so work flagged meanwhile stays pending.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
        executeBindingsOn(mboundView5);
        executeBindingsOn(mboundView6);
        executeBindingsOn(mboundView7);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
