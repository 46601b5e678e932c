/*
 * Concrete binding for the terms screen, which has one included toolbar layout. mapBindings fills
 * a four-slot array (root, toolbar binding, text, close button), and the constructor hands slots
 * 3, 1 and 2 to the parent in its parameter order. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass on to the toolbar binding, so the pair acts as
 * one unit. This layout has no variables or observed fields of its own, so its own dirtiness is
 * only flag 0x1.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.talnoro.android.R;

/**
 * The chat toolbar include sits under the root (slot 0); the text and the close button are found by id.
 */
public class LayoutTermsAndConditionBindingImpl extends LayoutTermsAndConditionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root, 1 is the included toolbar, and 2 and 3 are the views by id
        // below.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include sits under slot 0. It is found by its tag name, inflated from the toolbar
        // layout, and its binding is stored at index 1.
        sIncludes.setIncludes(0,
            new String[] {"genesys_toolbar"},
            new int[] {1},
            new int[] {R.layout.genesys_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.terms_condition_main_text, 2);
        sViewsWithIds.put(R.id.button_close, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutTermsAndConditionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutTermsAndConditionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (org.talnoro.android.databinding.GenesysToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar binding as contained, so it is rebound together with this one
        // rather than on its own.
        setContainedBinding(this.genesysToolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // A full invalidate also dirties the toolbar, so both rebind on the next pass.
        genesysToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, even when this binding's own flags
        // are clear.
        if (genesysToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        genesysToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings after clearing this one's flags; this is how the
        // contained binding gets rebound.
        executeBindingsOn(genesysToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
