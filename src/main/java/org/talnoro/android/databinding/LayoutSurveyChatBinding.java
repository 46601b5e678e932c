/*
 * Gives typed access to the survey segment layout, which exposes no child views, so the class
 * carries only the root. Its static factories inflate layout_survey_chat, either under a parent or
 * detached, or wrap an already inflated view. All of them go through ViewDataBinding helpers keyed
 * by that layout id, and the overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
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
 * Binding for R.layout.layout_survey_chat, the survey segment of the chat screen.
 */
public abstract class LayoutSurveyChatBinding extends ViewDataBinding {
  /**
   * No view references are passed; only the root and the local field count reach the base class.
   */
  protected LayoutSurveyChatBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutSurveyChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static LayoutSurveyChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the root to root right away; false uses root only for its layout
    // params.
    return ViewDataBinding.<LayoutSurveyChatBinding>inflateInternal(inflater, R.layout.layout_survey_chat, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSurveyChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static LayoutSurveyChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSurveyChatBinding>inflateInternal(inflater, R.layout.layout_survey_chat, null, false, component);
  }

  public static LayoutSurveyChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static LayoutSurveyChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a layout_survey_chat inflation for the cast to hold.
    return (LayoutSurveyChatBinding)bind(component, view, R.layout.layout_survey_chat);
  }
}
