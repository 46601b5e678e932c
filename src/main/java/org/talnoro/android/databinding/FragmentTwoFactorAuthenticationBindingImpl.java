/*
 * Maps the two-factor authentication screen's view tree into the abstract binding's fields and
 * manages three nested bindings: the included toolbar and two dividers. mapBindings fills a
 * 13-slot array from sIncludes and sViewsWithIds. The private constructor passes nine slots to the
 * superclass and keeps the root, the inner LinearLayout and both dividers itself. Only the toolbar
 * has an onFieldChange case. Dirty flags, guarded by synchronizing on this, record a toolbar
 * change (0x1) or a full invalidate (0x2), and executeBindings clears them before running each
 * child's bindings.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.talnoro.android.R;

public class FragmentTwoFactorAuthenticationBindingImpl extends FragmentTwoFactorAuthenticationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 13 slots: 0 is the root ConstraintLayout, 1 the inner LinearLayout, 2 the toolbar, 3 and
        // 4 the dividers, and 5 to 12 the views found by id. This count must match the one in the
        // public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // The toolbar is included directly under the root (slot 0) and stored at slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {R.layout.toolbar});
        // Both dividers sit inside the slot 1 layout at slots 3 and 4. Each array entry lines up
        // by position with the same entry in the other two arrays.
        sIncludes.setIncludes(1, 
            new String[] {"divider", "divider"},
            new int[] {3, 4},
            new int[] {R.layout.divider, R.layout.divider});
        // Lookup from view id to slot. For example, R.id.switch2FA lands in slot 8, which the
        // private constructor passes to the superclass as switch2FA.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_2fa_container, 5);
        sViewsWithIds.put(R.id.tv2fa_text, 6);
        sViewsWithIds.put(R.id.tv2FADescription, 7);
        sViewsWithIds.put(R.id.switch2FA, 8);
        sViewsWithIds.put(R.id.help_2fa_title, 9);
        sViewsWithIds.put(R.id.help_2fa_description, 10);
        sViewsWithIds.put(R.id.help_2fa_support, 11);
        sViewsWithIds.put(R.id.help_2fa_phone, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final org.talnoro.android.databinding.DividerBinding mboundView11;
    @NonNull
    private final org.talnoro.android.databinding.DividerBinding mboundView12;

    public FragmentTwoFactorAuthenticationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once into the 13-slot array that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentTwoFactorAuthenticationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers only toolbarLayout, matching the single case in
        // onFieldChange. The two dividers are linked as contained bindings but have no case there.
        super(bindingComponent, root, 1
            , (org.talnoro.android.widgets.TextViewCF) bindings[10]
            , (org.talnoro.android.widgets.TextViewCF) bindings[12]
            , (org.talnoro.android.widgets.TextViewCF) bindings[11]
            , (org.talnoro.android.widgets.TextViewCF) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Switch) bindings[8]
            , (org.talnoro.android.databinding.ToolbarBinding) bindings[2]
            , (org.talnoro.android.widgets.TextViewCF) bindings[7]
            , (org.talnoro.android.widgets.TextViewCF) bindings[6]
            );
        // The root and inner layout keep no field in the superclass. Their mapping tags are
        // cleared once they are captured.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Slots 3 and 4 become the private dividers and are linked so their rebind requests go
        // through this binding.
        this.mboundView11 = (org.talnoro.android.databinding.DividerBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (org.talnoro.android.databinding.DividerBinding) bindings[4];
        setContainedBinding(this.mboundView12);
        // The toolbar is linked only after super has stored it in toolbarLayout.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // Runs only after every child field is set, since invalidateAll touches the toolbar and
        // both dividers. Afterwards the flags equal 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbarLayout.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding's own flags are non-zero, or else if the toolbar or either
     * divider has pending bindings, checked in that order.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId and stores nothing.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner reaches the superclass, the toolbar and both dividers, so all nested bindings
        // share one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout(((org.talnoro.android.databinding.ToolbarBinding) object), fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(org.talnoro.android.databinding.ToolbarBinding ToolbarLayout, int fieldId) {
        // A whole-object change (fieldId 0) ORs in 0x1 and returns true. For example, flags of 0x0
        // become 0x1, and hasPendingBindings then reports true. Any other fieldId returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared before the children run, so a change reported during the pass is kept for the
        // next one. This binding evaluates no expressions of its own.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
