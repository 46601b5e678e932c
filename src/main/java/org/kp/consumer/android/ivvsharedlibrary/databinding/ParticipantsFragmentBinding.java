/*
 * Typed entry point to the binding of the participants_fragment layout for a view that is already
 * inflated. bind(view) supplies the default binding component to the two-argument form. That form
 * asks the data binding library for the binding registered for that layout id and casts the
 * result.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.kp.consumer.android.ivvsharedlibrary.R;

/**
 * Binding of participants_fragment. It has no variables; ParticipantsFragment finds its views by id.
 */
public abstract class ParticipantsFragmentBinding extends ViewDataBinding {
  protected ParticipantsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ParticipantsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ParticipantsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ParticipantsFragmentBinding)bind(component, view, R.layout.participants_fragment);
  }
}
