/*
 * Gives typed access to the views of the gnc_popup_common_fragment layout. These include three
 * nested bindings for included layouts (alert banner, header toolbar and progress bar), a symptom
 * list RecyclerView, cost texts and a show-all-care button. Instances come from the static inflate
 * overloads, which inflate the layout fresh, or from bind on a view that already holds it.
 * Overloads without a component argument use DataBindingUtil's default component and forward to
 * the ones that take it. Each field is final and assigned once by the constructor.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.talnoro.android.R;
import org.talnoro.android.widgets.ButtonCF;
import org.talnoro.android.widgets.TextViewCF;

public abstract class GncPopupCommonFragmentBinding extends ViewDataBinding {
  /**
   * One of three fields that is a nested binding rather than a view; banner, header and progress
   * expose their included layouts' views through their own fields.
   */
  @NonNull
  public final GncAlertBannerBinding banner;

  @NonNull
  public final RelativeLayout contactMemberServiceHelp;

  @NonNull
  public final RelativeLayout frameLayout;

  @NonNull
  public final ButtonCF gncTvShowAllCare;

  @NonNull
  public final LinearLayout guidedCareBottomLayout;

  @NonNull
  public final GncHeaderToolbarBinding header;

  @NonNull
  public final ConstraintLayout mainConstraintLayout;

  @NonNull
  public final TextViewCF memberServiceHelpTv;

  @NonNull
  public final ProgressBarBinding progress;

  @NonNull
  public final RecyclerView rvSymptomsList;

  @NonNull
  public final TextViewCF tvCostComparisionTable;

  @NonNull
  public final TextViewCF tvCostDisclaimer;

  @NonNull
  public final TextViewCF tvSymptomHeading;

  /**
   * _localFieldCount comes from the concrete subclass; the remaining arguments arrive already cast
   * and are stored one per field.
   */
  protected GncPopupCommonFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GncAlertBannerBinding banner, RelativeLayout contactMemberServiceHelp,
      RelativeLayout frameLayout, ButtonCF gncTvShowAllCare, LinearLayout guidedCareBottomLayout,
      GncHeaderToolbarBinding header, ConstraintLayout mainConstraintLayout,
      TextViewCF memberServiceHelpTv, ProgressBarBinding progress, RecyclerView rvSymptomsList,
      TextViewCF tvCostComparisionTable, TextViewCF tvCostDisclaimer,
      TextViewCF tvSymptomHeading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.contactMemberServiceHelp = contactMemberServiceHelp;
    this.frameLayout = frameLayout;
    this.gncTvShowAllCare = gncTvShowAllCare;
    this.guidedCareBottomLayout = guidedCareBottomLayout;
    this.header = header;
    this.mainConstraintLayout = mainConstraintLayout;
    this.memberServiceHelpTv = memberServiceHelpTv;
    this.progress = progress;
    this.rvSymptomsList = rvSymptomsList;
    this.tvCostComparisionTable = tvCostComparisionTable;
    this.tvCostDisclaimer = tvCostDisclaimer;
    this.tvSymptomHeading = tvSymptomHeading;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; the caller adds the returned
   * root view itself.
   */
  @NonNull
  public static GncPopupCommonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static GncPopupCommonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.gnc_popup_common_fragment; the generic argument types the result, so no
    // cast is needed.
    return ViewDataBinding.<GncPopupCommonFragmentBinding>inflateInternal(inflater, R.layout.gnc_popup_common_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static GncPopupCommonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static GncPopupCommonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false makes this the parentless form of the four-argument
    // inflate.
    return ViewDataBinding.<GncPopupCommonFragmentBinding>inflateInternal(inflater, R.layout.gnc_popup_common_fragment, null, false, component);
  }

  /**
   * Reuses a view that already holds this layout instead of inflating it again.
   */
  public static GncPopupCommonFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static GncPopupCommonFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind resolves the binding from the layout id; the cast holds only when view
    // is the root of gnc_popup_common_fragment.
    return (GncPopupCommonFragmentBinding)bind(component, view, R.layout.gnc_popup_common_fragment);
  }
}
