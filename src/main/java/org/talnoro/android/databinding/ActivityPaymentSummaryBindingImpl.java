/*
 * Binds the payment summary layout: a root LinearLayout in slot 0, an included toolbar whose
 * binding takes slot 1, and four views found by id in slots 2 to 5. No variables are bound. Two
 * dirty bits track state: bit 0 marks a change in the toolbar binding and bit 1 a full rebind.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to the
 * toolbar binding.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.talnoro.android.BR;

public class ActivityPaymentSummaryBindingImpl extends ActivityPaymentSummaryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 6 slots: the root, the toolbar include and four views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The root in slot 0 holds one include, tagged toolbar, whose binding goes in slot 1.
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {org.talnoro.android.R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 5 must match the cast indices in the constructor, for example back_to_list at
        // 5 becomes the first base argument.
        sViewsWithIds.put(org.talnoro.android.R.id.content, 2);
        sViewsWithIds.put(org.talnoro.android.R.id.sub_title, 3);
        sViewsWithIds.put(org.talnoro.android.R.id.container, 4);
        sViewsWithIds.put(org.talnoro.android.R.id.back_to_list, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPaymentSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPaymentSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 1 gives the toolbar binding local id 0, matching the single case in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (org.talnoro.android.widgets.TextViewCF) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (org.talnoro.android.widgets.TextViewCF) bindings[3]
            , (org.talnoro.android.databinding.ToolbarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout-assigned tag once mapBindings has used it to find this view.
        this.mboundView0.setTag(null);
        // Registers the toolbar so it is rebound as part of this binding.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the full-rebind bit; the toolbar bit stays clear because the
                // toolbar is invalidated directly below.
                mDirtyFlags = 0x2L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here.
        if (toolbarLayout.hasPendingBindings()) {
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
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local id 0 is the toolbar; any other id returns false.
            case 0 :
                return onChangeToolbarLayout((org.talnoro.android.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(org.talnoro.android.databinding.ToolbarBinding ToolbarLayout, int fieldId) {
        // Only a whole-binding change (BR._all) sets bit 0x1; any other field id is reported as
        // not handled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
            return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bits are cleared before the toolbar runs, so a change raised during its pass
            // sets a bit again rather than being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
