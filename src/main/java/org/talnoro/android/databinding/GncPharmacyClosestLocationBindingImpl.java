/*
 * Concrete binding for gnc_pharmacy_closest_location with a ConstraintLayout root. mapBindings
 * walks the tree once and fills a 19-slot array by view id, and the private constructor casts each
 * slot to its type and passes it to GncPharmacyClosestLocationBinding. The layout has no variables
 * or observed fields, so the dirty flag only tracks whether a pass is pending, and executeBindings
 * clears it without writing to any view.
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

@SuppressWarnings("unused")
public class GncPharmacyClosestLocationBindingImpl extends GncPharmacyClosestLocationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids are numbered 1 to 18, and slot 0 is the root, which gives the 19 slots requested
        // below.
        sViewsWithIds = new SparseIntArray();
        // Some ids are snake_case while the matching fields are camelCase. The superclass
        // arguments come from the slot number, not the name, so pharmacy_wait_time_title in slot 1
        // becomes pharmacyWaitTimeTitle.
        sViewsWithIds.put(R.id.pharmacy_wait_time_title, 1);
        sViewsWithIds.put(R.id.pharmacy_wait_time_desc, 2);
        sViewsWithIds.put(R.id.closestPharmacyChevron, 3);
        sViewsWithIds.put(R.id.loc_container, 4);
        sViewsWithIds.put(R.id.locationItemIconButton, 5);
        sViewsWithIds.put(R.id.nearby_location_text_container, 6);
        sViewsWithIds.put(R.id.closest_loc_header, 7);
        sViewsWithIds.put(R.id.closest_location_lbl, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
        sViewsWithIds.put(R.id.locationTitle, 10);
        sViewsWithIds.put(R.id.locationAddress, 11);
        sViewsWithIds.put(R.id.noWaitTime, 12);
        sViewsWithIds.put(R.id.labWaitTimeSection, 13);
        sViewsWithIds.put(R.id.pharmacyWaitTimeSection, 14);
        sViewsWithIds.put(R.id.careClinicWaitTimeSection, 15);
        sViewsWithIds.put(R.id.urgentCareLabel, 16);
        sViewsWithIds.put(R.id.distance, 17);
        sViewsWithIds.put(R.id.phone, 18);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts nonzero, so a pending pass is reported before the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public GncPharmacyClosestLocationBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Builds the slot array first; the private constructor relies on its indices matching
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private GncPharmacyClosestLocationBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Slots are read in superclass parameter order. For example, careClinicWaitTimeSection
        // comes first and reads slot 15, and closestLocHeader reads slot 7. Reordering either side
        // without the other would swap widgets of the same type.
        super(bindingComponent, root, 0,
            (TextViewCF) bindings[15],
            (RelativeLayout) bindings[7],
            (TextViewCF) bindings[8],
            (ImageView) bindings[3],
            (TextViewCF) bindings[17],
            (TextViewCF) bindings[13],
            (RelativeLayout) bindings[4],
            (TextViewCF) bindings[11],
            (ImageView) bindings[5],
            (TextViewCF) bindings[10],
            (LinearLayout) bindings[6],
            (TextViewCF) bindings[12],
            (TextViewCF) bindings[2],
            (TextViewCF) bindings[14],
            (TextViewCF) bindings[1],
            (TextViewCF) bindings[18],
            (ContentLoadingProgressBar) bindings[9],
            (TextViewCF) bindings[16]
        );
        // The root's tag is cleared after mapping, this binding is recorded on the root view, and
        // invalidateAll queues the first pass.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the instance lock, which executeBindings also takes when clearing the
                // flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the starting -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist, so any id is accepted, nothing is stored, and the result is
            // true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The observed-field count passed to super is 0, so no field change reaches this method's
        // rebind path.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass clears the pending flag and sets nothing on the eighteen views.
            mDirtyFlags = 0;
        }
    }
}
