/*
 * Represents the "how can we help" item layout and exposes no views besides the root held by
 * ViewDataBinding. Its static methods inflate R.layout.item_how_can_we_help, with or without a
 * parent, or attach to a view already inflated from it. The overloads without a component pass
 * DataBindingUtil's default one to the deprecated forms.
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
 * Binding for R.layout.item_how_can_we_help, the heading of the care options on the home screen.
 */
public abstract class ItemHowCanWeHelpBinding extends ViewDataBinding {
  /**
   * All state is in the base class; only the field count passes through.
   */
  protected ItemHowCanWeHelpBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemHowCanWeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and forwards to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ItemHowCanWeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root parameter gives layout params; the view is only added to it when attachToRoot is
    // true.
    return ViewDataBinding.<ItemHowCanWeHelpBinding>inflateInternal(inflater, R.layout.item_how_can_we_help, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHowCanWeHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ItemHowCanWeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view returned is detached, so the caller places it in a parent.
    return ViewDataBinding.<ItemHowCanWeHelpBinding>inflateInternal(inflater, R.layout.item_how_can_we_help, null, false, component);
  }

  public static ItemHowCanWeHelpBinding bind(@NonNull View view) {
    // Expects the root of item_how_can_we_help, because the overload below casts its result to
    // this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ItemHowCanWeHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws if view belongs to a different layout's binding class.
    return (ItemHowCanWeHelpBinding)bind(component, view, R.layout.item_how_can_we_help);
  }
}
