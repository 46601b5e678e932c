/*
 * Binds the reminder popup layout, which has no variables. A static table places each view and
 * each included layout into one of 24 slots, and the constructor hands those slots to the base
 * class. The remaining methods fan each call out to the five included bindings. The header toolbar
 * include is observed as local field 0, so a change to all of its fields marks this binding dirty.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.talnoro.android.BR;

public class MyReminderCommonPopupFragmentBindingImpl extends MyReminderCommonPopupFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 24 slots break down as follows: 0 to 3 hold the root and the containers that host
        // includes, 4 to 8 the included bindings, and 9 to 23 the views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        // The three arrays for a slot are parallel, so the n-th name, target slot and layout id
        // belong together. Here slot 1 hosts one divider whose binding lands in slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"divider"},
            new int[] {4},
            new int[] {org.talnoro.android.R.layout.divider});
        // Slot 2 hosts three includes in order: the header toolbar at slot 5, then dividers at
        // slots 7 and 8.
        sIncludes.setIncludes(2, 
            new String[] {"gnc_header_toolbar", "divider", "divider"},
            new int[] {5, 7, 8},
            new int[] {org.talnoro.android.R.layout.gnc_header_toolbar,
                org.talnoro.android.R.layout.divider,
                org.talnoro.android.R.layout.divider});
        sIncludes.setIncludes(3, 
            new String[] {"divider"},
            new int[] {6},
            new int[] {org.talnoro.android.R.layout.divider});
        sViewsWithIds = new android.util.SparseIntArray();
        // Keys are view ids and values are slots. Entry order does not matter, which is why
        // viewpager can take slot 23 while sitting between the entries for slots 14 and 15.
        sViewsWithIds.put(2131362535, 9);
        sViewsWithIds.put(org.talnoro.android.R.id.ivRemindersIcon, 10);
        sViewsWithIds.put(org.talnoro.android.R.id.health_reminders_text, 11);
        sViewsWithIds.put(2131363035, 12);
        sViewsWithIds.put(org.talnoro.android.R.id.tvRemindersDescription, 13);
        sViewsWithIds.put(org.talnoro.android.R.id.remindersChevron, 14);
        sViewsWithIds.put(org.talnoro.android.R.id.viewpager, 23);
        sViewsWithIds.put(2131364421, 15);
        sViewsWithIds.put(2131364400, 16);
        sViewsWithIds.put(2131362534, 17);
        sViewsWithIds.put(org.talnoro.android.R.id.ivPreventiveIcon, 18);
        sViewsWithIds.put(org.talnoro.android.R.id.preventive_text, 19);
        sViewsWithIds.put(2131363920, 20);
        sViewsWithIds.put(org.talnoro.android.R.id.tvPreventiveDescription, 21);
        sViewsWithIds.put(org.talnoro.android.R.id.preventiveChevron, 22);
    }
    @NonNull
    private final org.talnoro.android.databinding.DividerBinding mboundView1;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView2;
    @Nullable
    private final org.talnoro.android.databinding.DividerBinding mboundView21;
    @Nullable
    private final org.talnoro.android.databinding.DividerBinding mboundView22;
    @Nullable
    private final org.talnoro.android.databinding.DividerBinding mboundView3;

    public MyReminderCommonPopupFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private MyReminderCommonPopupFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the one observed include, the toolbar, which is handled
        // as case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (org.talnoro.android.widgets.TextViewCF) bindings[12]
            , (org.talnoro.android.widgets.TextViewCF) bindings[11]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (org.talnoro.android.widgets.TextViewCF) bindings[20]
            , (android.widget.ImageView) bindings[22]
            , (org.talnoro.android.widgets.TextViewCF) bindings[19]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (org.talnoro.android.databinding.GncHeaderToolbarBinding) bindings[5]
            , (org.talnoro.android.widgets.TextViewCF) bindings[16]
            , (org.talnoro.android.widgets.TextViewCF) bindings[21]
            , (org.talnoro.android.widgets.TextViewCF) bindings[13]
            , (org.talnoro.android.widgets.TextViewCF) bindings[15]
            , (org.talnoro.android.widgets.BottomSheetViewPager) bindings[23]
            );
        this.mainConstraintLayout.setTag(null);
        this.mainContent.setTag(null);
        this.mboundView1 = (org.talnoro.android.databinding.DividerBinding) bindings[4];
        // setContainedBinding registers each include binding with this binding as its container.
        // The toolbar, whose field the base constructor set, is registered last.
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (org.talnoro.android.databinding.DividerBinding) bindings[7];
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (org.talnoro.android.databinding.DividerBinding) bindings[8];
        setContainedBinding(this.mboundView22);
        this.mboundView3 = (org.talnoro.android.databinding.DividerBinding) bindings[6];
        setContainedBinding(this.mboundView3);
        this.todoContainer.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // This call must come after every include field is assigned, because invalidateAll calls
        // into each of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits with 0x2. Each include is then invalidated, and only
                // one rebind is requested for the whole tree.
                mDirtyFlags = 0x2L;
        }
        mboundView1.invalidateAll();
        toolbar.invalidateAll();
        mboundView3.invalidateAll();
        mboundView21.invalidateAll();
        mboundView22.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first, then the includes in order. The first one with pending work
        // ends the check, so true means this binding or some include still needs a rebind.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView22.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts and ignores any variable id, returning true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to each include, so all six bindings share one lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView22.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Casts the changed object to the toolbar binding; fieldId names which of its
                // fields changed.
                return onChangeToolbar((org.talnoro.android.databinding.GncHeaderToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(org.talnoro.android.databinding.GncHeaderToolbarBinding Toolbar, int fieldId) {
        // Only a change of all fields (BR._all) sets bit 0x1 and returns true. Any other fieldId
        // returns false without touching the flags.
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
            // Flags are cleared under the lock before any include rebinds. A change raised during
            // the rebind then sets fresh bits instead of being wiped.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each include's pending bindings now, in the same order
        // invalidateAll uses.
        executeBindingsOn(mboundView1);
        executeBindingsOn(toolbar);
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView22);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
