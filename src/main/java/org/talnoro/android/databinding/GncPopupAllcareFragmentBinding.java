/*
 * Gives typed access to the views of the gnc_popup_allcare_fragment layout: an app bar holding an
 * included header toolbar and alert banner, a tab strip, a pager and the surrounding containers.
 * Instances come from the static inflate overloads or from bind on an already inflated root.
 * Overloads without a component argument fetch DataBindingUtil's default component and forward to
 * the ones that take it. The constructor stores each reference once.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import org.talnoro.android.R;
import org.talnoro.android.widgets.BottomSheetViewPager;

public abstract class GncPopupAllcareFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  /**
   * A nested binding of the included alert banner, not a view; the concrete subclass observes it
   * as local field 0.
   */
  @NonNull
  public final GncAlertBannerBinding banner;

  @NonNull
  public final ConstraintLayout mainConstraintLayout;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final TabLayout resultTabs;

  /**
   * A nested binding of the included header toolbar, observed by the concrete subclass as local
   * field 1.
   */
  @NonNull
  public final GncHeaderToolbarBinding toolbar;

  @NonNull
  public final BottomSheetViewPager viewpager;

  /**
   * The concrete subclass passes 2 as _localFieldCount, one for each observed included binding
   * (banner and toolbar).
   */
  protected GncPopupAllcareFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbar, GncAlertBannerBinding banner,
      ConstraintLayout mainConstraintLayout, CoordinatorLayout mainContent, TabLayout resultTabs,
      GncHeaderToolbarBinding toolbar, BottomSheetViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.banner = banner;
    this.mainConstraintLayout = mainConstraintLayout;
    this.mainContent = mainContent;
    this.resultTabs = resultTabs;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  /**
   * With attachToRoot false, root only lends layout parameters, and the caller adds the returned
   * root view itself.
   */
  @NonNull
  public static GncPopupAllcareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static GncPopupAllcareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.gnc_popup_allcare_fragment; the generic argument types the result, so no
    // cast is needed.
    return ViewDataBinding.<GncPopupAllcareFragmentBinding>inflateInternal(inflater, R.layout.gnc_popup_allcare_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static GncPopupAllcareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static GncPopupAllcareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless inflation: no container supplies layout parameters until the view is added
    // somewhere.
    return ViewDataBinding.<GncPopupAllcareFragmentBinding>inflateInternal(inflater, R.layout.gnc_popup_allcare_fragment, null, false, component);
  }

  /**
   * Reuses a view that already holds this layout instead of inflating it again.
   */
  public static GncPopupAllcareFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static GncPopupAllcareFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of gnc_popup_allcare_fragment.
    return (GncPopupAllcareFragmentBinding)bind(component, view, R.layout.gnc_popup_allcare_fragment);
  }
}
