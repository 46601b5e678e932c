/*
 * Exposes the progress layout's root FrameLayout as a public field, set once by the constructor
 * and marked non-null. The inflate and bind overloads route to the base class's inflateInternal or
 * bind with R.layout.progress_bar, and the shorter forms supply the default binding component.
 * Callers hold the returned binding and reach the overlay through that single field.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public abstract class ProgressBarBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout progress;

  /**
   * _localFieldCount goes straight to the base class; the Impl subclass passes 0.
   */
  protected ProgressBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProgressBarBinding>inflateInternal(inflater, R.layout.progress_bar, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the root to a parent itself.
   */
  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProgressBarBinding>inflateInternal(inflater, R.layout.progress_bar, null, false, component);
  }

  /**
   * The view must be the root of a progress_bar layout, since binding is looked up by that layout
   * id and cast to this type.
   */
  public static ProgressBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProgressBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProgressBarBinding)bind(component, view, R.layout.progress_bar);
  }
}
