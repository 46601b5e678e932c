/*
 * Gives typed access to the progress-note row layout. The abstract class holds the one TextView
 * reference, and its static factories either inflate the layout or attach to a view that is
 * already inflated. Every factory ends in a ViewDataBinding helper keyed by the
 * layout_progress_note id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

/**
 * Binding for R.layout.layout_progress_note: the chat row that notes who wrote a progress note and when.
 */
public abstract class LayoutProgressNoteBinding extends ViewDataBinding {
  /**
   * Filled once by the constructor from the view the subclass found by id, and final after that.
   */
  @NonNull
  public final TextView txtImportantMsgSub;

  protected LayoutProgressNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtImportantMsgSub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtImportantMsgSub = txtImportantMsgSub;
  }

  @NonNull
  public static LayoutProgressNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static LayoutProgressNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params and the caller adds the
    // returned root itself.
    return ViewDataBinding.<LayoutProgressNoteBinding>inflateInternal(inflater, R.layout.layout_progress_note, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutProgressNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static LayoutProgressNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the row is inflated detached, as with attachToRoot false above.
    return ViewDataBinding.<LayoutProgressNoteBinding>inflateInternal(inflater, R.layout.layout_progress_note, null, false, component);
  }

  public static LayoutProgressNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static LayoutProgressNoteBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a layout_progress_note inflation for this lookup to yield this
    // type.
    return (LayoutProgressNoteBinding)bind(component, view, R.layout.layout_progress_note);
  }
}
