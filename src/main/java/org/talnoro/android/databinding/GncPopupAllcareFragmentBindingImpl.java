/*
 * Builds and drives the all-care popup binding. It fills 9 view slots from two static tables,
 * passes the typed views to the abstract parent, and keeps three included bindings (header
 * toolbar, alert banner and progress bar) in step with itself. mDirtyFlags tracks pending work:
 * 0x1 for a banner change, 0x2 for a toolbar change and 0x4 for full invalidation. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each handle this binding's own state
 * first, then visit toolbar, banner and progress bar in that order.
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

public class GncPopupAllcareFragmentBindingImpl extends GncPopupAllcareFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 9 is the size of the bindings array; the include tables below use slots 1 and 2 as
        // containers.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The LinearLayoutCompat in slot 1 holds the progress_bar include, placed in slot 5.
        sIncludes.setIncludes(1, 
            new String[] {"progress_bar"},
            new int[] {5},
            new int[] {R.layout.progress_bar});
        // Slot 2, the app bar, holds the header toolbar include in slot 3 and the alert banner in
        // slot 4, matched by position with their layout ids.
        sIncludes.setIncludes(2, 
            new String[] {"gnc_header_toolbar", "gnc_alert_banner"},
            new int[] {3, 4},
            new int[] {R.layout.gnc_header_toolbar,
                R.layout.gnc_alert_banner});
        // Only the coordinator, the tab strip and the pager are found by id, in slots 6 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_content, 6);
        sViewsWithIds.put(R.id.result_tabs, 7);
        sViewsWithIds.put(R.id.viewpager, 8);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    /**
     * The progress bar binding is invalidated, executed and given the lifecycle owner, but it is
     * not a local field, so its changes set no bit here.
     */
    @NonNull
    private final org.talnoro.android.databinding.ProgressBarBinding mboundView11;

    private long mDirtyFlags = -1L;

    public GncPopupAllcareFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private GncPopupAllcareFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: banner as id 0 and toolbar as id 1, matching onFieldChange. Slot 0 is
        // the root ConstraintLayout, exposed as mainConstraintLayout.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (org.talnoro.android.databinding.GncAlertBannerBinding) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (org.talnoro.android.databinding.GncHeaderToolbarBinding) bindings[3]
            , (org.talnoro.android.widgets.BottomSheetViewPager) bindings[8]
            );
        // appbar and mainConstraintLayout are not in the id table, so they were located by tag;
        // their tags are cleared once the fields hold them.
        this.appbar.setTag(null);
        setContainedBinding(this.banner);
        this.mainConstraintLayout.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (org.talnoro.android.databinding.ProgressBarBinding) bindings[5];
        setContainedBinding(this.mboundView11);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Runs last because invalidateAll dereferences toolbar, banner and mboundView11, which
        // must all be assigned by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 overwrites any pending banner or toolbar bit; any nonzero value already
                // means a pass is due.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        banner.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (banner.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; every variableId is reported as accepted without reading the
        // value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        banner.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 are the only registered fields; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBanner((org.talnoro.android.databinding.GncAlertBannerBinding) object, fieldId);
            case 1 :
                return onChangeToolbar((org.talnoro.android.databinding.GncHeaderToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBanner(org.talnoro.android.databinding.GncAlertBannerBinding Banner, int fieldId) {
        // Only a whole-binding change (BR._all) sets the field's bit and returns true; other field
        // ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(org.talnoro.android.databinding.GncHeaderToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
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
            // Clearing before the children run means a change arriving mid-pass leaves a fresh bit
            // for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(banner);
        executeBindingsOn(mboundView11);
    }
}
