/*
 * Looks up the root ConstraintLayout and the five id-tagged views of row_channel_selection, passes
 * the five to the parent and keeps the root privately. The only state is a dirty flag, since
 * setVariable stores nothing and onFieldChange reports no change. Construction sets the flag
 * through invalidateAll, and executeBindings clears it without writing to any view.
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public class RowChannelSelectionBindingImpl extends RowChannelSelectionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is reserved for the root, so ids start at 1, and the constructor reads views back
        // by these numbers.
        sViewsWithIds.put(R.id.rl_channel, 1);
        sViewsWithIds.put(R.id.tv_headline, 2);
        sViewsWithIds.put(R.id.tv_body, 3);
        sViewsWithIds.put(R.id.tv_chatChanel_closed_holiday, 4);
        sViewsWithIds.put(R.id.tv_wait_time, 5);
    }
    private long mDirtyFlags = -1L;
    /**
     * Kept here because the parent class has no field for the root view.
     */
    private final ConstraintLayout mboundView0;

    public RowChannelSelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root plus five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowChannelSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's order, so slot 3 (tv_body) is passed before slot 2
        // (tv_headline) because tvBody precedes tvHeadline there.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings first resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag; the five views keep whatever the caller set on them.
            mDirtyFlags = 0;
        }
    }
}
