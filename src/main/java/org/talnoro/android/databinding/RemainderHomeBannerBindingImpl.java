/*
 * Finds the root and the nine id-tagged views of remainder_home_banner in one pass, then passes
 * all ten to the parent constructor in its parameter order. No variable is stored and
 * onFieldChange reports no change, so the only state is a dirty flag. invalidateAll sets the flag
 * at construction and requests a rebind, and executeBindings clears it without pushing any value
 * to the views.
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public class RemainderHomeBannerBindingImpl extends RemainderHomeBannerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These numbers are the indexes read below. Slot 0 is the root; 1 is the inner container,
        // 2 and 3 the two reminder texts, 4 the badge, 5 to 8 the four descriptions and 9 the
        // chevron.
        sViewsWithIds.put(R.id.view_remainder_container, 1);
        sViewsWithIds.put(R.id.health_reminders_text, 2);
        sViewsWithIds.put(R.id.health_reminders_text2, 3);
        sViewsWithIds.put(R.id.health_reminders_banner_badge, 4);
        sViewsWithIds.put(R.id.tvRemindersDescription, 5);
        sViewsWithIds.put(R.id.tvRemindersDescription2, 6);
        sViewsWithIds.put(R.id.tvRemindersDescription3, 7);
        sViewsWithIds.put(R.id.tvRemindersDescription4, 8);
        sViewsWithIds.put(R.id.remindersChevron, 9);
    }
    /**
     * Starts at -1 so the binding counts as pending; it is accessed only under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public RemainderHomeBannerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 10 covers the root plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RemainderHomeBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameters, so the badge from slot 4 comes
        // first and the root from slot 0 becomes viewHomeReminderBanner.
        super(bindingComponent, root, 0
            , (TextViewCF) bindings[4]
            , (TextViewCF) bindings[2]
            , (TextViewCF) bindings[3]
            , (ImageView) bindings[9]
            , (TextViewCF) bindings[5]
            , (TextViewCF) bindings[6]
            , (TextViewCF) bindings[7]
            , (TextViewCF) bindings[8]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[1]
            );
        // viewHomeReminderBanner is the root, so its tag is cleared before setRootTag stores this
        // binding on it.
        this.viewHomeReminderBanner.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty under the lock, then requests the rebind outside it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from construction until executeBindings runs, since the flag goes -1, then
            // 1, then 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id without keeping the value.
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
            // Clearing the flag is the whole effect; no view is updated.
            mDirtyFlags = 0;
        }
    }
}
