/*
 * Builds the binding for one layout. mapBindings fills an 18-slot array, and the private
 * constructor casts the slots into the base fields, links the toolbar and progress-bar includes,
 * and calls invalidateAll. Change notices from the two includes set bits 0x1 and 0x2 of
 * mDirtyFlags, and invalidateAll sets 0x4. executeBindings clears the flags and runs both
 * includes' pending work, with the flags touched only under synchronized(this) after construction.
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.talnoro.android.R;

public class ActivityExpOfBenefitsBindingImpl extends ActivityExpOfBenefitsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are 18 slots: 0 is the root, 1 is content, 2 the toolbar, 3 the progress bar, and 4 to
    // 17 the views matched by id below.
    sIncludes = new ViewDataBinding.IncludedLayouts(18);
    sIncludes.setIncludes(0, 
        new String[] {"toolbar"},
        new int[] {2},
        new int[] {R.layout.toolbar});
    sIncludes.setIncludes(1, 
        new String[] {"eob_progress_bar"},
        new int[] {3},
        new int[] {R.layout.eob_progress_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 4);
    sViewsWithIds.put(R.id.pagination_container, 5);
    sViewsWithIds.put(R.id.prev_page, 6);
    sViewsWithIds.put(R.id.cur_page_text, 7);
    sViewsWithIds.put(R.id.next_page, 8);
    sViewsWithIds.put(R.id.container, 9);
    sViewsWithIds.put(R.id.error_text, 10);
    sViewsWithIds.put(R.id.date_range_state, 11);
    sViewsWithIds.put(R.id.start_month, 12);
    sViewsWithIds.put(R.id.start_year, 13);
    sViewsWithIds.put(R.id.end_month, 14);
    sViewsWithIds.put(R.id.end_year, 15);
    sViewsWithIds.put(R.id.find_statements, 16);
    sViewsWithIds.put(R.id.message, 17);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * Every bit is set until the constructor's invalidateAll narrows the flags to 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityExpOfBenefitsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private ActivityExpOfBenefitsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 2 local fields match cases 0 and 1 in onFieldChange. Argument order follows the base
    // constructor, so for example slot 9 becomes container and slot 2 becomes toolbarLayout.
    super(bindingComponent, root, 2
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[1]
        , (org.talnoro.android.widgets.TextViewCF) bindings[7]
        , (org.talnoro.android.widgets.TextViewCF) bindings[11]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[14]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[15]
        , (org.talnoro.android.databinding.EobProgressBarBinding) bindings[3]
        , (org.talnoro.android.widgets.TextViewCF) bindings[10]
        , (org.talnoro.android.widgets.TextViewCF) bindings[16]
        , (org.talnoro.android.widgets.TextViewCF) bindings[17]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[12]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[13]
        , (org.talnoro.android.widgets.TextViewCF) bindings[4]
        , (org.talnoro.android.databinding.ToolbarBinding) bindings[2]
        );
    // Clears the tag that mapBindings read to place this view in the array.
    this.content.setTag(null);
    setContainedBinding(this.eobProgressBarLayout);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.toolbarLayout);
    setRootTag(root);
    // Runs last because invalidateAll calls into both include fields, which must already be
    // assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 sits above the two change bits (0x1 toolbar, 0x2 progress bar) and marks a full
        // rebind, replacing any old flags.
        mDirtyFlags = 0x4L;
    }
    // Both includes keep their own flags, so each is invalidated before one rebind is requested
    // here.
    toolbarLayout.invalidateAll();
    eobProgressBarLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // With no own bits set, pending work in either include still counts as pending.
    if (toolbarLayout.hasPendingBindings()) {
        return true;
    }
    if (eobProgressBarLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The owner goes to the base class and to both includes so they share one lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    toolbarLayout.setLifecycleOwner(lifecycleOwner);
    eobProgressBarLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId 0 is the toolbar and 1 the progress bar. Any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeToolbarLayout((org.talnoro.android.databinding.ToolbarBinding) object, fieldId);
      case 1 :
        return onChangeEobProgressBarLayout((org.talnoro.android.databinding.EobProgressBarBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeToolbarLayout(org.talnoro.android.databinding.ToolbarBinding ToolbarLayout,
      int fieldId) {
    // Only fieldId 0 counts. For example, flags of 0x0 become 0x1, and the next executeBindings
    // clears them again.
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

  private boolean onChangeEobProgressBarLayout(
      org.talnoro.android.databinding.EobProgressBarBinding EobProgressBarLayout, int fieldId) {
    // Only fieldId 0 counts here, setting bit 0x2.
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

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // The flags are cleared under the lock before the includes run, so a change during the
        // rebind sets a fresh bit that is not lost.
        mDirtyFlags = 0;
    }
    executeBindingsOn(toolbarLayout);
    executeBindingsOn(eobProgressBarLayout);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }
}
