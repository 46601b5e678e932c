/*
 * Binds the views of one layout into typed fields and keeps its included layouts' bindings in step
 * with it. The public constructor has mapBindings fill a 13-slot array. The private constructor
 * then casts the slots into fields, links the included bindings and calls invalidateAll. Change
 * notices from the toolbar, progress bar and bottom panel reach onFieldChange and each sets one
 * bit in mDirtyFlags. executeBindings clears the flags and runs every included binding's pending
 * work, and after the field initializer each read or write of mDirtyFlags happens inside
 * synchronized(this).
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActivityEobDetailsBindingImpl extends ActivityEobDetailsBinding  {

    /**
     * For each parent slot, this records which layouts are included and which array slots receive
     * their bindings. Slot 0, the root, gets the toolbar at slot 2. Slot 1 gets the progress bar
     * at 3, two dividers at 4 and 5, and the bottom panel at 6.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots 7 to 12, so together with the include slots the array runs from
     * 0 to 12, 13 entries in all.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {org.talnoro.android.R.layout.toolbar});
        sIncludes.setIncludes(1, 
            new String[] {"eob_progress_bar", "divider", "divider", "eob_bot_panel"},
            new int[] {3, 4, 5, 6},
            new int[] {org.talnoro.android.R.layout.eob_progress_bar, org.talnoro.android.R.layout.divider, org.talnoro.android.R.layout.divider, org.talnoro.android.R.layout.eob_bot_panel});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.talnoro.android.R.id.title, 7);
        sViewsWithIds.put(org.talnoro.android.R.id.error_text, 8);
        sViewsWithIds.put(org.talnoro.android.R.id.info_container, 9);
        sViewsWithIds.put(org.talnoro.android.R.id.payment_summary, 10);
        sViewsWithIds.put(org.talnoro.android.R.id.total, 11);
        sViewsWithIds.put(org.talnoro.android.R.id.claim_details, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final org.talnoro.android.databinding.DividerBinding mboundView1;
    @NonNull
    private final org.talnoro.android.databinding.DividerBinding mboundView11;
    /**
     * Every bit starts set, so the binding counts as pending until the constructor's invalidateAll
     * narrows the flags to 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityEobDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and places each found view or include binding at the
        // slot index set in sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityEobDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observed fields, matching cases 0 to 2 in onFieldChange.
        // The casts pick slots by the indices above; for example, slot 12 becomes the first view
        // argument.
        super(bindingComponent, root, 3
            , (org.talnoro.android.widgets.TextViewCF) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (org.talnoro.android.databinding.EobBotPanelBinding) bindings[6]
            , (org.talnoro.android.databinding.EobProgressBarBinding) bindings[3]
            , (org.talnoro.android.widgets.TextViewCF) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (org.talnoro.android.widgets.TextViewCF) bindings[7]
            , (org.talnoro.android.databinding.ToolbarBinding) bindings[2]
            , (org.talnoro.android.widgets.TextViewCF) bindings[11]
            );
        // Clears the tag that mapBindings read to place this view in the array.
        this.content.setTag(null);
        // Links an included binding to this one as its container; all five included bindings are
        // linked the same way below.
        setContainedBinding(this.eobBotPanel);
        setContainedBinding(this.eobProgressBarLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (org.talnoro.android.databinding.DividerBinding) bindings[4];
        setContainedBinding(this.mboundView1);
        this.mboundView11 = (org.talnoro.android.databinding.DividerBinding) bindings[5];
        setContainedBinding(this.mboundView11);
        setContainedBinding(this.toolbarLayout);
        // Stores this binding on the root view, so a later bind on the same root can find it.
        setRootTag(root);
        // Runs last because invalidateAll calls into every included binding field, and all of them
        // must already be assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 sits above the three change bits (0x1 toolbar, 0x2 progress bar, 0x4 bottom
                // panel) and marks a full rebind. It replaces the old flags rather than ORing them
                // in.
                mDirtyFlags = 0x8L;
        }
        // Each included binding keeps its own flags, so each one is invalidated before this
        // binding requests a single rebind.
        toolbarLayout.invalidateAll();
        eobProgressBarLayout.invalidateAll();
        mboundView1.invalidateAll();
        mboundView11.invalidateAll();
        eobBotPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending. For example, after a toolbar change the flags are
            // 0x1 and this returns true without asking the included bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no own bits set, pending work in any one of the five included bindings still makes
        // this binding pending.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (eobProgressBarLayout.hasPendingBindings()) {
            return true;
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (eobBotPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner goes to the base class and to every included binding, so all of them share one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        eobProgressBarLayout.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        eobBotPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId names the changed object: 0 toolbar, 1 progress bar, 2 bottom panel. Any
        // other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((org.talnoro.android.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeEobProgressBarLayout((org.talnoro.android.databinding.EobProgressBarBinding) object, fieldId);
            case 2 :
                return onChangeEobBotPanel((org.talnoro.android.databinding.EobBotPanelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(org.talnoro.android.databinding.ToolbarBinding ToolbarLayout, int fieldId) {
        // Only fieldId 0 counts as a change and sets bit 0x1. Other ids return false and leave the
        // flags alone.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeEobProgressBarLayout(org.talnoro.android.databinding.EobProgressBarBinding EobProgressBarLayout, int fieldId) {
        // As with the toolbar, only fieldId 0 counts, here setting bit 0x2.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeEobBotPanel(org.talnoro.android.databinding.EobBotPanelBinding EobBotPanel, int fieldId) {
        // Only fieldId 0 counts, here setting bit 0x4. For example, flags of 0x1 become 0x5.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before rebinding, so a change that arrives
            // during the rebind sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        // Each included binding runs its own pending work. The two dividers have no change bit
        // here but are still run each time.
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(eobProgressBarLayout);
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView11);
        executeBindingsOn(eobBotPanel);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
}
