/*
 * Wires the 18 view slots of the location detail layout into the typed fields of
 * FragmentLocationDetailBinding, and ties rebinding to two included layouts' bindings. The static
 * tables tell mapBindings where the includes and the id-bearing views sit. The constructor passes
 * the found views to the superclass, then calls invalidateAll. One mDirtyFlags word, guarded by
 * this object's monitor, records which include changed or whether a full rebind is due.
 * executeBindings clears that word and forwards to both includes; it sets no view values itself.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentLocationDetailBindingImpl extends FragmentLocationDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 18 matches the slot count passed to mapBindings. setIncludes(1, ...) means the
        // view in slot 1 hosts the view_map_list_dragger include, whose binding lands in slot 3.
        // Slot 2 hosts loc_icon the same way, with its binding in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, 
            new String[] {"view_map_list_dragger"},
            new int[] {3},
            new int[] {org.talnoro.android.R.layout.view_map_list_dragger});
        sIncludes.setIncludes(2, 
            new String[] {"loc_icon"},
            new int[] {4},
            new int[] {org.talnoro.android.R.layout.loc_icon});
        // Maps view ids to slots 5 through 17; these slot numbers must agree with the bindings[]
        // indexes read in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.talnoro.android.R.id.location_name, 5);
        sViewsWithIds.put(org.talnoro.android.R.id.location_urgentcare, 6);
        sViewsWithIds.put(org.talnoro.android.R.id.locationDetailBarrier, 7);
        sViewsWithIds.put(org.talnoro.android.R.id.location_address, 8);
        sViewsWithIds.put(org.talnoro.android.R.id.location_directions, 9);
        sViewsWithIds.put(org.talnoro.android.R.id.location_phone, 10);
        sViewsWithIds.put(org.talnoro.android.R.id.clinic_hours_list, 11);
        sViewsWithIds.put(org.talnoro.android.R.id.location_hours, 12);
        sViewsWithIds.put(org.talnoro.android.R.id.clinic_specialties_list, 13);
        sViewsWithIds.put(org.talnoro.android.R.id.location_specialties, 14);
        sViewsWithIds.put(org.talnoro.android.R.id.locationDetailCTALinks, 15);
        sViewsWithIds.put(org.talnoro.android.R.id.locationDetailSaveAsPreferred, 16);
        sViewsWithIds.put(org.talnoro.android.R.id.locationDetailAddToContacts, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    /**
     * Starts with every bit set. Bit 0x1 marks the dragger include, 0x2 the icon include and 0x4 a
     * full rebind.
     */
    private long mDirtyFlags = -1L;

    public FragmentLocationDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentLocationDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching ids 0 and 1 in onFieldChange.
        // Each cast throws ClassCastException if the layout puts another view type in that slot.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (org.talnoro.android.databinding.LocIconBinding) bindings[4]
            , (org.talnoro.android.widgets.TextViewCF) bindings[8]
            , (org.talnoro.android.widgets.TextViewCF) bindings[17]
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (org.talnoro.android.widgets.TextViewCF) bindings[16]
            , (android.widget.LinearLayout) bindings[1]
            , (org.talnoro.android.widgets.TextViewCF) bindings[9]
            , (org.talnoro.android.widgets.TextViewCF) bindings[12]
            , (org.talnoro.android.widgets.TextViewCF) bindings[5]
            , (org.talnoro.android.widgets.TextViewCF) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (org.talnoro.android.widgets.TextViewCF) bindings[14]
            , (org.talnoro.android.widgets.TextViewCF) bindings[6]
            , (org.talnoro.android.databinding.ViewMapListDraggerBinding) bindings[3]
            );
        // Links the include's binding to this one as its container before invalidateAll reaches
        // it.
        setContainedBinding(this.locIconLayout);
        this.locationDetailsItemView.setTag(null);
        this.locationScrollView.setTag(null);
        setContainedBinding(this.mapListDraggerLayout);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view, so a later lookup on root finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are overwritten rather than ORed, because the full-rebind bit 0x4
                // covers both per-include bits.
                mDirtyFlags = 0x4L;
        }
        // Nested bindings are invalidated after the lock is released, so this monitor is never
        // held while they take their own.
        mapListDraggerLayout.invalidateAll();
        locIconLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mapListDraggerLayout.hasPendingBindings()) {
            return true;
        }
        if (locIconLayout.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mapListDraggerLayout.setLifecycleOwner(lifecycleOwner);
        locIconLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any localFieldId other than 0 or 1 returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeMapListDraggerLayout((org.talnoro.android.databinding.ViewMapListDraggerBinding) object, fieldId);
            case 1 :
                return onChangeLocIconLayout((org.talnoro.android.databinding.LocIconBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMapListDraggerLayout(org.talnoro.android.databinding.ViewMapListDraggerBinding MapListDraggerLayout, int fieldId) {
        // Only fieldId 0 marks the include dirty. For example, with flags at 0 a change here
        // leaves 0x1, and hasPendingBindings returns true until executeBindings resets the flags.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocIconLayout(org.talnoro.android.databinding.LocIconBinding LocIconLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the nested passes run, so a change that arrives during
            // them sets a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mapListDraggerLayout);
        executeBindingsOn(locIconLayout);
    }
    /* flag mapping
        flag 0 (0x1L): mapListDraggerLayout
        flag 1 (0x2L): locIconLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
