/*
 * Gives typed access to R.layout.activity_transfer_prescription: a FrameLayout content area and
 * the binding of the included toolbar. The static factories inflate the layout, with or without a
 * parent, or bind a view already inflated from it. Each one reaches inflateInternal or bind with
 * this layout id, and overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). The two final fields are set once, by the subclass
 * constructor, before it triggers any binding.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

/**
 * Binding for R.layout.activity_transfer_prescription: a toolbar over the frame the transfer steps are shown in.
 */
public abstract class ActivityTransferPrescriptionBinding extends ViewDataBinding {
  /**
   * Found by id content; it is slot 2 in ActivityTransferPrescriptionBindingImpl.
   */
  @NonNull
  public final FrameLayout content;

  /**
   * Slot 1. It is a child binding whose own fields give access to the toolbar's views.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * The order content, toolbarLayout is the order in which the subclass passes its slots 2 and 1.
   */
  protected ActivityTransferPrescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout content,
      ToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static ActivityTransferPrescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityTransferPrescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTransferPrescriptionBinding>inflateInternal(inflater, R.layout.activity_transfer_prescription, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTransferPrescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityTransferPrescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTransferPrescriptionBinding>inflateInternal(inflater, R.layout.activity_transfer_prescription, null, false, component);
  }

  public static ActivityTransferPrescriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityTransferPrescriptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding that bind returns to this layout's type.
    return (ActivityTransferPrescriptionBinding)bind(component, view, R.layout.activity_transfer_prescription);
  }
}
