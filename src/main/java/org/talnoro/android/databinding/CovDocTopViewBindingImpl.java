/*
 * Ties the cov_doc_top_view layout's views to the parent's fields and manages the divider layout
 * it includes as a nested binding. The constructor scans six slots, four found by id, with the
 * root at slot 0 and the included divider's binding at slot 1. It then registers the nested
 * binding and marks everything dirty. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to that nested binding, so the pair rebinds and reports pending
 * work together. There are no variables of its own, so rebinding only clears flags.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class CovDocTopViewBindingImpl extends CovDocTopViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table is sized to the six-slot array. Under the root (index 0), the include
        // tagged "divider" is built from the divider layout and stored in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
            , new String[] {"divider"}
            , new int[] {1}
            , new int[] {org.talnoro.android.R.layout.divider});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.talnoro.android.R.id.title_text, 2);
        sViewsWithIds.put(org.talnoro.android.R.id.top_text, 3);
        sViewsWithIds.put(org.talnoro.android.R.id.date_container, 4);
        sViewsWithIds.put(org.talnoro.android.R.id.date_text, 5);
    }
    // views
    @NonNull
    private final DividerBinding mboundView1;

    public CovDocTopViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 6: root, the divider include, and four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CovDocTopViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root itself (slot 0) becomes container. The others follow the parent constructor's
        // order, not slot order: date_container from 4, date_text from 5, title_text from 2,
        // top_text from 3.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[4]
            , (org.talnoro.android.widgets.TextViewCF) bindings[5]
            , (org.talnoro.android.widgets.TextViewCF) bindings[2]
            , (org.talnoro.android.widgets.TextViewCF) bindings[3]
            );
        this.container.setTag(null);
        // Slot 1 holds the included layout's DividerBinding rather than a view. Registering it as
        // a contained binding links it to this one.
        this.mboundView1 = (DividerBinding) bindings[1];
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Marking the nested binding dirty as well makes a full invalidate refresh the whole tree.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, even when this binding's own
        // flag is clear.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so the nested binding follows the same lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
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
        // The nested binding's pending work runs in the same pass, after this binding's flag is
        // cleared.
        executeBindingsOn(mboundView1);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
