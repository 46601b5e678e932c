/*
 * Gives typed access to the location_detail layout, whose only exposed member is the binding of an
 * included toolbar layout, and provides the factories that create it. The inflate and bind
 * overloads without a component argument fetch DataBindingUtil's default component. They then
 * delegate to deprecated overloads that hand R.layout.location_detail to ViewDataBinding to
 * construct the concrete subclass.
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

public abstract class LocationDetailBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * toolbarLayout is a nested binding rather than a view. The subclass observes it as a local
   * field so that a change inside the toolbar marks this binding dirty.
   */
  protected LocationDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static LocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing true for attachToRoot adds the inflated layout to root; false only borrows root's
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static LocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LocationDetailBinding>inflateInternal(inflater, R.layout.location_detail, root, attachToRoot, component);
  }

  @NonNull
  public static LocationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static LocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated view has no parent and gets no container layout parameters; the caller attaches
    // it later.
    return ViewDataBinding.<LocationDetailBinding>inflateInternal(inflater, R.layout.location_detail, null, false, component);
  }

  public static LocationDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static LocationDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for the location_detail layout id, so the view is expected to be the root
    // of that layout with its included toolbar.
    return (LocationDetailBinding)bind(component, view, R.layout.location_detail);
  }
}
