/*
 * Gives typed access to the list screen layout, R.layout.activity_recyclerview_layout: the
 * RecyclerView found by id and the binding of the included toolbar. An instance comes from
 * inflating the layout or from wrapping a view already inflated from it. Every overload ends in
 * inflateInternal or bind with this layout id, and those without a component pass
 * DataBindingUtil.getDefaultComponent(). The subclass constructor fills both final fields once,
 * from the slots it mapped.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.talnoro.android.R;

/**
 * Binding for R.layout.activity_recyclerview_layout: a toolbar over one list.
 */
public abstract class ActivityRecyclerviewLayoutBinding extends ViewDataBinding {
  /**
   * Slot 2 of the tree mapped by ActivityRecyclerviewLayoutBindingImpl.
   */
  @NonNull
  public final RecyclerView listView;

  /**
   * A nested binding, not a view, so the toolbar's views are reached through its own fields. The
   * enclosing binding passes invalidation, pending checks and the lifecycle owner on to it.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  protected ActivityRecyclerviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listView,
      ToolbarBinding toolbarLayout) {
    // Base setup runs first; the final fields are assigned only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static ActivityRecyclerviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityRecyclerviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecyclerviewLayoutBinding>inflateInternal(inflater, R.layout.activity_recyclerview_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecyclerviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the caller must add the returned root to a
    // parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityRecyclerviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRecyclerviewLayoutBinding>inflateInternal(inflater, R.layout.activity_recyclerview_layout, null, false, component);
  }

  public static ActivityRecyclerviewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityRecyclerviewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding that bind returns to this layout's type.
    return (ActivityRecyclerviewLayoutBinding)bind(component, view, R.layout.activity_recyclerview_layout);
  }
}
