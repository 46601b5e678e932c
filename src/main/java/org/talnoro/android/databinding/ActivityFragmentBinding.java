/*
 * Declares the typed fields of the activity_fragment layout, a drawer layout, a frame container
 * and several included bindings, along with the static factories that inflate or bind it. The
 * protected constructor only stores what a subclass passes in. Non-deprecated factories route
 * through the deprecated ones with DataBindingUtil's default component.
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
import androidx.drawerlayout.widget.DrawerLayout;

import org.talnoro.android.R;

public abstract class ActivityFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding appBar;

  /**
   * banner, navigationMenu and navigationViewId are marked Nullable, unlike appBar, so check them
   * before use.
   */
  @Nullable
  public final GncAlertBannerBinding banner;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DrawerLayout drawerLayout;

  @Nullable
  public final BottomNavigationMenuBinding navigationMenu;

  @Nullable
  public final NavigationViewBinding navigationViewId;

  /**
   * Stores each argument unchanged; the local field count goes straight to ViewDataBinding.
   */
  protected ActivityFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding appBar, GncAlertBannerBinding banner, FrameLayout container,
      DrawerLayout drawerLayout, BottomNavigationMenuBinding navigationMenu,
      NavigationViewBinding navigationViewId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.banner = banner;
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.navigationMenu = navigationMenu;
    this.navigationViewId = navigationViewId;
  }

  @NonNull
  public static ActivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ActivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root. With false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityFragmentBinding>inflateInternal(inflater, R.layout.activity_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach, so the returned root view is detached.
    return ViewDataBinding.<ActivityFragmentBinding>inflateInternal(inflater, R.layout.activity_fragment, null, false, component);
  }

  public static ActivityFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_fragment layout, since the result is cast to this
    // type.
    return (ActivityFragmentBinding) bind(component, view, R.layout.activity_fragment);
  }
}
