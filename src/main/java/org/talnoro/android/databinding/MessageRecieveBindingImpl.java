/*
 * Concrete binding for message_recieve with no variables, no includes and no observed fields. The
 * constructor maps nine slots: the root RelativeLayout in slot 0 and eight views found by id in
 * slots 1 to 8. It passes those eight to the superclass, clears the root's tag and invalidates.
 * One dirty bit, set by invalidateAll and cleared by executeBindings, is all of its update state,
 * since a pass writes to no view.
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public class MessageRecieveBindingImpl extends MessageRecieveBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each value is a slot in the bindings array; for example, tvTimeStamp's id maps to slot 8,
    // the last of the nine.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_provider_time_stamp, 1);
    sViewsWithIds.put(R.id.tv_user_initials, 2);
    sViewsWithIds.put(R.id.tvProviderName, 3);
    sViewsWithIds.put(R.id.rl_2, 4);
    sViewsWithIds.put(R.id.txt_receive_message, 5);
    sViewsWithIds.put(R.id.iv_file_icon, 6);
    sViewsWithIds.put(R.id.txt_download, 7);
    sViewsWithIds.put(R.id.tvTimeStamp, 8);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * Starts with all bits set so the binding counts as dirty until invalidateAll sets exactly 0x1.
   */
  private long mDirtyFlags = -1L;

  public MessageRecieveBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus the eight id-mapped views above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private MessageRecieveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, since nothing here is observed; the casts follow the superclass's
    // parameter order.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[6]
        , (ConstraintLayout) bindings[4]
        , (RelativeLayout) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[8]
        , (TextView) bindings[2]
        , (TextView) bindings[7]
        , (TextView) bindings[5]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // The root's tag is dropped once read, and setRootTag then stores this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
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
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variable id without storing anything, since the class has no variable fields.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no change is ever handled.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the dirty bit; no view is written, so after the first pass hasPendingBindings
    // returns false until the next invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
