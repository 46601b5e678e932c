/*
 * Declares the binding type for the license details layout: three final view fields, set once by
 * the constructor, and static factories that either inflate the layout or wrap a view that is
 * already inflated. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_license_details, and the bind overloads go through ViewDataBinding.bind with
 * the same layout id. Overloads without a component argument fill it in from
 * DataBindingUtil.getDefaultComponent.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public abstract class FragmentLicenseDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextViewCF licenseBodyText;

  /**
   * The toolbar comes from an included layout, so it is exposed as its own binding rather than as
   * a view.
   */
  @NonNull
  public final GncHeaderToolbarBinding licenseDescToolbar;

  @NonNull
  public final LinearLayout licenseDetailContainer;

  /**
   * _localFieldCount tells the base class how many observed fields to track; the concrete subclass
   * passes 1, for the toolbar.
   */
  protected FragmentLicenseDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewCF licenseBodyText, GncHeaderToolbarBinding licenseDescToolbar,
      LinearLayout licenseDetailContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.licenseBodyText = licenseBodyText;
    this.licenseDescToolbar = licenseDescToolbar;
    this.licenseDetailContainer = licenseDetailContainer;
  }

  @NonNull
  public static FragmentLicenseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLicenseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLicenseDetailsBinding>inflateInternal(inflater, R.layout.fragment_license_details, root, attachToRoot, component);
  }

  /**
   * Without a parent, the layout is inflated detached, using a null root and attachToRoot set to
   * false.
   */
  @NonNull
  public static FragmentLicenseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLicenseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLicenseDetailsBinding>inflateInternal(inflater, R.layout.fragment_license_details, null, false, component);
  }

  public static FragmentLicenseDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLicenseDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_license_details layout for the cast to hold.
    return (FragmentLicenseDetailsBinding)bind(component, view, R.layout.fragment_license_details);
  }
}
