/*
 * Holds final, typed references to the views of the activity_chat layout: the container and bottom
 * views, a scroll view with a message list and a progress bar, and bindings for the included
 * toolbar, three top segments, a message area and a survey area. Every static inflate and bind
 * overload ends in ViewDataBinding with that layout id. Callers therefore receive an instance of a
 * concrete subclass.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.talnoro.android.R;

public abstract class ActivityChatBinding extends ViewDataBinding {
  @NonNull
  public final View chatSegmentBottomLayout;

  @NonNull
  public final MessageRecieveBinding chatSegmentMessageLayout;

  @NonNull
  public final LayoutSurveyChatBinding chatSegmentSurveyLayout;

  @NonNull
  public final ChatSegmentTopLayout1Binding chatSegmentTopLayout1;

  @NonNull
  public final ChatSegmentTopLayout2Binding chatSegmentTopLayout2;

  @NonNull
  public final ChatSegmentTopLayout3Binding chatSegmentTopLayout3;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final GenesysToolbarBinding genesysToolbar;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvMessageList;

  /**
   * Subclasses pass the views in this order after the three base arguments.
   * chatSegmentBottomLayout is typed only as View, so any view class in that position fits.
   */
  protected ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View chatSegmentBottomLayout, MessageRecieveBinding chatSegmentMessageLayout,
      LayoutSurveyChatBinding chatSegmentSurveyLayout,
      ChatSegmentTopLayout1Binding chatSegmentTopLayout1,
      ChatSegmentTopLayout2Binding chatSegmentTopLayout2,
      ChatSegmentTopLayout3Binding chatSegmentTopLayout3, ConstraintLayout containerLayout,
      GenesysToolbarBinding genesysToolbar, NestedScrollView nestedScrollView,
      ProgressBar progressBar, RecyclerView rvMessageList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatSegmentBottomLayout = chatSegmentBottomLayout;
    this.chatSegmentMessageLayout = chatSegmentMessageLayout;
    this.chatSegmentSurveyLayout = chatSegmentSurveyLayout;
    this.chatSegmentTopLayout1 = chatSegmentTopLayout1;
    this.chatSegmentTopLayout2 = chatSegmentTopLayout2;
    this.chatSegmentTopLayout3 = chatSegmentTopLayout3;
    this.containerLayout = containerLayout;
    this.genesysToolbar = genesysToolbar;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.rvMessageList = rvMessageList;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the app-wide default binding component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, nothing is attached, whatever attachToRoot says.
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component but always produces a detached view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is created detached, so the caller must add the binding's root to a parent itself.
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, null, false, component);
  }

  public static ActivityChatBinding bind(@NonNull View view) {
    // Binds a view that already exists, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of the activity_chat layout, because the cast assumes the base bind
    // found a binding for this layout id.
    return (ActivityChatBinding)bind(component, view, R.layout.activity_chat);
  }
}
