/*
 * Abstract typed holder for the views of the activity_video layout: an app bar, a RadioGroup of
 * four RadioButtons, a progress bar, several FrameLayout containers and plain content views.
 * Callers get instances from the static inflate or bind methods, which pass
 * R.layout.activity_video to ViewDataBinding so the registered mapper builds
 * ActivityVideoBindingImpl. That subclass finds the views and hands them to the constructor, which
 * stores each one in a public final field.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import org.kp.consumer.android.ivvsharedlibrary.R;

public abstract class ActivityVideoBinding extends ViewDataBinding {
  @NonNull
  public final View audioContentLayout;

  @NonNull
  public final FrameLayout chatFragment;

  @NonNull
  public final RadioButton chatTab;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout helpFragment;

  @NonNull
  public final RadioButton helpTab;

  @NonNull
  public final RadioButton homeTab;

  @NonNull
  public final FrameLayout participantsFragment;

  @NonNull
  public final RadioButton participantsTab;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final FrameLayout surveyFragment;

  @NonNull
  public final RadioGroup tabs;

  @NonNull
  public final View toolbar;

  @NonNull
  public final View videoContentLayout;

  @NonNull
  public final CoordinatorLayout videoLayout;

  @NonNull
  public final AppBarLayout videoTopbarLayout;

  @NonNull
  public final FrameLayout workFragmentLayout;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and
   * ActivityVideoBindingImpl passes 0. The views arrive in this parameter order and are stored
   * unchanged, so the subclass's argument order must match.
   */
  protected ActivityVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View audioContentLayout, FrameLayout chatFragment, RadioButton chatTab,
      ConstraintLayout constraintLayout, FrameLayout helpFragment, RadioButton helpTab,
      RadioButton homeTab, FrameLayout participantsFragment, RadioButton participantsTab,
      ProgressBar progressCircular, FrameLayout surveyFragment, RadioGroup tabs, View toolbar,
      View videoContentLayout, CoordinatorLayout videoLayout, AppBarLayout videoTopbarLayout,
      FrameLayout workFragmentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioContentLayout = audioContentLayout;
    this.chatFragment = chatFragment;
    this.chatTab = chatTab;
    this.constraintLayout = constraintLayout;
    this.helpFragment = helpFragment;
    this.helpTab = helpTab;
    this.homeTab = homeTab;
    this.participantsFragment = participantsFragment;
    this.participantsTab = participantsTab;
    this.progressCircular = progressCircular;
    this.surveyFragment = surveyFragment;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.videoContentLayout = videoContentLayout;
    this.videoLayout = videoLayout;
    this.videoTopbarLayout = videoTopbarLayout;
    this.workFragmentLayout = workFragmentLayout;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent(), so the result is the same as calling the
    // four-argument form with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_video under root, attaching it only when
    // attachToRoot is true, and builds the binding through the mapper. The cast relies on the
    // mapper returning ActivityVideoBindingImpl for this layout.
    return ViewDataBinding.<ActivityVideoBinding>inflateInternal(inflater, R.layout.activity_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view is inflated without a parent, so no
    // parent-derived layout params are applied.
    return ViewDataBinding.<ActivityVideoBinding>inflateInternal(inflater, R.layout.activity_video, null, false, component);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view's tag must be "layout/activity_video_0", or DataBinderMapperImpl throws an
    // IllegalArgumentException.
    return (ActivityVideoBinding)bind(component, view, R.layout.activity_video);
  }
}
