/*
 * Concrete binding for location_filters that maps 18 view slots, tracks two nested bindings and
 * holds no variables. Local field 0 observes the toolbar and field 1 the divider. A whole-object
 * change in either sets bit 0x1 or 0x2 of mDirtyFlags, and invalidateAll sets 0x4. Invalidation,
 * pending checks, lifecycle owner and execution are each forwarded to both nested bindings,
 * toolbar first.
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.talnoro.android.BR;
import org.talnoro.android.R;
import org.talnoro.android.widgets.CheckboxCF;
import org.talnoro.android.widgets.EditTextCF;
import org.talnoro.android.widgets.RadioButtonCF;
import org.talnoro.android.widgets.TextViewCF;

public class LocationFiltersBindingImpl extends LocationFiltersBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots: 0 is the root scroll view, and 1 and 2 are LinearLayouts. Slot 1 includes the
    // toolbar, whose binding lands in slot 3, and slot 2 includes the divider in slot 4.
    sIncludes = new ViewDataBinding.IncludedLayouts(18);
    sIncludes.setIncludes(1, 
        new String[] {"toolbar"},
        new int[] {3},
        new int[] {R.layout.toolbar});
    sIncludes.setIncludes(2, 
        new String[] {"divider"},
        new int[] {4},
        new int[] {R.layout.divider});
    // Views found by id rather than by tag; each value is a slot in the bindings array, so
    // filterProgressBar, for example, lands in slot 17.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nearCurrentLocation_container, 5);
    sViewsWithIds.put(R.id.nearCurrentLocation, 6);
    sViewsWithIds.put(R.id.nearCurrentLocationText, 7);
    sViewsWithIds.put(R.id.nearHomeZip_container, 8);
    sViewsWithIds.put(R.id.nearHomeZip, 9);
    sViewsWithIds.put(R.id.homeZipCode, 10);
    sViewsWithIds.put(R.id.nearWorkZip_container, 11);
    sViewsWithIds.put(R.id.nearWorkZip, 12);
    sViewsWithIds.put(R.id.workZipCode, 13);
    sViewsWithIds.put(R.id.location_detection, 14);
    sViewsWithIds.put(R.id.filterMedicalCenters, 15);
    sViewsWithIds.put(R.id.filterUrgentCare, 16);
    sViewsWithIds.put(R.id.filterProgressBar, 17);
  }
  // views
  @NonNull
  private final LinearLayout mboundView1;
  @NonNull
  private final LinearLayout mboundView2;

  /**
   * Starts with all bits set so the binding reads as dirty until invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public LocationFiltersBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 18 has to exceed the highest slot index used, 17, or mapBindings would have
    // nowhere to put that view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private LocationFiltersBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local fields, one per nested binding; the casts follow the superclass's parameter order,
    // not slot order.
    super(bindingComponent, root, 2
        , (DividerBinding) bindings[4]
        , (CheckboxCF) bindings[15]
        , (ProgressBar) bindings[17]
        , (CheckboxCF) bindings[16]
        , (EditTextCF) bindings[10]
        , (TextViewCF) bindings[14]
        , (ScrollView) bindings[0]
        , (RadioButtonCF) bindings[6]
        , (LinearLayout) bindings[5]
        , (TextViewCF) bindings[7]
        , (RadioButtonCF) bindings[9]
        , (LinearLayout) bindings[8]
        , (RadioButtonCF) bindings[12]
        , (LinearLayout) bindings[11]
        , (ToolbarBinding) bindings[3]
        , (EditTextCF) bindings[13]
        );
    // Registers the divider as a child so its rebind requests go through this binding; the toolbar
    // gets the same treatment below.
    setContainedBinding(this.dividerLayout);
    this.locationScrollView.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    setContainedBinding(this.toolbarLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 sits above the child bits 0x1 and 0x2, so a full invalidation is told apart from a
        // change in either include.
        mDirtyFlags = 0x4L;
    }
    toolbarLayout.invalidateAll();
    dividerLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Either child's pending work keeps this binding pending; the toolbar is checked first, and
    // the divider only when the toolbar has none.
    if (toolbarLayout.hasPendingBindings()) {
        return true;
    }
    if (dividerLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbarLayout.setLifecycleOwner(lifecycleOwner);
    // Both includes get the same owner so their observers share one lifecycle.
    dividerLayout.setLifecycleOwner(lifecycleOwner);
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
      case 1 :
        return onChangeDividerLayout((DividerBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbarLayout(ToolbarBinding ToolbarLayout, int fieldId) {
    // Only BR._all counts as a toolbar change; any other field id is ignored and reported as
    // unhandled.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDividerLayout(DividerBinding DividerLayout, int fieldId) {
    // Same rule for the divider, using the next bit, 0x2.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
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
    // Children are executed after the flags are cleared, so a change raised while they run sets a
    // new bit for the next pass.
    executeBindingsOn(toolbarLayout);
    executeBindingsOn(dividerLayout);
  }
}
