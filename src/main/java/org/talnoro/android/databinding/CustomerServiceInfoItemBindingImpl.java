/*
 * Ties the customer_service_info_item layout's views to the parent's fields when there is no data
 * to bind. The constructor scans a seven-slot array. It passes six id-mapped views to the parent,
 * keeps the RelativeLayout root, clears its tag, and marks the binding dirty. There are no
 * variables or observables, so a rebind only resets the dirty flag, and setVariable accepts any
 * id.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import org.talnoro.android.R;

public class CustomerServiceInfoItemBindingImpl extends CustomerServiceInfoItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 6 are filled by id. Slot 0 is reserved for the root, which the scan finds by
        // its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.customerServiceInfoContainer, 1);
        sViewsWithIds.put(androidx.media.R.id.title, 2);
        sViewsWithIds.put(org.talnoro.android.R.id.sub_title, 3);
        sViewsWithIds.put(org.talnoro.android.R.id.mail, 4);
        sViewsWithIds.put(org.talnoro.android.R.id.phone, 5);
        sViewsWithIds.put(org.talnoro.android.R.id.second_phone, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public CustomerServiceInfoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 7: the root plus six views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CustomerServiceInfoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order, not slot order. For example, mail
        // is slot 4, title is slot 2, and subTitle is slot 3.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (org.talnoro.android.widgets.TextViewCF) bindings[4]
            , (org.talnoro.android.widgets.TextViewCF) bindings[5]
            , (org.talnoro.android.widgets.TextViewCF) bindings[6]
            , (org.talnoro.android.widgets.TextViewCF) bindings[3]
            , (org.talnoro.android.widgets.TextViewCF) bindings[2]
            );
        // The root here is a RelativeLayout, while the container exposed as
        // customerServiceInfoContainer is a separate LinearLayout in slot 1.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This is called only after every final field is assigned, since it requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value here is what makes hasPendingBindings report pending work.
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
        // This always reports success, but no value is kept.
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
            // The lock is shared with invalidateAll, so concurrent invalidation stays consistent.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
