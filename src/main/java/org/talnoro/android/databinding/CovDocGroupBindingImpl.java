/*
 * Ties the cov_doc_group layout's views to the parent's fields when there is no data to bind. The
 * constructor scans the tree into a five-slot array. It hands four of the slots to the parent,
 * keeps the root LinearLayout, and clears the scan tags. It then marks the binding dirty through
 * invalidateAll. Since no variables or observables exist, rebinding only resets the dirty flag,
 * and setVariable accepts any id.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.media.R;

public class CovDocGroupBindingImpl extends CovDocGroupBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 4 are found by id. Slot 1 (groupInfo) has no id entry here, so the scan finds
        // it through its view tag, which is why that tag is cleared later.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(org.talnoro.android.R.id.view_pdf, 3);
        sViewsWithIds.put(org.talnoro.android.R.id.no_data_text, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public CovDocGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 5: the root plus four views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CovDocGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order, not slot order. For example,
        // noDataText comes from slot 4 while title comes from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (org.talnoro.android.widgets.TextViewCF) bindings[4]
            , (org.talnoro.android.widgets.TextViewCF) bindings[2]
            , (org.talnoro.android.widgets.TextViewCF) bindings[3]
            );
        // groupInfo and the root were found by their tags. With the views now captured, both tags
        // are nulled.
        this.groupInfo.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This runs after all fields are set, because it requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero flag is what hasPendingBindings reports as pending work.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This always reports true, even though nothing is stored.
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
            // Clearing the flag under the lock keeps it consistent with invalidateAll on other
            // threads.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
