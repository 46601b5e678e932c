/*
 * Gives typed access to the views of the toolbar layout resource. Each view with an id gets one
 * final public field, and static factories either inflate that layout or wrap a view already
 * holding it. The factories lacking a component argument fetch the default binding component and
 * delegate to the overload that takes one, which passes R.layout.toolbar to ViewDataBinding. The
 * concrete subclass then fills the fields through the protected constructor.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public abstract class ToolbarBinding extends ViewDataBinding {
  @NonNull
  public final TextViewCF actionBtn;

  @NonNull
  public final ImageView ghLeftImage;

  @NonNull
  public final TextViewCF ghtitle;

  @NonNull
  public final RelativeLayout messageContainer;

  @NonNull
  public final ImageView messagesContainerTopBar;

  @NonNull
  public final TextViewCF messagesToolbarBadge;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextViewCF twoFaTitle;

  /**
   * Parameters arrive in a fixed order. Four are TextViewCF and two are ImageView, so a swap
   * compiles but binds the wrong view.
   */
  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewCF actionBtn, ImageView ghLeftImage, TextViewCF ghtitle,
      RelativeLayout messageContainer, ImageView messagesContainerTopBar,
      TextViewCF messagesToolbarBadge, Toolbar toolbar, TextViewCF twoFaTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBtn = actionBtn;
    this.ghLeftImage = ghLeftImage;
    this.ghtitle = ghtitle;
    this.messageContainer = messageContainer;
    this.messagesContainerTopBar = messagesContainerTopBar;
    this.messagesToolbarBadge = messagesToolbarBadge;
    this.toolbar = toolbar;
    this.twoFaTitle = twoFaTitle;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated views stay
   * unattached.
   */
  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so nothing is attached and no container supplies layout parameters.
    return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.toolbar, null, false, component);
  }

  /**
   * Wraps an already inflated toolbar view, using the default component.
   */
  public static ToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding by R.layout.toolbar, which is why the cast to this type
    // holds.
    return (ToolbarBinding)bind(component, view, R.layout.toolbar);
  }
}
