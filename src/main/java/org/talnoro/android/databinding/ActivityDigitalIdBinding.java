/*
 * Declares the typed handle for the activity_digital_id layout: two zoomable PhotoView images with
 * enlarge labels, a call-action button, an unavailable-feature panel, a success panel, a message
 * text, dividers and nested toolbar and progress bar bindings. Static inflate and bind methods
 * pass R.layout.activity_digital_id to ViewDataBinding helpers, which pick the concrete subclass
 * for the current layout variant. Two concrete subclasses exist, and each supplies null for views
 * its layout does not map. As a result, some fields can be null despite their annotation,
 * depending on which variant was inflated.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import org.talnoro.android.R;
import org.talnoro.android.widgets.ButtonCF;
import org.talnoro.android.widgets.TextViewCF;

public abstract class ActivityDigitalIdBinding extends ViewDataBinding {
  @NonNull
  public final PhotoView backImage;

  @NonNull
  public final TextViewCF backImageEnlarge;

  @NonNull
  public final TextViewCF digitalIdBackText;

  /**
   * Null when the binding is ActivityDigitalIdBindingSw600dpLandImpl, which maps no view to this
   * field.
   */
  @NonNull
  public final FrameLayout digitalIdFrontContainer;

  @NonNull
  public final PhotoView frontImage;

  @NonNull
  public final TextViewCF frontImageEnlarge;

  /**
   * Null in ActivityDigitalIdBindingSw600dpLandImpl; only the default variant supplies it, from
   * slot 10.
   */
  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final ButtonCF idCardCallAction;

  @NonNull
  public final LinearLayout idFeatureUnavailable;

  @NonNull
  public final ScrollView imagesScrollContainer;

  @NonNull
  public final TextViewCF message;

  @NonNull
  public final ProgressBarBinding progressBarLayout;

  @NonNull
  public final LinearLayout successLayout;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Null in ActivityDigitalIdBindingImpl; only ActivityDigitalIdBindingSw600dpLandImpl supplies
   * it, from slot 7.
   */
  @NonNull
  public final View verticalDivider;

  /**
   * Parameters are positional; subclasses pass slot casts in exactly this order, so inserting or
   * reordering a parameter shifts every later field.
   */
  protected ActivityDigitalIdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhotoView backImage, TextViewCF backImageEnlarge, TextViewCF digitalIdBackText,
      FrameLayout digitalIdFrontContainer, PhotoView frontImage, TextViewCF frontImageEnlarge,
      View horizontalDivider, ButtonCF idCardCallAction, LinearLayout idFeatureUnavailable,
      ScrollView imagesScrollContainer, TextViewCF message, ProgressBarBinding progressBarLayout,
      LinearLayout successLayout, ToolbarBinding toolbarLayout, View verticalDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.backImageEnlarge = backImageEnlarge;
    this.digitalIdBackText = digitalIdBackText;
    this.digitalIdFrontContainer = digitalIdFrontContainer;
    this.frontImage = frontImage;
    this.frontImageEnlarge = frontImageEnlarge;
    this.horizontalDivider = horizontalDivider;
    this.idCardCallAction = idCardCallAction;
    this.idFeatureUnavailable = idFeatureUnavailable;
    this.imagesScrollContainer = imagesScrollContainer;
    this.message = message;
    this.progressBarLayout = progressBarLayout;
    this.successLayout = successLayout;
    this.toolbarLayout = toolbarLayout;
    this.verticalDivider = verticalDivider;
  }

  @NonNull
  public static ActivityDigitalIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDigitalIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The helper decides which concrete subclass to build for the inflated layout variant.
    return ViewDataBinding.<ActivityDigitalIdBinding>inflateInternal(inflater, R.layout.activity_digital_id, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDigitalIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDigitalIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must place the returned root
    // view.
    return ViewDataBinding.<ActivityDigitalIdBinding>inflateInternal(inflater, R.layout.activity_digital_id, null, false, component);
  }

  public static ActivityDigitalIdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDigitalIdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_digital_id in one of its variants.
    return (ActivityDigitalIdBinding)bind(component, view, R.layout.activity_digital_id);
  }
}
