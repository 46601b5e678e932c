/*
 * Gives typed access to the terms and conditions screen layout: the close Button, the main text
 * TextView and the nested toolbar binding, all final and set once by the constructor. Static
 * factories inflate layout_terms_and_condition, under a parent or detached, or wrap an already
 * inflated view. Each goes through a ViewDataBinding helper keyed by that layout id, and the
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

/**
 * Binding for R.layout.layout_terms_and_condition: the chat terms and conditions.
 */
public abstract class LayoutTermsAndConditionBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonClose;

  /**
   * This is a binding rather than a view: the toolbar comes from an included layout, so its own
   * views are reached through this object.
   */
  @NonNull
  public final GenesysToolbarBinding genesysToolbar;

  @NonNull
  public final TextView termsConditionMainText;

  /**
   * The parameters arrive in this order from the subclass, which picks them out of its bindings
   * array by slot.
   */
  protected LayoutTermsAndConditionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonClose,
      GenesysToolbarBinding genesysToolbar,
      TextView termsConditionMainText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonClose = buttonClose;
    this.genesysToolbar = genesysToolbar;
    this.termsConditionMainText = termsConditionMainText;
  }

  @NonNull
  public static LayoutTermsAndConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static LayoutTermsAndConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the root to root at once; false uses root only for its layout params.
    return ViewDataBinding.<LayoutTermsAndConditionBinding>inflateInternal(inflater, R.layout.layout_terms_and_condition, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTermsAndConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static LayoutTermsAndConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTermsAndConditionBinding>inflateInternal(inflater, R.layout.layout_terms_and_condition, null, false, component);
  }

  public static LayoutTermsAndConditionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static LayoutTermsAndConditionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a layout_terms_and_condition inflation for this lookup to yield
    // this type.
    return (LayoutTermsAndConditionBinding)bind(component, view, R.layout.layout_terms_and_condition);
  }
}
