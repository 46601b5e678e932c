/*
 * Fills the three text-view fields of the error alert layout from a four-slot array that
 * mapBindings builds. There are no includes and zero observed fields. The dirty flag therefore
 * only records that invalidateAll asked for a rebind, and executeBindings just clears it.
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public class ActivityErrorAlertDialogBindingImpl extends ActivityErrorAlertDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root ConstraintLayout and these ids fill slots 1 to 3, which gives the array
    // size of 4 used below.
    sViewsWithIds.put(R.id.tv_header_text, 1);
    sViewsWithIds.put(R.id.tv_chat_error_desc, 2);
    sViewsWithIds.put(R.id.btn_signout, 3);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityErrorAlertDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityErrorAlertDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes zero local observed fields, which is why onFieldChange simply returns false.
    super(bindingComponent, root, 0
        , (org.talnoro.android.widgets.TextViewCF) bindings[3]
        , (org.talnoro.android.widgets.TextViewCF) bindings[2]
        , (org.talnoro.android.widgets.TextViewCF) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit, 0x1, is enough because there are no per-field change bits to track.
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
    // There are no views to update, so running the pending work only resets the flag that
    // hasPendingBindings reads.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
