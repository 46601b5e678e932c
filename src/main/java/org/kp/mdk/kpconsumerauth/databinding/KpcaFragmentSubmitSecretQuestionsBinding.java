/*
 * Binds a button, a LinearLayout container and a toolbar from the
 * kpca_fragment_submit_secret_questions layout, with a LinearLayout root. The inflate overloads
 * build the tree and call bind, which checks the three ids in order. bind constructs the binding
 * only when every id resolves, and otherwise throws a NullPointerException naming the first id
 * that did not resolve.
 */
package org.kp.mdk.kpconsumerauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_fragment_submit_secret_questions layout (written as Android's view-binding generator writes it).
 */
public final class KpcaFragmentSubmitSecretQuestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton submitSecretQuestionsButton;

  @NonNull
  public final LinearLayout submitSecretQuestionsContainer;

  /**
   * Typed as the androidx.appcompat Toolbar. The lookup's result is cast to this type on
   * assignment, so the view in the layout must be compatible with it.
   */
  @NonNull
  public final Toolbar toolbar;

  private KpcaFragmentSubmitSecretQuestionsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton submitSecretQuestionsButton, @NonNull LinearLayout submitSecretQuestionsContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.submitSecretQuestionsButton = submitSecretQuestionsButton;
    this.submitSecretQuestionsContainer = submitSecretQuestionsContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaFragmentSubmitSecretQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaFragmentSubmitSecretQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation. Attaching happens only through addView below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.kpca_fragment_submit_secret_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaFragmentSubmitSecretQuestionsBinding bind(@NonNull View rootView) {
    int id;
    // A missing submit_secret_questions_button ends the lookup before the container and toolbar
    // are checked. The thrown message names that button's resource.
    missingId: {
      id = R.id.submit_secret_questions_button;
      MaterialButton submitSecretQuestionsButton = ViewBindings.findChildViewById(rootView, id);
      if (submitSecretQuestionsButton == null) {
        break missingId;
      }

      id = R.id.submit_secret_questions_container;
      LinearLayout submitSecretQuestionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (submitSecretQuestionsContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new KpcaFragmentSubmitSecretQuestionsBinding((LinearLayout) rootView, submitSecretQuestionsButton, submitSecretQuestionsContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
