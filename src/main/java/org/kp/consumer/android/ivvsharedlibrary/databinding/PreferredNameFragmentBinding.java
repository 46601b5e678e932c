/*
 * Typed entry point to the binding of the preferred_name_fragment layout for a view that is
 * already inflated. The one-argument bind fills in the default binding component. The two-argument
 * form looks up the binding registered for the layout id through the data binding library and
 * casts it.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.kp.consumer.android.ivvsharedlibrary.R;

/**
 * Binding of preferred_name_fragment. It has no variables; PreferredNameFragment finds its views by id.
 */
public abstract class PreferredNameFragmentBinding extends ViewDataBinding {
  protected PreferredNameFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PreferredNameFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreferredNameFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (PreferredNameFragmentBinding)bind(component, view, R.layout.preferred_name_fragment);
  }
}
