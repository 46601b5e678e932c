/*
 * Concrete binding for activity_video that finds the layout's views once and holds them, with no
 * variables or observable fields to update. sViewsWithIds gives each view ID its slot in the
 * bindings array. The public constructor fills an 18-slot array through mapBindings, and the
 * private one passes those slots to the superclass in field order. The dirty-flag methods follow
 * the invalidate and execute cycle, but executeBindings only clears the flag.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.kp.consumer.android.ivvsharedlibrary.R;

public class ActivityVideoBindingImpl extends ActivityVideoBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // IDs here fill slots 3 to 17. Slots 0, 1 and 2 are the tagged views cleared in the
    // constructor, which makes 18 slots, the count passed to mapBindings.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.video_content_layout, 4);
    sViewsWithIds.put(R.id.audio_content_layout, 5);
    sViewsWithIds.put(R.id.work_fragment_layout, 6);
    sViewsWithIds.put(R.id.video_layout, 7);
    sViewsWithIds.put(R.id.tabs, 8);
    sViewsWithIds.put(R.id.homeTab, 9);
    sViewsWithIds.put(R.id.participantsTab, 10);
    sViewsWithIds.put(R.id.chatTab, 11);
    sViewsWithIds.put(R.id.helpTab, 12);
    sViewsWithIds.put(R.id.progressCircular, 13);
    sViewsWithIds.put(R.id.participants_fragment, 14);
    sViewsWithIds.put(R.id.chat_fragment, 15);
    sViewsWithIds.put(R.id.help_fragment, 16);
    sViewsWithIds.put(R.id.survey_fragment, 17);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private ActivityVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passing 0 local fields means nothing observable is registered. The cast order must match
    // ActivityVideoBinding's constructor; for example, slot 5 (audio_content_layout) comes first
    // and becomes audioContentLayout.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[5]
        , (android.widget.FrameLayout) bindings[15]
        , (android.widget.RadioButton) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[16]
        , (android.widget.RadioButton) bindings[12]
        , (android.widget.RadioButton) bindings[9]
        , (android.widget.FrameLayout) bindings[14]
        , (android.widget.RadioButton) bindings[10]
        , (android.widget.ProgressBar) bindings[13]
        , (android.widget.FrameLayout) bindings[17]
        , (android.widget.RadioGroup) bindings[8]
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[4]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[7]
        , (com.google.android.material.appbar.AppBarLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[6]
        );
    // These tags are cleared after lookup, and setRootTag then stores this binding as the root's
    // tag, so no layout tag string is left on these views.
    this.constraintLayout.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.videoTopbarLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag used. The field starts with all bits set, so hasPendingBindings
        // already returns true before the first invalidateAll.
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
      // Every ID is accepted and the value is discarded, because this class stores no variables.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Only the flag is reset under the lock, since there are no variable values to push to
        // views.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
