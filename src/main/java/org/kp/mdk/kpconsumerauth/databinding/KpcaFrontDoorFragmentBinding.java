/*
 * Holds typed references to nine views of the kpca_front_door_fragment layout under a FrameLayout
 * root: two RecyclerViews, three ImageViews, two TextViews, a LinearLayout and a MaterialButton.
 * The inflate overloads create the tree and hand it to bind. bind finds the views one by one in
 * alphabetical field order and calls the private constructor only after all nine are found. The
 * first missing id aborts the lookup with a NullPointerException carrying its resource name, so no
 * returned binding has a null field.
 */
package org.kp.mdk.kpconsumerauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_front_door_fragment layout (written as Android's view-binding generator writes it).
 */
public final class KpcaFrontDoorFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is one of two RecyclerViews in the layout. It is found by alert_recycler_view, while the
   * other is found by the id recyclerView.
   */
  @NonNull
  public final RecyclerView alertRecyclerView;

  @NonNull
  public final ImageView backgroundImageView;

  /**
   * biometricButton is a LinearLayout, not a Button view. Click handling for this control is
   * therefore set on the container.
   */
  @NonNull
  public final LinearLayout biometricButton;

  @NonNull
  public final TextView biometricText;

  @NonNull
  public final ImageView blueBackgroundImageView;

  @NonNull
  public final TextView dashboardTitle;

  @NonNull
  public final ImageView kpLogoImageView;

  /**
   * Looked up with the id recyclerView, written in camel case unlike the other ids in this layout.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton signInButton;

  private KpcaFrontDoorFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView alertRecyclerView, @NonNull ImageView backgroundImageView, @NonNull LinearLayout biometricButton, @NonNull TextView biometricText, @NonNull ImageView blueBackgroundImageView, @NonNull TextView dashboardTitle, @NonNull ImageView kpLogoImageView, @NonNull RecyclerView recyclerView, @NonNull MaterialButton signInButton) {
    this.rootView = rootView;
    this.alertRecyclerView = alertRecyclerView;
    this.backgroundImageView = backgroundImageView;
    this.biometricButton = biometricButton;
    this.biometricText = biometricText;
    this.blueBackgroundImageView = blueBackgroundImageView;
    this.dashboardTitle = dashboardTitle;
    this.kpLogoImageView = kpLogoImageView;
    this.recyclerView = recyclerView;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaFrontDoorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must place getRoot into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaFrontDoorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The separate addView below runs only
    // when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.kpca_front_door_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaFrontDoorFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before searching, so a break reports the exact view that failed.
    // For example, if the first three views are found but biometric_text is missing, the message
    // names biometric_text, and the five views after it are never looked up.
    missingId: {
      id = R.id.alert_recycler_view;
      RecyclerView alertRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (alertRecyclerView == null) {
        break missingId;
      }

      id = R.id.background_image_view;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.biometric_button;
      LinearLayout biometricButton = ViewBindings.findChildViewById(rootView, id);
      if (biometricButton == null) {
        break missingId;
      }

      id = R.id.biometric_text;
      TextView biometricText = ViewBindings.findChildViewById(rootView, id);
      if (biometricText == null) {
        break missingId;
      }

      id = R.id.blue_background_image_view;
      ImageView blueBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (blueBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.dashboard_title;
      TextView dashboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (dashboardTitle == null) {
        break missingId;
      }

      id = R.id.kp_logo_image_view;
      ImageView kpLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (kpLogoImageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new KpcaFrontDoorFragmentBinding((FrameLayout) rootView, alertRecyclerView, backgroundImageView, biometricButton, biometricText, blueBackgroundImageView, dashboardTitle, kpLogoImageView, recyclerView, signInButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
