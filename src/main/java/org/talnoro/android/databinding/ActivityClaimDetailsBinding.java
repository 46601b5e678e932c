/*
 * Gives typed access to the views of the claim details layout: the constructor stores the
 * back-to-list text, the content LinearLayout and the bindings of the included EOB panel and
 * toolbar in final fields. Every static factory ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.activity_claim_details, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The constructor is protected and the class abstract, so
 * instances come only from these factories, as a subclass.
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
 * Binding for R.layout.activity_claim_details. The claim blocks are added to content between its two dividers.
 */
public abstract class ActivityClaimDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextViewCF backToList;

  @NonNull
  public final LinearLayout content;

  /**
   * A nested binding, not a view: the panel's own views are reached through its fields.
   */
  @NonNull
  public final EobBotPanelBinding eobBotPanel;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * The subclass passes 0 for _localFieldCount, as the layout observes no fields.
   */
  protected ActivityClaimDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewCF backToList,
      LinearLayout content,
      EobBotPanelBinding eobBotPanel,
      ToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToList = backToList;
    this.content = content;
    this.eobBotPanel = eobBotPanel;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the view is left unattached,
   * following LayoutInflater's rules.
   */
  @NonNull
  public static ActivityClaimDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityClaimDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityClaimDetailsBinding>inflateInternal(inflater, R.layout.activity_claim_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClaimDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityClaimDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attach, the root view's XML layout parameters have no parent to
    // apply to.
    return ViewDataBinding.<ActivityClaimDetailsBinding>inflateInternal(inflater, R.layout.activity_claim_details, null, false, component);
  }

  public static ActivityClaimDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityClaimDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityClaimDetailsBinding)bind(component, view, R.layout.activity_claim_details);
  }
}
