/*
 * Exposes the next-button layout's single TextViewCF as a public field, set once by the
 * constructor and marked non-null. The inflate and bind overloads funnel into the base class's
 * inflateInternal or bind with R.layout.next_button, with the shorter forms using the default
 * binding component. The root view itself is not exposed here.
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
import org.talnoro.android.widgets.TextViewCF;

public abstract class NextButtonBinding extends ViewDataBinding {
  @NonNull
  public final TextViewCF next;

  /**
   * _localFieldCount goes straight to the base class; the Impl subclass passes 0.
   */
  protected NextButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewCF next) {
    super(_bindingComponent, _root, _localFieldCount);
    this.next = next;
  }

  @NonNull
  public static NextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NextButtonBinding>inflateInternal(inflater, R.layout.next_button, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false for attaching, so the returned root is detached.
   */
  @NonNull
  public static NextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NextButtonBinding>inflateInternal(inflater, R.layout.next_button, null, false, component);
  }

  /**
   * The view must be the root of a next_button layout; the result of the lookup by that layout id
   * is cast to this type.
   */
  public static NextButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NextButtonBinding bind(@NonNull View view, @Nullable Object component) {
    return (NextButtonBinding)bind(component, view, R.layout.next_button);
  }
}
