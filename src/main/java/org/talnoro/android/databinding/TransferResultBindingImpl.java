/*
 * Data binding for the transfer result layout, which has no variables or expressions to bind. Its
 * static table assigns slots 1 to 19 to the layout's views, mapBindings fills a 20-slot array with
 * slot 0 as the root ScrollView, and the private constructor hands those views to the base class.
 * The dirty flag is set when the binding is built, and executeBindings clears it without touching
 * any view.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public class TransferResultBindingImpl extends TransferResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each view ID maps to a fixed slot in the bindings array, and the constructor's casts
        // read these same slots, so the two lists must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.confirm_message, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.member_id, 3);
        sViewsWithIds.put(R.id.date_of_birth, 4);
        sViewsWithIds.put(R.id.day_phone, 5);
        sViewsWithIds.put(R.id.ok_to_leave, 6);
        sViewsWithIds.put(R.id.pharm_name, 7);
        sViewsWithIds.put(R.id.pharmacy_phone, 8);
        sViewsWithIds.put(R.id.prescription, 9);
        sViewsWithIds.put(R.id.medication_name, 10);
        sViewsWithIds.put(R.id.strength, 11);
        sViewsWithIds.put(R.id.supply, 12);
        sViewsWithIds.put(R.id.doctors_name, 13);
        sViewsWithIds.put(R.id.doc_phone, 14);
        sViewsWithIds.put(R.id.order_preference, 15);
        sViewsWithIds.put(R.id.address_container, 16);
        sViewsWithIds.put(R.id.address, 17);
        sViewsWithIds.put(R.id.special_instructions, 18);
        sViewsWithIds.put(R.id.transfer_another, 19);
    }
    @NonNull
    private final android.widget.ScrollView scrollView;

    public TransferResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 20 here equals the 19 mapped slots plus slot 0 for the root, and mapBindings sizes
        // the array from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private TransferResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, and the argument order follows the base
        // constructor's parameters rather than slot order; for example, address comes first but
        // sits in slot 17.
        super(bindingComponent, root, 0
            , (org.talnoro.android.widgets.TextViewCF) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (org.talnoro.android.widgets.TextViewCF) bindings[1]
            , (org.talnoro.android.widgets.TextViewCF) bindings[4]
            , (org.talnoro.android.widgets.TextViewCF) bindings[5]
            , (org.talnoro.android.widgets.TextViewCF) bindings[14]
            , (org.talnoro.android.widgets.TextViewCF) bindings[13]
            , (org.talnoro.android.widgets.TextViewCF) bindings[10]
            , (org.talnoro.android.widgets.TextViewCF) bindings[3]
            , (org.talnoro.android.widgets.TextViewCF) bindings[2]
            , (org.talnoro.android.widgets.TextViewCF) bindings[6]
            , (org.talnoro.android.widgets.TextViewCF) bindings[15]
            , (org.talnoro.android.widgets.TextViewCF) bindings[7]
            , (org.talnoro.android.widgets.TextViewCF) bindings[8]
            , (org.talnoro.android.widgets.TextViewCF) bindings[9]
            , (org.talnoro.android.widgets.TextViewCF) bindings[18]
            , (org.talnoro.android.widgets.TextViewCF) bindings[11]
            , (org.talnoro.android.widgets.TextViewCF) bindings[12]
            , (org.talnoro.android.widgets.TextViewCF) bindings[19]
            );
        // Slot 0 holds the root because it has no entry in sViewsWithIds.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clearing the tag removes the data binding marker from the root view once it has been
        // mapped.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so a first executeBindings pass is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag goes nonzero on invalidateAll and back to 0 only in executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any ID is accepted, nothing is stored, and the result is
        // true.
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
            // With no expressions to evaluate, executing only resets the flags.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, then the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
