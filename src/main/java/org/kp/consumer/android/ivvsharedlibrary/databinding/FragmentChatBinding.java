/*
 * Gives typed access to a fragment_chat view tree. bind(view) passes the default component to the
 * two-argument overload, which calls ViewDataBinding.bind with the layout id. That call returns
 * the binding already recorded on the view or creates one, and the result is cast to this type.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.kp.consumer.android.ivvsharedlibrary.R;

/**
 * Binding of fragment_chat. It has no variables; ChatFragment finds its views by id.
 */
public abstract class FragmentChatBinding extends ViewDataBinding {
  /**
   * _localFieldCount sizes the table of observed fields; the implementation passes 0.
   */
  protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the mapper which binding class to create for the view.
    return (FragmentChatBinding)bind(component, view, R.layout.fragment_chat);
  }
}
