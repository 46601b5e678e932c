/*
 * Holds typed references to the views of the fragment_hca_welcome layout, plus the HcaViewModel
 * bound to it. Callers get an instance through the static inflate or bind methods, and every one
 * of these uses the fragment_hca_welcome layout id. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent(). The view fields are final and filled once by the
 * constructor. The view model is written by the subclass's setHcaViewModel and returned unchanged
 * by getHcaViewModel.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.kp.consumer.android.ivvsharedlibrary.R;
import org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.HcaViewModel;

public abstract class FragmentHcaWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirmWelcomeScreen;

  @NonNull
  public final Button btnDenyWelcomeScreen;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View customToolbar;

  @NonNull
  public final FrameLayout flProgressBar;

  @NonNull
  public final FrameLayout flWelcomescreenLayout;

  @NonNull
  public final LinearLayout linearLayoutConfirmWelcomeScreen;

  @NonNull
  public final NestedScrollView nsvWelcomescreen;

  @NonNull
  public final ProgressBar pbWelcomeScreen;

  @NonNull
  public final TextView tvHcaConfirmMessage;

  @NonNull
  public final TextView tvHcaWelcomeMessage;

  /**
   * Bindable backing field for the view model. It is null until setHcaViewModel is called, and the
   * subclass's click handlers read it on every tap.
   */
  @Bindable
  protected HcaViewModel mHcaViewModel;

  /**
   * Subclasses pass in views they have already found in the inflated layout; _localFieldCount
   * counts the observable fields they track.
   */
  protected FragmentHcaWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirmWelcomeScreen, Button btnDenyWelcomeScreen, View customToolbar,
      FrameLayout flProgressBar, FrameLayout flWelcomescreenLayout,
      LinearLayout linearLayoutConfirmWelcomeScreen, NestedScrollView nsvWelcomescreen,
      ProgressBar pbWelcomeScreen, TextView tvHcaConfirmMessage, TextView tvHcaWelcomeMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirmWelcomeScreen = btnConfirmWelcomeScreen;
    this.btnDenyWelcomeScreen = btnDenyWelcomeScreen;
    this.customToolbar = customToolbar;
    this.flProgressBar = flProgressBar;
    this.flWelcomescreenLayout = flWelcomescreenLayout;
    this.linearLayoutConfirmWelcomeScreen = linearLayoutConfirmWelcomeScreen;
    this.nsvWelcomescreen = nsvWelcomescreen;
    this.pbWelcomeScreen = pbWelcomeScreen;
    this.tvHcaConfirmMessage = tvHcaConfirmMessage;
    this.tvHcaWelcomeMessage = tvHcaWelcomeMessage;
  }

  /**
   * The implementation stores the model, sets a dirty bit, notifies observers and requests a
   * rebind.
   */
  public abstract void setHcaViewModel(@Nullable HcaViewModel hcaViewModel);

  /**
   * Returns the last value passed to setHcaViewModel, or null if it was never called.
   */
  @Nullable
  public HcaViewModel getHcaViewModel() {
    return mHcaViewModel;
  }

  /**
   * Uses the default component; with attachToRoot true the inflated tree is added to root.
   */
  @NonNull
  public static FragmentHcaWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The explicit component is deprecated; the layout id stays fixed, so the returned type always
   * matches its views.
   */
  @NonNull
  @Deprecated
  public static FragmentHcaWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHcaWelcomeBinding>inflateInternal(inflater, R.layout.fragment_hca_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHcaWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so attaching the root view is left to the
   * caller.
   */
  @NonNull
  @Deprecated
  public static FragmentHcaWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHcaWelcomeBinding>inflateInternal(inflater, R.layout.fragment_hca_welcome, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating a new one.
   */
  @NonNull
  public static FragmentHcaWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casting the result works only for a view inflated from fragment_hca_welcome.
   */
  @NonNull
  @Deprecated
  public static FragmentHcaWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHcaWelcomeBinding)bind(component, view, R.layout.fragment_hca_welcome);
  }
}
