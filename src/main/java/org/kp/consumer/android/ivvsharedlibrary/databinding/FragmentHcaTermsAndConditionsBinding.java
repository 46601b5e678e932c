/*
 * Holds typed references to the views of the fragment_hca_terms_and_conditions layout, plus the
 * HcaViewModel variable bound to it. The static inflate and bind methods are the entry points.
 * Each one ends in ViewDataBinding.inflateInternal or bind with that one layout id, and the
 * overloads that take no component pass DataBindingUtil.getDefaultComponent(). The view fields are
 * final and set once by the constructor, so callers can read them straight after inflation. The
 * view model is stored by the concrete subclass's setHcaViewModel and read back through
 * getHcaViewModel.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.kp.consumer.android.ivvsharedlibrary.R;
import org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.HcaViewModel;

public abstract class FragmentHcaTermsAndConditionsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAcceptTacScreen;

  @NonNull
  public final Button btnDeclineTacScreen;

  @NonNull
  public final ConstraintLayout constraintLayoutTac;

  @NonNull
  public final FrameLayout flProgressBar2;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar pbTacScreen;

  @NonNull
  public final TextView tvHcaTacBottomMessage;

  @NonNull
  public final ScrollView tvHcaTacScrollview;

  @NonNull
  public final TextView tvHcaTacTopMessage;

  @Bindable
  protected HcaViewModel mHcaViewModel;

  /**
   * Called only by a subclass, with every view already found in the inflated hierarchy.
   * _localFieldCount is the number of observable fields that subclass tracks.
   */
  protected FragmentHcaTermsAndConditionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAcceptTacScreen, Button btnDeclineTacScreen,
      ConstraintLayout constraintLayoutTac, FrameLayout flProgressBar2, LinearLayout linearLayout,
      ProgressBar pbTacScreen, TextView tvHcaTacBottomMessage, ScrollView tvHcaTacScrollview,
      TextView tvHcaTacTopMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAcceptTacScreen = btnAcceptTacScreen;
    this.btnDeclineTacScreen = btnDeclineTacScreen;
    this.constraintLayoutTac = constraintLayoutTac;
    this.flProgressBar2 = flProgressBar2;
    this.linearLayout = linearLayout;
    this.pbTacScreen = pbTacScreen;
    this.tvHcaTacBottomMessage = tvHcaTacBottomMessage;
    this.tvHcaTacScrollview = tvHcaTacScrollview;
    this.tvHcaTacTopMessage = tvHcaTacTopMessage;
  }

  /**
   * The concrete binding implements this: it stores the value, marks the binding dirty and
   * schedules a rebind.
   */
  public abstract void setHcaViewModel(@Nullable HcaViewModel hcaViewModel);

  /**
   * Returns whatever was last passed to setHcaViewModel, or null if nothing has been passed yet.
   */
  @Nullable
  public HcaViewModel getHcaViewModel() {
    return mHcaViewModel;
  }

  /**
   * Inflates using the default binding component; when attachToRoot is true the new hierarchy is
   * added under root.
   */
  @NonNull
  public static FragmentHcaTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id is fixed here, so the result always carries this class's view fields whatever
   * component is passed.
   */
  @NonNull
  @Deprecated
  public static FragmentHcaTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHcaTermsAndConditionsBinding>inflateInternal(inflater, R.layout.fragment_hca_terms_and_conditions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHcaTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must attach the returned root
   * view itself.
   */
  @NonNull
  @Deprecated
  public static FragmentHcaTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHcaTermsAndConditionsBinding>inflateInternal(inflater, R.layout.fragment_hca_terms_and_conditions, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of creating a new hierarchy.
   */
  @NonNull
  public static FragmentHcaTermsAndConditionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast only holds when view was inflated from fragment_hca_terms_and_conditions.
   */
  @NonNull
  @Deprecated
  public static FragmentHcaTermsAndConditionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentHcaTermsAndConditionsBinding)bind(component, view, R.layout.fragment_hca_terms_and_conditions);
  }
}
