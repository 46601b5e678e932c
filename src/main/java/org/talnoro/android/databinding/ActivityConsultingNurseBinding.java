/*
 * Gives typed access to the consulting nurse layout: the protected constructor stores the nurse
 * container LinearLayout and the included toolbar's binding in final fields. All static factories
 * end in ViewDataBinding.inflateInternal or bind with R.layout.activity_consulting_nurse, and
 * those without a component pass DataBindingUtil.getDefaultComponent(). The class is abstract, so
 * each factory returns a subclass instance.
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

/**
 * Binding for R.layout.activity_consulting_nurse: a toolbar over the consulting nurse row.
 */
public abstract class ActivityConsultingNurseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout consultingNurseContainer;

  /**
   * The toolbar include's binding, not a view; its views are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * _localFieldCount is 0 from the subclass, since the layout observes no fields.
   */
  protected ActivityConsultingNurseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout consultingNurseContainer,
      ToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consultingNurseContainer = consultingNurseContainer;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static ActivityConsultingNurseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the returned view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityConsultingNurseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConsultingNurseBinding>inflateInternal(inflater, R.layout.activity_consulting_nurse, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConsultingNurseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityConsultingNurseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No root: the view comes back unattached.
    return ViewDataBinding.<ActivityConsultingNurseBinding>inflateInternal(inflater, R.layout.activity_consulting_nurse, null, false, component);
  }

  public static ActivityConsultingNurseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityConsultingNurseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_consulting_nurse; the result is cast to
    // this type.
    return (ActivityConsultingNurseBinding)bind(component, view, R.layout.activity_consulting_nurse);
  }
}
