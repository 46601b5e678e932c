/*
 * Binds the two text views of the kpca_fragment_submit_secret_questions_row layout and its
 * LinearLayout root. inflate builds one tree and passes it to bind, which finds each text view by
 * id. bind throws a NullPointerException naming the first one that is absent, so each returned
 * binding has both fields set.
 */
package org.kp.mdk.kpconsumerauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.kp.mdk.kpconsumerauth.R;

/**
 * Binds the kpca_fragment_submit_secret_questions_row layout (written as Android's view-binding generator writes it).
 */
public final class KpcaFragmentSubmitSecretQuestionsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView secretQuestionAnswerText;

  @NonNull
  public final TextView secretQuestionText;

  private KpcaFragmentSubmitSecretQuestionsRowBinding(@NonNull LinearLayout rootView, @NonNull TextView secretQuestionAnswerText, @NonNull TextView secretQuestionText) {
    this.rootView = rootView;
    this.secretQuestionAnswerText = secretQuestionAnswerText;
    this.secretQuestionText = secretQuestionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaFragmentSubmitSecretQuestionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row's root keeps only the layout params declared in XML and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaFragmentSubmitSecretQuestionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the container as parent with attachToParent false gives the row that container's
    // layout params, while the caller chooses when to add it. A true flag requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.kpca_fragment_submit_secret_questions_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaFragmentSubmitSecretQuestionsRowBinding bind(@NonNull View rootView) {
    int id;
    // secret_question_answer_text is checked first. If both text views are missing, the exception
    // names only the answer text's id.
    missingId: {
      id = R.id.secret_question_answer_text;
      TextView secretQuestionAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (secretQuestionAnswerText == null) {
        break missingId;
      }

      id = R.id.secret_question_text;
      TextView secretQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (secretQuestionText == null) {
        break missingId;
      }

      // The cast assumes the row layout's root is a LinearLayout.
      return new KpcaFragmentSubmitSecretQuestionsRowBinding((LinearLayout) rootView, secretQuestionAnswerText, secretQuestionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
