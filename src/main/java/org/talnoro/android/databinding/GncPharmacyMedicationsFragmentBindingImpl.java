/*
 * Builds and drives the pharmacy medications binding. Two static tables describe the layout's 19
 * view slots, and the constructor fills those slots through mapBindings and passes the typed views
 * to the abstract parent. The remaining methods keep two included layouts, the proxy label and the
 * closest-location block, in step with this binding. A single long, mDirtyFlags, records pending
 * work: invalidateAll and change callbacks set bits, hasPendingBindings reads them, and
 * executeBindings clears them and then runs the included bindings. No variables are stored, so a
 * binding pass only forwards to those two children.
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.BR;
import org.talnoro.android.R;

public class GncPharmacyMedicationsFragmentBindingImpl extends GncPharmacyMedicationsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 19 is the size of the bindings array; every slot index below must stay under it and
        // agree with the casts in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The LinearLayout in slot 1 contains two includes: proxy_label goes to slot 2 and
        // gnc_pharmacy_closest_location to slot 3. Names, slots and layout ids are paired by
        // position.
        sIncludes.setIncludes(1, 
            new String[] {"proxy_label", "gnc_pharmacy_closest_location"},
            new int[] {2, 3},
            new int[] {R.layout.proxy_label,
                R.layout.gnc_pharmacy_closest_location});
        // Views found by id take slots 4 to 18; for example, R.id.pharmacyChat goes to slot 11,
        // which the constructor casts to RelativeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refill_prescription_container, 4);
        sViewsWithIds.put(R.id.my_prescriptions_text, 5);
        sViewsWithIds.put(R.id.my_prescriptions_text_desc, 6);
        sViewsWithIds.put(R.id.transfer_prescription_container, 7);
        sViewsWithIds.put(R.id.transfer_prescriptions_text, 8);
        sViewsWithIds.put(R.id.transfer_prescriptions_text_desc, 9);
        sViewsWithIds.put(R.id.viewPharmacyChat, 10);
        sViewsWithIds.put(R.id.pharmacyChat, 11);
        sViewsWithIds.put(R.id.contact_prescriptions_text, 12);
        sViewsWithIds.put(R.id.contact_prescriptions_text_desc, 13);
        sViewsWithIds.put(R.id.pharmacy_chat_cost, 14);
        sViewsWithIds.put(R.id.prescription_preferences_container, 15);
        sViewsWithIds.put(R.id.tvPrescriptionPreferences, 16);
        sViewsWithIds.put(R.id.pharmacyHelpLayout, 17);
        sViewsWithIds.put(R.id.tvPharmacyHelp, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final ProxyLabelBinding mboundView11;

    /**
     * Bit 0x1 marks a change in the included closest-location binding, and 0x2 marks a full
     * invalidation. Starting at -1L sets every bit, so the first check reports pending work.
     */
    private long mDirtyFlags = -1L;

    public GncPharmacyMedicationsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills an Object[19] from the two tables; include slots
        // receive nested bindings rather than views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private GncPharmacyMedicationsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the closest-location binding, handled as id 0 in onFieldChange. Slots 0
        // to 2 stay in this class rather than going to the parent.
        super(bindingComponent, root, 1
            , (org.talnoro.android.databinding.GncPharmacyClosestLocationBinding) bindings[3]
            , (org.talnoro.android.widgets.TextViewCF) bindings[12]
            , (org.talnoro.android.widgets.TextViewCF) bindings[13]
            , (org.talnoro.android.widgets.TextViewCF) bindings[5]
            , (org.talnoro.android.widgets.TextViewCF) bindings[6]
            , (android.widget.RelativeLayout) bindings[11]
            , (org.talnoro.android.widgets.TextViewCF) bindings[14]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (org.talnoro.android.widgets.TextViewCF) bindings[8]
            , (org.talnoro.android.widgets.TextViewCF) bindings[9]
            , (org.talnoro.android.widgets.TextViewCF) bindings[18]
            , (org.talnoro.android.widgets.TextViewCF) bindings[16]
            , (android.view.View) bindings[10]
            );
        // Registering the included binding as contained links it to this one, so its rebind
        // requests reach this binding.
        setContainedBinding(this.closestLocLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (org.talnoro.android.databinding.ProxyLabelBinding) bindings[2];
        setContainedBinding(this.mboundView11);
        // Stores this binding on the root view, so a later bind on the same root can find it
        // instead of remapping.
        setRootTag(root);
        // This call must come last because invalidateAll dereferences both included bindings,
        // which would still be null earlier.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1 bit, which is harmless because any nonzero
                // value already means a pass is due.
                mDirtyFlags = 0x2L;
        }
        mboundView11.invalidateAll();
        closestLocLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks own flags under the lock first, then each child; any one with pending work
            // makes the answer true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (closestLocLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; the value is never read, and every variableId is reported as
        // accepted.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner down so the included bindings observe lifecycle-aware data with the
        // same owner.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        closestLocLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeClosestLocLayout((org.talnoro.android.databinding.GncPharmacyClosestLocationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeClosestLocLayout(org.talnoro.android.databinding.GncPharmacyClosestLocationBinding ClosestLocLayout, int fieldId) {
        // Only a whole-binding change (BR._all) sets 0x1 and returns true to ask for a rebind; any
        // other field id returns false.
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
            // Flags are cleared before the children run, so a change arriving mid-pass leaves a
            // fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView11);
        executeBindingsOn(closestLocLayout);
    }
}
