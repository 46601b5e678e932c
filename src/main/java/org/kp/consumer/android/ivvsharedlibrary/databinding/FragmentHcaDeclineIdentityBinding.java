/*
 * Gives typed access to the decline prompt's two buttons and the HcaViewModel they act on. Either
 * bind overload returns the binding already recorded on the view, or creates one for this layout
 * id. setHcaViewModel is left to the implementation, which stores the model and schedules a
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
 * Binding of fragment_hca_decline_identity: the answer buttons of the decline prompt, wired to the HcaViewModel.
 */
public abstract class FragmentHcaDeclineIdentityBinding extends ViewDataBinding {
  /**
   * Bound to the first answer; its click goes to the view model.
   */
  @NonNull
  public final Button btnDeclineYes;

  /**
   * Bound to the second answer; its click goes to the view model.
   */
  @NonNull
  public final Button btnDeclineNo;

  /**
   * Read at click time by the implementation; while null, clicks do nothing.
   */
  @Bindable
  protected HcaViewModel mHcaViewModel;

  /**
   * The buttons arrive already cast from the mapped view slots, in this order: yes, then no.
   */
  protected FragmentHcaDeclineIdentityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDeclineYes, Button btnDeclineNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeclineYes = btnDeclineYes;
    this.btnDeclineNo = btnDeclineNo;
  }

  /**
   * Passing null is allowed, and clicks are then ignored until a model is set again.
   */
  public abstract void setHcaViewModel(@Nullable HcaViewModel hcaViewModel);

  @Nullable
  public HcaViewModel getHcaViewModel() {
    return mHcaViewModel;
  }

  /**
   * Uses the default component; the two-argument overload does the lookup by layout id.
   */
  @NonNull
  public static FragmentHcaDeclineIdentityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHcaDeclineIdentityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper creates this type for this layout id.
    return (FragmentHcaDeclineIdentityBinding)bind(component, view, R.layout.fragment_hca_decline_identity);
  }
}
