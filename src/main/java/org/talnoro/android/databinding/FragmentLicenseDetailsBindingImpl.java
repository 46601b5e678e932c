/*
 * Concrete binding for the license details layout, with one included toolbar and no expressions of
 * its own. The static tables give mapBindings three slots: slot 0 is the root container, slot 1
 * the toolbar include and slot 2 the body text, found by id. The private constructor passes these
 * slots to the base class. After that, invalidation, pending checks, lifecycle owners and
 * execution all pass on to the toolbar, while mDirtyFlags, guarded by this object's lock, tracks
 * this binding's own state.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentLicenseDetailsBindingImpl extends FragmentLicenseDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"gnc_header_toolbar"},
            new int[] {1},
            new int[] {org.talnoro.android.R.layout.gnc_header_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.talnoro.android.R.id.license_body_text, 2);
    }

    public FragmentLicenseDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentLicenseDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the toolbar local field id 0, which is the only id
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (org.talnoro.android.widgets.TextViewCF) bindings[2]
            , (org.talnoro.android.databinding.GncHeaderToolbarBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        setContainedBinding(this.licenseDescToolbar);
        // The layout tag on the root container is cleared once it is held. invalidateAll runs last
        // so that the first bind covers the toolbar too.
        this.licenseDetailContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the highest bit in the flag mapping. Setting it keeps
                // hasPendingBindings true until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        licenseDescToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (licenseDescToolbar.hasPendingBindings()) {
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
        licenseDescToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLicenseDescToolbar((org.talnoro.android.databinding.GncHeaderToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A change from the toolbar with fieldId 0 sets bit 0x1 and is reported as handled; any other
     * fieldId returns false.
     */
    private boolean onChangeLicenseDescToolbar(org.talnoro.android.databinding.GncHeaderToolbarBinding LicenseDescToolbar, int fieldId) {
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
        // The flags are cleared before the toolbar runs, so a change raised during that run stays
        // pending.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(licenseDescToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): licenseDescToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
