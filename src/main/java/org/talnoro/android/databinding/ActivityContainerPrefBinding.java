/*
 * Gives typed access to the preferences container layout, R.layout.activity_container_pref, either
 * by inflating it or by wrapping a view already inflated from it. Each factory ends in one of two
 * ViewDataBinding entry points with this layout id. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent(). The object returned is the concrete subclass the
 * data binding library pairs with this layout.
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

/**
 * Binding for R.layout.activity_container_pref: the frame a preferences screen is shown in.
 */
public abstract class ActivityContainerPrefBinding extends ViewDataBinding {
  /**
   * Only subclasses call this. The field count is the number of observed fields the subclass
   * tracks; ActivityContainerPrefBindingImpl passes zero.
   */
  protected ActivityContainerPrefBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityContainerPrefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityContainerPrefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityContainerPrefBinding>inflateInternal(inflater, R.layout.activity_container_pref, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContainerPrefBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the root is never attached and gets no
    // layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityContainerPrefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityContainerPrefBinding>inflateInternal(inflater, R.layout.activity_container_pref, null, false, component);
  }

  public static ActivityContainerPrefBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one, so call it at most
    // once per view tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityContainerPrefBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the binding class for this layout, and the cast
    // narrows the ViewDataBinding it returns to this type.
    return (ActivityContainerPrefBinding)bind(component, view, R.layout.activity_container_pref);
  }
}
