/*
 * Wraps the layout resource kpca_fragment_environment_picker in a typed holder: a root
 * LinearLayout, six TextViews, a RecyclerView and a MaterialToolbar. Both inflate overloads lead
 * into bind, which finds each child by id and constructs the holder only when all eight are
 * present; otherwise it throws with the missing id's name. The binding sets no adapter, listener
 * or text; it only hands out the views, so whoever holds it fills them in.
 */
package org.kp.mdk.kpconsumerauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_fragment_environment_picker layout (written as Android's view-binding generator writes it).
 */
public final class KpcaFragmentEnvironmentPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kpcaApiUrl;

  @NonNull
  public final TextView kpcaCurrentEnvText;

  @NonNull
  public final TextView kpcaEnglishWebUrl;

  /**
   * bind only checks that this view exists. Any adapter it shows is left to the code that uses the
   * binding.
   */
  @NonNull
  public final RecyclerView kpcaEnvPickerRecyclerView;

  @NonNull
  public final TextView kpcaInterruptUrl;

  @NonNull
  public final TextView kpcaOauthBaseUrl;

  @NonNull
  public final TextView kpcaSpanishWebUrl;

  @NonNull
  public final MaterialToolbar kpcaTopAppBarEnv;

  private KpcaFragmentEnvironmentPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView kpcaApiUrl, @NonNull TextView kpcaCurrentEnvText, @NonNull TextView kpcaEnglishWebUrl, @NonNull RecyclerView kpcaEnvPickerRecyclerView, @NonNull TextView kpcaInterruptUrl, @NonNull TextView kpcaOauthBaseUrl, @NonNull TextView kpcaSpanishWebUrl, @NonNull MaterialToolbar kpcaTopAppBarEnv) {
    this.rootView = rootView;
    this.kpcaApiUrl = kpcaApiUrl;
    this.kpcaCurrentEnvText = kpcaCurrentEnvText;
    this.kpcaEnglishWebUrl = kpcaEnglishWebUrl;
    this.kpcaEnvPickerRecyclerView = kpcaEnvPickerRecyclerView;
    this.kpcaInterruptUrl = kpcaInterruptUrl;
    this.kpcaOauthBaseUrl = kpcaOauthBaseUrl;
    this.kpcaSpanishWebUrl = kpcaSpanishWebUrl;
    this.kpcaTopAppBarEnv = kpcaTopAppBarEnv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaFragmentEnvironmentPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaFragmentEnvironmentPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kpca_fragment_environment_picker, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaFragmentEnvironmentPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.kpca_api_url;
      TextView kpcaApiUrl = ViewBindings.findChildViewById(rootView, id);
      if (kpcaApiUrl == null) {
        break missingId;
      }

      id = R.id.kpca_current_env_text;
      TextView kpcaCurrentEnvText = ViewBindings.findChildViewById(rootView, id);
      if (kpcaCurrentEnvText == null) {
        break missingId;
      }

      id = R.id.kpca_english_web_url;
      TextView kpcaEnglishWebUrl = ViewBindings.findChildViewById(rootView, id);
      if (kpcaEnglishWebUrl == null) {
        break missingId;
      }

      id = R.id.kpca_env_picker_recycler_view;
      // The result is typed by the assignment, so a view under this id that is not a RecyclerView
      // fails with ClassCastException rather than with the missing-view exception.
      RecyclerView kpcaEnvPickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (kpcaEnvPickerRecyclerView == null) {
        break missingId;
      }

      id = R.id.kpca_interrupt_url;
      TextView kpcaInterruptUrl = ViewBindings.findChildViewById(rootView, id);
      if (kpcaInterruptUrl == null) {
        break missingId;
      }

      id = R.id.kpca_oauth_base_url;
      TextView kpcaOauthBaseUrl = ViewBindings.findChildViewById(rootView, id);
      if (kpcaOauthBaseUrl == null) {
        break missingId;
      }

      id = R.id.kpca_spanish_web_url;
      TextView kpcaSpanishWebUrl = ViewBindings.findChildViewById(rootView, id);
      if (kpcaSpanishWebUrl == null) {
        break missingId;
      }

      id = R.id.kpca_top_app_bar_env;
      MaterialToolbar kpcaTopAppBarEnv = ViewBindings.findChildViewById(rootView, id);
      if (kpcaTopAppBarEnv == null) {
        break missingId;
      }

      return new KpcaFragmentEnvironmentPickerBinding((LinearLayout) rootView, kpcaApiUrl, kpcaCurrentEnvText, kpcaEnglishWebUrl, kpcaEnvPickerRecyclerView, kpcaInterruptUrl, kpcaOauthBaseUrl, kpcaSpanishWebUrl, kpcaTopAppBarEnv);
    }
    // Builds the message from the value that the failed step left in id, written as the resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
