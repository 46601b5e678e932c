/*
 * Gives typed access to the claim status layout's views: the protected constructor stores three
 * LinearLayout containers, two TextViewCF labels and the included toolbar's binding in final
 * fields. All static factories end in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_claim_details_status, and the overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). Being abstract with a protected constructor, the class is
 * only obtained through these factories.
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

/**
 * Binding for R.layout.activity_claim_details_status. groupView holds the three group info rows.
 */
public abstract class ActivityClaimDetailsStatusBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout groupView;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextViewCF manualAdjustmentLabel;

  @NonNull
  public final TextViewCF title;

  /**
   * The toolbar include's binding; its views are reached through its own fields.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final LinearLayout totalContainer;

  /**
   * A subclass must pass the views in this parameter order, and the casts in the subclass follow
   * it.
   */
  protected ActivityClaimDetailsStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout groupView,
      LinearLayout infoContainer,
      TextViewCF manualAdjustmentLabel,
      TextViewCF title,
      ToolbarBinding toolbarLayout,
      LinearLayout totalContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupView = groupView;
    this.infoContainer = infoContainer;
    this.manualAdjustmentLabel = manualAdjustmentLabel;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
    this.totalContainer = totalContainer;
  }

  @NonNull
  public static ActivityClaimDetailsStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form so every inflate path applies the same default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityClaimDetailsStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityClaimDetailsStatusBinding>inflateInternal(inflater, R.layout.activity_claim_details_status, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClaimDetailsStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityClaimDetailsStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No root: the view is returned unattached and its XML layout parameters have no parent to
    // apply to.
    return ViewDataBinding.<ActivityClaimDetailsStatusBinding>inflateInternal(inflater, R.layout.activity_claim_details_status, null, false, component);
  }

  public static ActivityClaimDetailsStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityClaimDetailsStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_claim_details_status; the result is cast
    // to this type.
    return (ActivityClaimDetailsStatusBinding)bind(component, view, R.layout.activity_claim_details_status);
  }
}
