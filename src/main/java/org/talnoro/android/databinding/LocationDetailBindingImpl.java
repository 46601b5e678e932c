/*
 * Concrete binding for location_detail that owns one nested toolbar binding and forwards
 * invalidation, pending checks, lifecycle and execution to it. The toolbar is observed as local
 * field 0. A whole-object change in it sets bit 0x1 of mDirtyFlags, while bit 0x2 marks a full
 * invalidation. executeBindings clears every bit and then runs the toolbar's own pending bindings,
 * so parent and child update in one pass.
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.talnoro.android.BR;
import org.talnoro.android.R;

public class LocationDetailBindingImpl extends LocationDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Two slots: the root LinearLayout at index 0 contains the include tagged toolbar, whose
    // binding goes into slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0, 
        new String[] {"toolbar"},
        new int[] {1},
        new int[] {R.layout.toolbar});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts at -1 so every bit reads as dirty until invalidateAll replaces it with 0x2.
   */
  private long mDirtyFlags = -1L;

  public LocationDetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The slot count of 2 must match sIncludes: slot 0 is the root LinearLayout and slot 1 is the
    // toolbar binding.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private LocationDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, reserved for observing the toolbar binding.
    super(bindingComponent, root, 1
        , (ToolbarBinding) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the toolbar as a child, so its rebind requests are routed through this binding
    // instead of being scheduled on their own.
    setContainedBinding(this.toolbarLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 sits above the toolbar's 0x1, which keeps a full invalidation apart from a toolbar
        // change; either bit makes hasPendingBindings true.
        mDirtyFlags = 0x2L;
    }
    toolbarLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the toolbar counts as pending here even when this binding's own flags are
    // zero.
    if (toolbarLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The toolbar gets the same owner, so any LiveData inside it follows the same lifecycle.
    toolbarLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbarLayout((ToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbarLayout(ToolbarBinding ToolbarLayout, int fieldId) {
    // Only a whole-object change (BR._all) is acted on; any other field id sets no bit and returns
    // false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // The flags are cleared first, so a toolbar change that arrives during this call sets a fresh
    // bit and is not lost.
    executeBindingsOn(toolbarLayout);
  }
}
