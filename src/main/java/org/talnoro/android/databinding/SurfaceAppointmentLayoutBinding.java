/*
 * Gives typed access to the views of the surface_appointment_layout resource. Each view with an id
 * gets one final public field, and static factories either inflate the layout or wrap a view that
 * already holds it. Each factory without a component argument fetches the default binding
 * component and delegates to the overload that takes one. That overload hands the layout resource
 * id to ViewDataBinding, which supplies the concrete subclass that fills the fields.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public abstract class SurfaceAppointmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout surfaceAppointmentContainer;

  @NonNull
  public final TextViewCF surfaceAppointmentEarlierLbl;

  @NonNull
  public final RelativeLayout surfaceAppointmentHeader;

  @NonNull
  public final ImageView surfaceAppointmentItemIconButton;

  @NonNull
  public final TextViewCF surfaceAppointmentLbl;

  @NonNull
  public final TextViewCF surfaceAppointmentProviderAddress;

  @NonNull
  public final TextViewCF surfaceAppointmentProviderName;

  @NonNull
  public final LinearLayout surfaceAppointmentTextContainer;

  @NonNull
  public final TextViewCF surfaceAppointmentViewAll;

  @NonNull
  public final TextViewCF visitTitle;

  /**
   * Receives the found views in a fixed parameter order, and callers must keep that order. Six of
   * the ten parameters are TextViewCF, so a swap still compiles but stores the wrong view in a
   * field.
   */
  protected SurfaceAppointmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout surfaceAppointmentContainer,
      TextViewCF surfaceAppointmentEarlierLbl, RelativeLayout surfaceAppointmentHeader,
      ImageView surfaceAppointmentItemIconButton, TextViewCF surfaceAppointmentLbl,
      TextViewCF surfaceAppointmentProviderAddress, TextViewCF surfaceAppointmentProviderName,
      LinearLayout surfaceAppointmentTextContainer, TextViewCF surfaceAppointmentViewAll,
      TextViewCF visitTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.surfaceAppointmentContainer = surfaceAppointmentContainer;
    this.surfaceAppointmentEarlierLbl = surfaceAppointmentEarlierLbl;
    this.surfaceAppointmentHeader = surfaceAppointmentHeader;
    this.surfaceAppointmentItemIconButton = surfaceAppointmentItemIconButton;
    this.surfaceAppointmentLbl = surfaceAppointmentLbl;
    this.surfaceAppointmentProviderAddress = surfaceAppointmentProviderAddress;
    this.surfaceAppointmentProviderName = surfaceAppointmentProviderName;
    this.surfaceAppointmentTextContainer = surfaceAppointmentTextContainer;
    this.surfaceAppointmentViewAll = surfaceAppointmentViewAll;
    this.visitTitle = visitTitle;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the new views are not added
   * to it.
   */
  @NonNull
  public static SurfaceAppointmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SurfaceAppointmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, cast to this type.
    return ViewDataBinding.<SurfaceAppointmentLayoutBinding>inflateInternal(inflater, R.layout.surface_appointment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SurfaceAppointmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SurfaceAppointmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false inflates with no parent, so no container supplies layout parameters.
    return ViewDataBinding.<SurfaceAppointmentLayoutBinding>inflateInternal(inflater, R.layout.surface_appointment_layout, null, false, component);
  }

  /**
   * Wraps an existing view inflated from this layout, for example by a plain LayoutInflater, using
   * the default component.
   */
  public static SurfaceAppointmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SurfaceAppointmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by R.layout.surface_appointment_layout, which is why casting the result
    // to this type holds.
    return (SurfaceAppointmentLayoutBinding)bind(component, view, R.layout.surface_appointment_layout);
  }
}
