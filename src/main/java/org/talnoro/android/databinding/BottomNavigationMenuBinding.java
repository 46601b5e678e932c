/*
 * Exposes the five tab containers of the bottom menu as final fields, each fixed for the binding's
 * life. It offers static factories to inflate R.layout.bottom_navigation_menu, with or without a
 * parent, or to bind a view already inflated from it. The overloads that take no component pass
 * DataBindingUtil's default component to the deprecated ones, which call ViewDataBinding directly.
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
 * Binding for R.layout.bottom_navigation_menu: the five tabs of the main menu, each an icon over a label.
 */
public abstract class BottomNavigationMenuBinding extends ViewDataBinding {
  /**
   * Each container is filled once by the subclass constructor and is never reassigned.
   */
  @NonNull
  public final LinearLayout homeContainer;

  @NonNull
  public final LinearLayout idCardContainer;

  @NonNull
  public final LinearLayout myPlanContainer;

  @NonNull
  public final LinearLayout myhealthContainer;

  @NonNull
  public final LinearLayout pharmacyContainer;

  /**
   * Callers must pass the containers in this exact order. BottomNavigationMenuBindingImpl maps its
   * slots to this order, so reordering the parameters breaks that mapping.
   */
  protected BottomNavigationMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout homeContainer,
      LinearLayout idCardContainer,
      LinearLayout myPlanContainer,
      LinearLayout myhealthContainer,
      LinearLayout pharmacyContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeContainer = homeContainer;
    this.idCardContainer = idCardContainer;
    this.myPlanContainer = myPlanContainer;
    this.myhealthContainer = myhealthContainer;
    this.pharmacyContainer = pharmacyContainer;
  }

  @NonNull
  public static BottomNavigationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which stays null unless one was set globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static BottomNavigationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<BottomNavigationMenuBinding>inflateInternal(inflater, R.layout.bottom_navigation_menu, root, attachToRoot, component);
  }

  @NonNull
  public static BottomNavigationMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // This path inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static BottomNavigationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false yields a detached view whose layout params come from no parent.
    return ViewDataBinding.<BottomNavigationMenuBinding>inflateInternal(inflater, R.layout.bottom_navigation_menu, null, false, component);
  }

  public static BottomNavigationMenuBinding bind(@NonNull View view) {
    // view should be the root of a bottom_navigation_menu layout, because the cast in the overload
    // below assumes a binding of this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static BottomNavigationMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so a view bound to another layout would not fit here.
    return (BottomNavigationMenuBinding)bind(component, view, R.layout.bottom_navigation_menu);
  }
}
