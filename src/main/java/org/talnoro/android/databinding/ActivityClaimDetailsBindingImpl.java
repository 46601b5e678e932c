/*
 * Acts as the concrete binding for the claim details layout: the public constructor maps the
 * inflated tree into seven slots, casts the typed ones into the base fields and registers the four
 * included bindings as children. The layout has no variables or observed fields, so this binding
 * writes nothing to views itself; invalidation, pending checks, the lifecycle owner and execution
 * are all relayed to the children. The two divider bindings are kept in private fields because the
 * base exposes none for them.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.talnoro.android.R;

/**
 * The toolbar include sits under the root (slot 0); the dividers and the EOB panel under content (slot 1).
 */
public class ActivityClaimDetailsBindingImpl extends ActivityClaimDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Each setIncludes call pairs names, slots and layouts by array position, so the three
        // arrays must have equal length.
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {R.layout.toolbar});
        sIncludes.setIncludes(1,
            new String[] {"divider", "divider", "eob_bot_panel"},
            new int[] {3, 4, 5},
            new int[] {R.layout.divider, R.layout.divider, R.layout.eob_bot_panel});
        sViewsWithIds = new android.util.SparseIntArray();
        // back_to_list is found by id into slot 6; content is not in this map, gets slot 1 all the
        // same, and has its tag cleared in the constructor.
        sViewsWithIds.put(R.id.back_to_list, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final org.talnoro.android.databinding.DividerBinding mboundView3;
    @Nullable
    private final org.talnoro.android.databinding.DividerBinding mboundView4;

    public ActivityClaimDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a seven-element array by slot, which the private
        // constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityClaimDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base in its parameter order: 6, 1, 5, 2, with a local field count of 0.
        super(bindingComponent, root, 0
            , (org.talnoro.android.widgets.TextViewCF) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (org.talnoro.android.databinding.EobBotPanelBinding) bindings[5]
            , (org.talnoro.android.databinding.ToolbarBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.content.setTag(null);
        // Registers each include as a child, so its rebind requests are forwarded to this binding.
        setContainedBinding(this.toolbarLayout);
        this.mboundView3 = (org.talnoro.android.databinding.DividerBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (org.talnoro.android.databinding.DividerBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        setContainedBinding(this.eobBotPanel);
        // Stores this binding on the root so a later bind(root) finds it instead of mapping again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it marks the whole binding dirty.
                mDirtyFlags = 0x1L;
        }
        toolbarLayout.invalidateAll();
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        eobBotPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (eobBotPanel.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        eobBotPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock before the children run lets a change made
            // meanwhile mark the binding dirty again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
        executeBindingsOn(eobBotPanel);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
