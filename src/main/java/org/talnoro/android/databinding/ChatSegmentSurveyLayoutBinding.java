/*
 * Stands for the survey segment of the chat layout, and exposes no views beyond the root that
 * ViewDataBinding already holds. Its static methods inflate R.layout.chat_segment_survey_layout,
 * with or without a parent, or attach to a view already inflated from it. The overloads without a
 * component take DataBindingUtil's default component and forward it to the deprecated ones.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

/**
 * Binding for R.layout.chat_segment_survey_layout.
 */
public abstract class ChatSegmentSurveyLayoutBinding extends ViewDataBinding {
  /**
   * Only the base fields are set here; the local field count comes from the subclass.
   */
  protected ChatSegmentSurveyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ChatSegmentSurveyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ChatSegmentSurveyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view is added to root; when false, root only supplies
    // layout params.
    return ViewDataBinding.<ChatSegmentSurveyLayoutBinding>inflateInternal(inflater, R.layout.chat_segment_survey_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ChatSegmentSurveyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ChatSegmentSurveyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Both null and false are fixed here, so the caller must add the returned root to a parent.
    return ViewDataBinding.<ChatSegmentSurveyLayoutBinding>inflateInternal(inflater, R.layout.chat_segment_survey_layout, null, false, component);
  }

  public static ChatSegmentSurveyLayoutBinding bind(@NonNull View view) {
    // view is expected to be the root of this layout, since the overload below casts its result to
    // this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ChatSegmentSurveyLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting to this type fails if the view's binding is of another layout's class.
    return (ChatSegmentSurveyLayoutBinding)bind(component, view, R.layout.chat_segment_survey_layout);
  }
}
