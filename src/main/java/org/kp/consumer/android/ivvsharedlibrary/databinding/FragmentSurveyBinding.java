/*
 * Holds typed references to the rating bar, three check boxes, two buttons and two text views of
 * the fragment_survey layout. It declares no bound variables, so callers read and write these
 * views directly. The static inflate and bind overloads all use the fragment_survey layout id, and
 * the ones without a component use DataBindingUtil.getDefaultComponent(). Every view field is
 * final and assigned once by the constructor.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.kp.consumer.android.ivvsharedlibrary.R;

public abstract class FragmentSurveyBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox audioQuality;

  @NonNull
  public final CheckBox easeQuality;

  @NonNull
  public final Button skipQuality;

  @NonNull
  public final Button submitQuality;

  @NonNull
  public final TextView surveyHelpdesk;

  /**
   * Rating input; the check boxes below sit beside it as separate view references.
   */
  @NonNull
  public final RatingBar surveyRating;

  @NonNull
  public final TextView tvSurveyFragTitleText;

  @NonNull
  public final CheckBox videoQuality;

  /**
   * A subclass supplies the views after locating them in the inflated hierarchy; _localFieldCount
   * is the number of observable fields it tracks.
   */
  protected FragmentSurveyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox audioQuality, CheckBox easeQuality, Button skipQuality, Button submitQuality,
      TextView surveyHelpdesk, RatingBar surveyRating, TextView tvSurveyFragTitleText,
      CheckBox videoQuality) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioQuality = audioQuality;
    this.easeQuality = easeQuality;
    this.skipQuality = skipQuality;
    this.submitQuality = submitQuality;
    this.surveyHelpdesk = surveyHelpdesk;
    this.surveyRating = surveyRating;
    this.tvSurveyFragTitleText = tvSurveyFragTitleText;
    this.videoQuality = videoQuality;
  }

  /**
   * Inflates with the default component, adding the result to root when attachToRoot is true.
   */
  @NonNull
  public static FragmentSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated path with an explicit component; the layout stays fixed to fragment_survey.
   */
  @NonNull
  @Deprecated
  public static FragmentSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSurveyBinding>inflateInternal(inflater, R.layout.fragment_survey, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller attaches the root view.
   */
  @NonNull
  @Deprecated
  public static FragmentSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSurveyBinding>inflateInternal(inflater, R.layout.fragment_survey, null, false, component);
  }

  /**
   * Binds an already inflated view instead of creating one.
   */
  @NonNull
  public static FragmentSurveyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast only succeeds for a view inflated from fragment_survey.
   */
  @NonNull
  @Deprecated
  public static FragmentSurveyBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSurveyBinding)bind(component, view, R.layout.fragment_survey);
  }
}
