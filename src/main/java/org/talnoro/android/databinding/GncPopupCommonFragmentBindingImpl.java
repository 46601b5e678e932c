/*
 * Binds a popup layout whose root holds three included sub-layouts (a header toolbar, an alert
 * banner and a progress bar) plus eight id-tagged views, and declares no variables of its own.
 * Construction maps the view tree into a 14-slot array, hands the slots to the base class and
 * links the three child bindings. The 64-bit dirty mask records which child reported a
 * whole-object change. executeBindings clears the mask and then runs each child's pending
 * bindings, so this binding mainly coordinates its includes.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.talnoro.android.R;

public class GncPopupCommonFragmentBindingImpl extends GncPopupCommonFragmentBinding {

    /**
     * Describes which slots host include tags and which layouts fill them; in this class it is
     * used only in the mapBindings call.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 14 slots cover the root (0), the two include hosts (1 and 2), the three includes (3
        // to 5) and the id-tagged views (6 to 13).
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // Slot 1 hosts two includes, listed by layout name: the toolbar binding lands in slot 3
        // and the banner binding in slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"gnc_header_toolbar", "gnc_alert_banner"},
            new int[] {3, 4},
            new int[] {org.talnoro.android.R.layout.gnc_header_toolbar,
                org.talnoro.android.R.layout.gnc_alert_banner});
        // Slot 2, passed to the base class as guidedCareBottomLayout, hosts the progress bar
        // include, whose binding fills slot 5.
        sIncludes.setIncludes(2, 
            new String[] {"progress_bar"},
            new int[] {5},
            new int[] {org.talnoro.android.R.layout.progress_bar});
        // Each id maps to its slot; for example R.id.rvSymptomsList resolves to slot 7, which the
        // constructor casts to RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvSymptomHeading, 6);
        sViewsWithIds.put(R.id.rvSymptomsList, 7);
        sViewsWithIds.put(R.id.frameLayout, 8);
        sViewsWithIds.put(R.id.gncTvShowAllCare, 9);
        sViewsWithIds.put(R.id.contactMemberServiceHelp, 10);
        sViewsWithIds.put(R.id.memberServiceHelpTv, 11);
        sViewsWithIds.put(R.id.tvCostComparisionTable, 12);
        sViewsWithIds.put(R.id.tvCostDisclaimer, 13);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;

    public GncPopupCommonFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 14-element array that the private
        // constructor unpacks; the static initializer builds both lookup tables before any
        // instance can reach this call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private GncPopupCommonFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields: banner, header and progress, with ids 0, 1
        // and 2 matching onFieldChange and the flag mapping. The arguments follow the base
        // constructor's order, so the slot indices are not sequential.
        super(bindingComponent, root, 3
            , (org.talnoro.android.databinding.GncAlertBannerBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (org.talnoro.android.widgets.ButtonCF) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (org.talnoro.android.databinding.GncHeaderToolbarBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (org.talnoro.android.widgets.TextViewCF) bindings[11]
            , (org.talnoro.android.databinding.ProgressBarBinding) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (org.talnoro.android.widgets.TextViewCF) bindings[12]
            , (org.talnoro.android.widgets.TextViewCF) bindings[13]
            , (org.talnoro.android.widgets.TextViewCF) bindings[6]
            );
        // Linking each included binding makes it part of this one, so its rebinds are driven
        // through this binding's pass.
        setContainedBinding(this.banner);
        // Tags on the bound containers are cleared once mapping is done; the views themselves stay
        // in fields.
        this.guidedCareBottomLayout.setTag(null);
        setContainedBinding(this.header);
        this.mainConstraintLayout.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.progress);
        setRootTag(root);
        // Runs last because invalidateAll touches header, banner and progress, which must already
        // be assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is bit 3, above the three child bits, and marks a full rebind; it also
                // replaces the all-ones initial value of mDirtyFlags.
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated as well, so a full rebind reaches every included layout.
        header.invalidateAll();
        banner.invalidateAll();
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own mask is read under the lock; the children are checked
            // outside it, in header, banner, progress order, and the first pending one ends the
            // search.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (banner.hasPendingBindings()) {
            return true;
        }
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so the id and value are ignored and the call reports true
        // without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to each include so that all three observe with the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        banner.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the child: 0 is banner, 1 is header, 2 is progress; any other id
        // falls through and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBanner((org.talnoro.android.databinding.GncAlertBannerBinding) object, fieldId);
            case 1 :
                return onChangeHeader((org.talnoro.android.databinding.GncHeaderToolbarBinding) object, fieldId);
            case 2 :
                return onChangeProgress((org.talnoro.android.databinding.ProgressBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBanner(org.talnoro.android.databinding.GncAlertBannerBinding Banner, int fieldId) {
        // Only fieldId 0, a whole-object change, sets bit 0x1. For example, a mask of 0x0 becomes
        // 0x1 and hasPendingBindings then returns true. Any other field id returns false and
        // leaves the mask alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(org.talnoro.android.databinding.GncHeaderToolbarBinding Header, int fieldId) {
        // Same rule as onChangeBanner, but it sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgress(org.talnoro.android.databinding.ProgressBarBinding Progress, int fieldId) {
        // Same rule again, setting bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is reset before the children run, so a change reported while they execute
            // sets a fresh bit and is kept for the next pass.
            mDirtyFlags = 0;
        }
        // No view of this layout receives a value here; the pass only drives the three includes,
        // header first.
        executeBindingsOn(header);
        executeBindingsOn(banner);
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): banner
        flag 1 (0x2L): header
        flag 2 (0x4L): progress
    flag mapping end*/
}
