/*
 * Holds final, typed references to the views of the activity_ben_usage_status layout, including
 * its spinners, its text views and the included toolbar binding. Every static inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with that layout id. Callers
 * therefore receive an instance of a concrete subclass, not this abstract type.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public abstract class ActivityBenUsageStatusBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextViewCF continueSearch;

  @NonNull
  public final TextViewCF glossary;

  @NonNull
  public final TextViewCF title;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final AppCompatSpinner type;

  @NonNull
  public final FrameLayout typeContainer;

  @NonNull
  public final TextViewCF typePlaceholder;

  @NonNull
  public final AppCompatSpinner year;

  /**
   * Subclasses pass in the views they have already located. _localFieldCount is the number of
   * child objects the base class watches for changes; the implementation passes 1, for the
   * toolbar.
   */
  protected ActivityBenUsageStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout content, TextViewCF continueSearch, TextViewCF glossary, TextViewCF title,
      ToolbarBinding toolbarLayout, AppCompatSpinner type, FrameLayout typeContainer,
      TextViewCF typePlaceholder, AppCompatSpinner year) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.continueSearch = continueSearch;
    this.glossary = glossary;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
    this.type = type;
    this.typeContainer = typeContainer;
    this.typePlaceholder = typePlaceholder;
    this.year = year;
  }

  @NonNull
  public static ActivityBenUsageStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the app-wide default binding component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBenUsageStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root. When root is null,
    // LayoutInflater attaches nothing.
    return ViewDataBinding.<ActivityBenUsageStatusBinding>inflateInternal(inflater, R.layout.activity_ben_usage_status, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBenUsageStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, like the three-argument form, but produces a detached view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBenUsageStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view is created detached, and the caller must
    // add the binding's root to a parent itself.
    return ViewDataBinding.<ActivityBenUsageStatusBinding>inflateInternal(inflater, R.layout.activity_ben_usage_status, null, false, component);
  }

  public static ActivityBenUsageStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBenUsageStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of this layout, because the base bind looks up the binding by this
    // layout id and the cast assumes the result matches.
    return (ActivityBenUsageStatusBinding)bind(component, view, R.layout.activity_ben_usage_status);
  }
}
