/*
 * Declares the binding type for the location map screen. It exposes two included layouts, the map
 * content and the toolbar, as child bindings. Its static inflate and bind helpers route to the
 * ViewDataBinding library with the activity_locationmap layout id, using DataBindingUtil's default
 * component when none is given.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public abstract class ActivityLocationmapBinding extends ViewDataBinding {
  @NonNull
  public final ActivityLocationmapContentBinding locationmapContentLayout;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Stores the two child bindings as given; the subclass supplies them from its slot array.
   */
  protected ActivityLocationmapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActivityLocationmapContentBinding locationmapContentLayout,
      ToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationmapContentLayout = locationmapContentLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static ActivityLocationmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLocationmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLocationmapBinding>inflateInternal(inflater, R.layout.activity_locationmap, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, through the component overload.
   */
  @NonNull
  public static ActivityLocationmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLocationmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLocationmapBinding>inflateInternal(inflater, R.layout.activity_locationmap, null, false, component);
  }

  public static ActivityLocationmapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLocationmapBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to have been inflated from activity_locationmap.
    return (ActivityLocationmapBinding)bind(component, view, R.layout.activity_locationmap);
  }
}
