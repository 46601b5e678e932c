/*
 * Declares the typed handle for the activity_eob_details layout. It exposes the title, claim
 * details, total and error texts, the info and content containers, a payment summary panel, and
 * three nested bindings for the bottom panel, the progress bar and the toolbar. Static inflate and
 * bind methods pass R.layout.activity_eob_details to ViewDataBinding helpers, which construct the
 * concrete subclass. The overloads without a component use DataBindingUtil.getDefaultComponent().
 * Every field is final and assigned once in the constructor.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public abstract class ActivityEobDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextViewCF claimDetails;

  @NonNull
  public final LinearLayout content;

  /**
   * Nested binding for an included layout; its views are reached through this object rather than
   * directly.
   */
  @NonNull
  public final EobBotPanelBinding eobBotPanel;

  @NonNull
  public final EobProgressBarBinding eobProgressBarLayout;

  @NonNull
  public final TextViewCF errorText;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final RelativeLayout paymentSummary;

  @NonNull
  public final TextViewCF title;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final TextViewCF total;

  /**
   * Parameters are positional; a subclass passes its views in this exact order, so reordering one
   * misassigns every later field.
   */
  protected ActivityEobDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextViewCF claimDetails, LinearLayout content,
      EobBotPanelBinding eobBotPanel, EobProgressBarBinding eobProgressBarLayout,
      TextViewCF errorText, LinearLayout infoContainer, RelativeLayout paymentSummary,
      TextViewCF title, ToolbarBinding toolbarLayout, TextViewCF total) {
    super(_bindingComponent, _root, _localFieldCount);
    this.claimDetails = claimDetails;
    this.content = content;
    this.eobBotPanel = eobBotPanel;
    this.eobProgressBarLayout = eobProgressBarLayout;
    this.errorText = errorText;
    this.infoContainer = infoContainer;
    this.paymentSummary = paymentSummary;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
    this.total = total;
  }

  @NonNull
  public static ActivityEobDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEobDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view joins root; otherwise root
    // only supplies layout parameters.
    return ViewDataBinding.<ActivityEobDetailsBinding>inflateInternal(inflater, R.layout.activity_eob_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEobDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEobDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false leave the returned root view detached for the caller to
    // add.
    return ViewDataBinding.<ActivityEobDetailsBinding>inflateInternal(inflater, R.layout.activity_eob_details, null, false, component);
  }

  public static ActivityEobDetailsBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEobDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from activity_eob_details.
    return (ActivityEobDetailsBinding)bind(component, view, R.layout.activity_eob_details);
  }
}
