/*
 * Binds the layout resource kpca_fragment_input_secret_questions: a LinearLayout root holding a
 * MaterialButton, an inner LinearLayout, a TextView and an appcompat Toolbar. Either inflate
 * overload ends in bind, which finds all four children or throws naming the first one missing. The
 * inner LinearLayout can be passed as the parent to
 * KpcaFragmentInputSecretQuestionRowBinding.inflate with attachToParent true, which appends each
 * new row to it.
 */
package org.kp.mdk.kpconsumerauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_fragment_input_secret_questions layout (written as Android's view-binding generator writes it).
 */
public final class KpcaFragmentInputSecretQuestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton secretQuestionNextButton;

  @NonNull
  public final LinearLayout secretQuestionsContainer;

  @NonNull
  public final TextView secretQuestionsInstructions;

  /**
   * Typed as the appcompat Toolbar rather than MaterialToolbar. The view under id toolbar must be
   * an appcompat Toolbar or a subclass of it, and MaterialToolbar is one such subclass.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Every final field must be assigned here, so adding a view means adding a field, a parameter
   * and a lookup in bind together.
   */
  private KpcaFragmentInputSecretQuestionsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton secretQuestionNextButton, @NonNull LinearLayout secretQuestionsContainer, @NonNull TextView secretQuestionsInstructions, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.secretQuestionNextButton = secretQuestionNextButton;
    this.secretQuestionsContainer = secretQuestionsContainer;
    this.secretQuestionsInstructions = secretQuestionsInstructions;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaFragmentInputSecretQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaFragmentInputSecretQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kpca_fragment_input_secret_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaFragmentInputSecretQuestionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.secret_question_next_button;
      MaterialButton secretQuestionNextButton = ViewBindings.findChildViewById(rootView, id);
      if (secretQuestionNextButton == null) {
        break missingId;
      }

      id = R.id.secret_questions_container;
      LinearLayout secretQuestionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (secretQuestionsContainer == null) {
        break missingId;
      }

      id = R.id.secret_questions_instructions;
      TextView secretQuestionsInstructions = ViewBindings.findChildViewById(rootView, id);
      if (secretQuestionsInstructions == null) {
        break missingId;
      }

      // R.id.toolbar is a single constant shared with other layouts that use the same id name. The
      // search covers only the views under rootView, so a toolbar elsewhere in the window is not
      // picked up.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs last, after all four children are known to exist.
      return new KpcaFragmentInputSecretQuestionsBinding((LinearLayout) rootView, secretQuestionNextButton, secretQuestionsContainer, secretQuestionsInstructions, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
