/*
 * Declares the binding type for the licenses layout. It holds the layout's containers and chevron
 * images as public final fields and offers static helpers that inflate the layout or bind an
 * existing view. Each helper routes to the ViewDataBinding library with the activity_licenses
 * layout id. Overloads without a component argument fill in DataBindingUtil's default component.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public abstract class ActivityLicensesBinding extends ViewDataBinding {
  /**
   * Each view field is set once by the constructor from the subclass's slot array.
   */
  @NonNull
  public final RelativeLayout adobeContainer;

  @NonNull
  public final RelativeLayout apacheContainer;

  @NonNull
  public final RelativeLayout bsdContainer;

  @NonNull
  public final ImageView chevronAdobe;

  @NonNull
  public final ImageView chevronApache;

  @NonNull
  public final ImageView chevronBsd;

  @NonNull
  public final ImageView chevronChrome;

  @NonNull
  public final ImageView chevronMit;

  @NonNull
  public final RelativeLayout chromiumContainer;

  @NonNull
  public final RelativeLayout mitContainer;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass tracks. The view
   * arguments are stored as given, without checks.
   */
  protected ActivityLicensesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout adobeContainer, RelativeLayout apacheContainer, RelativeLayout bsdContainer,
      ImageView chevronAdobe, ImageView chevronApache, ImageView chevronBsd,
      ImageView chevronChrome, ImageView chevronMit, RelativeLayout chromiumContainer,
      RelativeLayout mitContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adobeContainer = adobeContainer;
    this.apacheContainer = apacheContainer;
    this.bsdContainer = bsdContainer;
    this.chevronAdobe = chevronAdobe;
    this.chevronApache = chevronApache;
    this.chevronBsd = chevronBsd;
    this.chevronChrome = chevronChrome;
    this.chevronMit = chevronMit;
    this.chromiumContainer = chromiumContainer;
    this.mitContainer = mitContainer;
  }

  /**
   * Delegates to the four-argument overload, supplying the default component.
   */
  @NonNull
  public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLicensesBinding>inflateInternal(inflater, R.layout.activity_licenses, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false inflates the layout without a parent, so the caller must attach the
    // returned root itself.
    return ViewDataBinding.<ActivityLicensesBinding>inflateInternal(inflater, R.layout.activity_licenses, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout and casts the result to this type.
   */
  public static ActivityLicensesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLicensesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLicensesBinding)bind(component, view, R.layout.activity_licenses);
  }
}
