/*
 * Declares the typed view fields of the activity_exp_of_benefits layout and the static factories
 * that inflate or bind it. The fields include a toolbar include, a progress-bar include, page
 * controls, spinners and text views. ActivityExpOfBenefitsBindingImpl resolves each field from its
 * binding array and hands it to the protected constructor, which only stores it. Non-deprecated
 * factories route through the deprecated ones with DataBindingUtil's default component.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public abstract class ActivityExpOfBenefitsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextViewCF curPageText;

  @NonNull
  public final TextViewCF dateRangeState;

  @NonNull
  public final AppCompatSpinner endMonth;

  @NonNull
  public final AppCompatSpinner endYear;

  /**
   * Unlike the other fields, this one is marked Nullable, so check it before use.
   */
  @Nullable
  public final EobProgressBarBinding eobProgressBarLayout;

  @NonNull
  public final TextViewCF errorText;

  @NonNull
  public final TextViewCF findStatements;

  @NonNull
  public final TextViewCF message;

  @NonNull
  public final AppCompatImageView nextPage;

  @NonNull
  public final LinearLayout paginationContainer;

  @NonNull
  public final AppCompatImageView prevPage;

  @NonNull
  public final AppCompatSpinner startMonth;

  @NonNull
  public final AppCompatSpinner startYear;

  @NonNull
  public final TextViewCF title;

  /**
   * This is an included binding, not a view; its own views are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Every argument is stored unchanged. Several share a type, so the subclass must keep this exact
   * order. For example, endMonth and endYear are both AppCompatSpinner, and swapping them would
   * still compile.
   */
  protected ActivityExpOfBenefitsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, LinearLayout content, TextViewCF curPageText,
      TextViewCF dateRangeState, AppCompatSpinner endMonth, AppCompatSpinner endYear,
      EobProgressBarBinding eobProgressBarLayout, TextViewCF errorText, TextViewCF findStatements,
      TextViewCF message, AppCompatImageView nextPage, LinearLayout paginationContainer,
      AppCompatImageView prevPage, AppCompatSpinner startMonth, AppCompatSpinner startYear,
      TextViewCF title, ToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.content = content;
    this.curPageText = curPageText;
    this.dateRangeState = dateRangeState;
    this.endMonth = endMonth;
    this.endYear = endYear;
    this.eobProgressBarLayout = eobProgressBarLayout;
    this.errorText = errorText;
    this.findStatements = findStatements;
    this.message = message;
    this.nextPage = nextPage;
    this.paginationContainer = paginationContainer;
    this.prevPage = prevPage;
    this.startMonth = startMonth;
    this.startYear = startYear;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static ActivityExpOfBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ActivityExpOfBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root. With false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityExpOfBenefitsBinding>inflateInternal(inflater, R.layout.activity_exp_of_benefits, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityExpOfBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityExpOfBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach, so the returned root view is detached.
    return ViewDataBinding.<ActivityExpOfBenefitsBinding>inflateInternal(inflater, R.layout.activity_exp_of_benefits, null, false, component);
  }

  public static ActivityExpOfBenefitsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityExpOfBenefitsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_exp_of_benefits layout, since the result is cast to
    // this type.
    return (ActivityExpOfBenefitsBinding) bind(component, view, R.layout.activity_exp_of_benefits);
  }
}
