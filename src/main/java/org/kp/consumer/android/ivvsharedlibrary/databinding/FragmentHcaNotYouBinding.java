/*
 * Gives typed access to the not-you screen's join and close buttons and the HcaViewModel they
 * call. Either bind overload returns the binding already on the view, or creates one for this
 * layout id. The implementation supplies setHcaViewModel, which stores the model and asks for a
 * rebind.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.kp.consumer.android.ivvsharedlibrary.R;
import org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.HcaViewModel;

/**
 * Binding of fragment_hca_not_you: the buttons of the not-you screen, wired to the HcaViewModel.
 */
public abstract class FragmentHcaNotYouBinding extends ViewDataBinding {
  /**
   * The join button; its click is sent to the view model.
   */
  @NonNull
  public final Button btnNotYouJoin;

  /**
   * The close button; its click is sent to the view model.
   */
  @NonNull
  public final Button btnNotYouClose;

  /**
   * Looked up on each click by the implementation; a null model makes both buttons do nothing.
   */
  @Bindable
  protected HcaViewModel mHcaViewModel;

  /**
   * The buttons come in already cast from their slots, join first and close second.
   */
  protected FragmentHcaNotYouBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNotYouJoin, Button btnNotYouClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNotYouJoin = btnNotYouJoin;
    this.btnNotYouClose = btnNotYouClose;
  }

  /**
   * null is accepted and simply disables the click handling until a model is set.
   */
  public abstract void setHcaViewModel(@Nullable HcaViewModel hcaViewModel);

  @Nullable
  public HcaViewModel getHcaViewModel() {
    return mHcaViewModel;
  }

  /**
   * Falls back to the default component and delegates to the overload below.
   */
  @NonNull
  public static FragmentHcaNotYouBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHcaNotYouBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid since this layout id maps to this binding type.
    return (FragmentHcaNotYouBinding)bind(component, view, R.layout.fragment_hca_not_you);
  }
}
