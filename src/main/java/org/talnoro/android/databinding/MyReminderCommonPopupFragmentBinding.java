/*
 * Declares the typed view holder for the my_reminder_common_popup_fragment layout. Public final
 * fields give direct access to its views and to the included header toolbar binding. Static
 * factories produce an instance either by inflating that layout or by wrapping a view that is
 * already inflated. A concrete subclass resolves and casts the views, then passes them through the
 * protected constructor.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.BottomSheetViewPager;
import org.talnoro.android.widgets.TextViewCF;

public abstract class MyReminderCommonPopupFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintPreventive;

  @NonNull
  public final ConstraintLayout constraintRemainders;

  @NonNull
  public final TextViewCF healthRemindersBadge;

  @NonNull
  public final TextViewCF healthRemindersText;

  @NonNull
  public final ImageView ivPreventiveIcon;

  @NonNull
  public final ImageView ivRemindersIcon;

  @NonNull
  public final ConstraintLayout mainConstraintLayout;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final TextViewCF preventiveBadge;

  @NonNull
  public final ImageView preventiveChevron;

  @NonNull
  public final TextViewCF preventiveText;

  @NonNull
  public final ImageView remindersChevron;

  @NonNull
  public final LinearLayout todoContainer;

  /**
   * Holds the binding of an included layout rather than a view, so the header's own views are
   * reached through this object's fields.
   */
  @NonNull
  public final GncHeaderToolbarBinding toolbar;

  @NonNull
  public final TextViewCF tvCompletedEducation;

  @NonNull
  public final TextViewCF tvPreventiveDescription;

  @NonNull
  public final TextViewCF tvRemindersDescription;

  @NonNull
  public final TextViewCF tvTrackMyHealth;

  @NonNull
  public final BottomSheetViewPager viewpager;

  /**
   * Arguments are positional, and several share a type, such as the ConstraintLayout, ImageView
   * and TextViewCF groups. Their order must therefore match the field order: swapping two
   * arguments of the same type would still compile but store the wrong views. _localFieldCount
   * tells the base class how many observed field slots to keep.
   */
  protected MyReminderCommonPopupFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintPreventive,
      ConstraintLayout constraintRemainders, TextViewCF healthRemindersBadge,
      TextViewCF healthRemindersText, ImageView ivPreventiveIcon, ImageView ivRemindersIcon,
      ConstraintLayout mainConstraintLayout, CoordinatorLayout mainContent,
      TextViewCF preventiveBadge, ImageView preventiveChevron, TextViewCF preventiveText,
      ImageView remindersChevron, LinearLayout todoContainer, GncHeaderToolbarBinding toolbar,
      TextViewCF tvCompletedEducation, TextViewCF tvPreventiveDescription,
      TextViewCF tvRemindersDescription, TextViewCF tvTrackMyHealth,
      BottomSheetViewPager viewpager) {
    // The base constructor must run first. Each field is then assigned exactly once and is final,
    // so a reference read later stays the same for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintPreventive = constraintPreventive;
    this.constraintRemainders = constraintRemainders;
    this.healthRemindersBadge = healthRemindersBadge;
    this.healthRemindersText = healthRemindersText;
    this.ivPreventiveIcon = ivPreventiveIcon;
    this.ivRemindersIcon = ivRemindersIcon;
    this.mainConstraintLayout = mainConstraintLayout;
    this.mainContent = mainContent;
    this.preventiveBadge = preventiveBadge;
    this.preventiveChevron = preventiveChevron;
    this.preventiveText = preventiveText;
    this.remindersChevron = remindersChevron;
    this.todoContainer = todoContainer;
    this.toolbar = toolbar;
    this.tvCompletedEducation = tvCompletedEducation;
    this.tvPreventiveDescription = tvPreventiveDescription;
    this.tvRemindersDescription = tvRemindersDescription;
    this.tvTrackMyHealth = tvTrackMyHealth;
    this.viewpager = viewpager;
  }

  /**
   * Uses the default component. With attachToParent true the inflated tree is added to parent;
   * with false, parent only supplies layout parameters for the root.
   */
  @NonNull
  public static MyReminderCommonPopupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyReminderCommonPopupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout by its resource id and returns the binding created for
    // it, typed as this class.
    return ViewDataBinding.<MyReminderCommonPopupFragmentBinding>inflateInternal(inflater, R.layout.my_reminder_common_popup_fragment, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static MyReminderCommonPopupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyReminderCommonPopupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MyReminderCommonPopupFragmentBinding>inflateInternal(inflater, R.layout.my_reminder_common_popup_fragment, null, false, component);
  }

  /**
   * Use this for a view inflated from this layout by other means; it wraps the existing views
   * instead of inflating new ones.
   */
  @NonNull
  public static MyReminderCommonPopupFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyReminderCommonPopupFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing the layout id lets the library choose the binding for this specific layout; the
    // result is then cast to this type.
    return (MyReminderCommonPopupFragmentBinding)bind(component, view, R.layout.my_reminder_common_popup_fragment);
  }
}
