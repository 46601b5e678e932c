/*
 * Holds the three text views of the activity_error_alert_dialog layout, with static factories that
 * either inflate that layout or bind a view that is already inflated. Each non-deprecated factory
 * passes DataBindingUtil's default component to its deprecated twin, which calls into
 * ViewDataBinding. ActivityErrorAlertDialogBindingImpl fills the fields through the protected
 * constructor.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public abstract class ActivityErrorAlertDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextViewCF btnSignout;

  @NonNull
  public final TextViewCF tvChatErrorDesc;

  @NonNull
  public final TextViewCF tvHeaderText;

  /**
   * Stores the views found by the subclass as they are. The local field count goes straight to
   * ViewDataBinding.
   */
  protected ActivityErrorAlertDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewCF btnSignout, TextViewCF tvChatErrorDesc, TextViewCF tvHeaderText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSignout = btnSignout;
    this.tvChatErrorDesc = tvChatErrorDesc;
    this.tvHeaderText = tvHeaderText;
  }

  public static ActivityErrorAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ActivityErrorAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ActivityErrorAlertDialogBinding>inflateInternal(inflater, R.layout.activity_error_alert_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityErrorAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityErrorAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<ActivityErrorAlertDialogBinding>inflateInternal(inflater, R.layout.activity_error_alert_dialog, null, false, component);
  }

  public static ActivityErrorAlertDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityErrorAlertDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_error_alert_dialog layout, since the result is cast
    // to this type.
    return (ActivityErrorAlertDialogBinding) bind(component, view, R.layout.activity_error_alert_dialog);
  }
}
