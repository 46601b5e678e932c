/*
 * Typed entry point to the binding of the help_fragment layout for a view that is already
 * inflated. bind(view) passes the default binding component to the two-argument form. That form
 * asks the data binding library for the binding registered for the layout id and casts the result.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.kp.consumer.android.ivvsharedlibrary.R;

/**
 * Binding of help_fragment. It has no variables; HelpFragment finds its views by id.
 */
public abstract class HelpFragmentBinding extends ViewDataBinding {
  protected HelpFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HelpFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HelpFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (HelpFragmentBinding)bind(component, view, R.layout.help_fragment);
  }
}
