/*
 * Declares the typed handle for one waiting-provider row, holding its name text, container and
 * icon together with the Provider the row shows. Each inflate and bind overload ends in a
 * ViewDataBinding helper called with R.layout.waiting_provider_item, and the instance returned is
 * a subclass that fills the three final view fields in its constructor. The subclass decides how a
 * new Provider is stored and shown; getItem simply returns the last value stored in mItem.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.kp.consumer.android.ivvsharedlibrary.R;
import org.kp.consumer.android.ivvsharedlibrary.model.Provider;

public abstract class WaitingProviderItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView providerName;

  @NonNull
  public final LinearLayout waitingAppointmentProviderLayout;

  @NonNull
  public final ImageView waitingProviderIcon;

  @Bindable
  protected Provider mItem;

  protected WaitingProviderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView providerName, LinearLayout waitingAppointmentProviderLayout,
      ImageView waitingProviderIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.providerName = providerName;
    this.waitingAppointmentProviderLayout = waitingAppointmentProviderLayout;
    this.waitingProviderIcon = waitingProviderIcon;
  }

  /**
   * Implementations keep the value in mItem and request a rebind so providerName is refreshed;
   * null is accepted.
   */
  public abstract void setItem(@Nullable Provider item);

  @Nullable
  public Provider getItem() {
    return mItem;
  }

  /**
   * Default component; root supplies the layout parameters, and attachToRoot decides whether the
   * row is added to it right away.
   */
  @NonNull
  public static WaitingProviderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WaitingProviderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WaitingProviderItemBinding>inflateInternal(inflater, R.layout.waiting_provider_item, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the row is not attached and has no parent layout parameters.
   */
  @NonNull
  public static WaitingProviderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WaitingProviderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WaitingProviderItemBinding>inflateInternal(inflater, R.layout.waiting_provider_item, null, false, component);
  }

  /**
   * Binds a provider row view that already exists, using the default component.
   */
  @NonNull
  public static WaitingProviderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WaitingProviderItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (WaitingProviderItemBinding)bind(component, view, R.layout.waiting_provider_item);
  }
}
