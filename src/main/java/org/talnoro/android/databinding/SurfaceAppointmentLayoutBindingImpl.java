/*
 * Builds the concrete binding for the appointment surface layout. Its constructor walks the
 * inflated tree once, gathers the root and ten id-carrying views into an array, and passes them to
 * the parent. The layout binds no variables or expressions. As a result, mDirtyFlags only records
 * that a rebind was requested, and executeBindings clears it without touching any view.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public class SurfaceAppointmentLayoutBindingImpl extends SurfaceAppointmentLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are array slots. Slot 0 is kept for the root, so the ten
        // ids take slots 1 to 10 and the array needs 11 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.surfaceAppointmentContainer, 1);
        sViewsWithIds.put(R.id.surfaceAppointmentItemIconButton, 2);
        sViewsWithIds.put(R.id.surfaceAppointmentTextContainer, 3);
        sViewsWithIds.put(R.id.surfaceAppointmentHeader, 4);
        sViewsWithIds.put(R.id.surfaceAppointmentLbl, 5);
        sViewsWithIds.put(R.id.visitTitle, 6);
        sViewsWithIds.put(R.id.surfaceAppointmentProviderName, 7);
        sViewsWithIds.put(R.id.surfaceAppointmentProviderAddress, 8);
        sViewsWithIds.put(R.id.surfaceAppointmentViewAll, 9);
        sViewsWithIds.put(R.id.surfaceAppointmentEarlierLbl, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SurfaceAppointmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 11-slot array from root's tree. sIncludes is null because this
        // layout includes no other layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SurfaceAppointmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. Arguments follow the parent's
        // parameter order, not slot order: surfaceAppointmentEarlierLbl sits in slot 10 yet is
        // passed second.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (org.talnoro.android.widgets.TextViewCF) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (org.talnoro.android.widgets.TextViewCF) bindings[5]
            , (org.talnoro.android.widgets.TextViewCF) bindings[8]
            , (org.talnoro.android.widgets.TextViewCF) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (org.talnoro.android.widgets.TextViewCF) bindings[9]
            , (org.talnoro.android.widgets.TextViewCF) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on root so a later bind of the same view can find it.
        setRootTag(root);
        // Runs last so every field is set before the scheduled rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts as all ones and this sets it to 0x1, the only flag.
                // executeBindings later sets it to 0, and any nonzero value counts as pending.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
