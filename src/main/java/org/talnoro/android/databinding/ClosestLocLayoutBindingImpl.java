/*
 * Builds the closest-location binding by letting mapBindings collect sixteen entries from the
 * inflated tree: the root LinearLayout at slot 0 and fifteen id-registered views at slots 1 to 15.
 * Those entries are cast to their declared types and passed to the parent in its parameter order,
 * so a type that does not match the layout throws ClassCastException during construction. After
 * construction, only the dirty flag changes.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ClosestLocLayoutBindingImpl extends ClosestLocLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots follow the order in which the ids are registered, for example loc_container at 1
        // and phone at 15. The highest slot plus one gives the array size of 16.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.talnoro.android.R.id.loc_container, 1);
        sViewsWithIds.put(org.talnoro.android.R.id.locationItemIconButton, 2);
        sViewsWithIds.put(org.talnoro.android.R.id.nearby_location_text_container, 3);
        sViewsWithIds.put(org.talnoro.android.R.id.closest_loc_header, 4);
        sViewsWithIds.put(org.talnoro.android.R.id.closest_location_lbl, 5);
        sViewsWithIds.put(org.talnoro.android.R.id.progressBar, 6);
        sViewsWithIds.put(org.talnoro.android.R.id.locationTitle, 7);
        sViewsWithIds.put(org.talnoro.android.R.id.locationAddress, 8);
        sViewsWithIds.put(org.talnoro.android.R.id.noWaitTime, 9);
        sViewsWithIds.put(org.talnoro.android.R.id.labWaitTimeSection, 10);
        sViewsWithIds.put(org.talnoro.android.R.id.pharmacyWaitTimeSection, 11);
        sViewsWithIds.put(org.talnoro.android.R.id.careClinicWaitTimeSection, 12);
        sViewsWithIds.put(org.talnoro.android.R.id.urgentCareLabel, 13);
        sViewsWithIds.put(org.talnoro.android.R.id.distance, 14);
        sViewsWithIds.put(org.talnoro.android.R.id.phone, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ClosestLocLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ClosestLocLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: careClinicWaitTimeSection is registered at slot 12, so bindings[12] is the
        // first view argument even though slot 1 is loc_container.
        super(bindingComponent, root, 0
            , (org.talnoro.android.widgets.TextViewCF) bindings[12]
            , (android.widget.RelativeLayout) bindings[4]
            , (org.talnoro.android.widgets.TextViewCF) bindings[5]
            , (org.talnoro.android.widgets.TextViewCF) bindings[14]
            , (org.talnoro.android.widgets.TextViewCF) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (org.talnoro.android.widgets.TextViewCF) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (org.talnoro.android.widgets.TextViewCF) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (org.talnoro.android.widgets.TextViewCF) bindings[9]
            , (org.talnoro.android.widgets.TextViewCF) bindings[11]
            , (org.talnoro.android.widgets.TextViewCF) bindings[15]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[6]
            , (org.talnoro.android.widgets.TextViewCF) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Resets the root's plain tag; setRootTag then records the binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone is enough to make hasPendingBindings return true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so no observed data triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to the views; only the pending state ends.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
