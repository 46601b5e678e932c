/*
 * Turns an inflated view tree into a binding object that holds typed references to its views and
 * has no data variables. The public constructor has mapBindings walk the root and fill a 13-slot
 * array, with sViewsWithIds deciding which id lands in which slot. The private constructor casts
 * those slots into the parent's fields and then marks the binding dirty. mDirtyFlags is the only
 * mutable state: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it,
 * each under the instance lock.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChatSegmentTopLayout2BindingImpl extends ChatSegmentTopLayout2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // the indices run 1 to 12 and the array size passed to mapBindings is 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.talnoro.android.R.id.layout_channel_selection, 1);
        sViewsWithIds.put(org.talnoro.android.R.id.tv_who_would_you_lie_to_chat, 2);
        sViewsWithIds.put(org.talnoro.android.R.id.txt_important_msg_sub_3, 3);
        sViewsWithIds.put(org.talnoro.android.R.id.tv_time_stamp_1, 4);
        sViewsWithIds.put(org.talnoro.android.R.id.layout_channel_headline, 5);
        sViewsWithIds.put(org.talnoro.android.R.id.line_1, 6);
        sViewsWithIds.put(2131364442, 7);
        sViewsWithIds.put(org.talnoro.android.R.id.line_2, 8);
        sViewsWithIds.put(org.talnoro.android.R.id.tv_time_stamp_2, 9);
        sViewsWithIds.put(org.talnoro.android.R.id.layout_channel_chat, 10);
        sViewsWithIds.put(2131364446, 11);
        sViewsWithIds.put(org.talnoro.android.R.id.tv_time_stamp3, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ChatSegmentTopLayout2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ChatSegmentTopLayout2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order, so slot 10 becomes the
        // first view argument.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 is the root LinearLayout, which is kept privately instead of being passed to the
        // parent.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so the first rebind is requested only after every field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value counts as pending, so a single bit is enough.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags makes hasPendingBindings return false, and no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
