/*
 * Exposes the views of one row from the layout resource kpca_fragment_input_secret_question_row: a
 * TextView, a KPEditText and a MaterialButton under a LinearLayout root. inflate creates a row and
 * binds it at once, and bind accepts a row that is already inflated. Each inflate call produces a
 * new row tree and a new binding, so every binding holds only its own row's views.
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

import com.google.android.material.button.MaterialButton;

import org.kp.mdk.kpconsumerauth.R;
import org.kp.mdk.kpconsumerauth.ui.widget.KPEditText;

/**
 * Binds the kpca_fragment_input_secret_question_row layout (written as Android's view-binding generator writes it).
 */
public final class KpcaFragmentInputSecretQuestionRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView charCountTextview;

  /**
   * Typed as KPEditText, so the view found under this id must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final KPEditText secretQuestionAnswerEntry;

  @NonNull
  public final MaterialButton secretQuestionPicker;

  private KpcaFragmentInputSecretQuestionRowBinding(@NonNull LinearLayout rootView, @NonNull TextView charCountTextview, @NonNull KPEditText secretQuestionAnswerEntry, @NonNull MaterialButton secretQuestionPicker) {
    this.rootView = rootView;
    this.charCountTextview = charCountTextview;
    this.secretQuestionAnswerEntry = secretQuestionAnswerEntry;
    this.secretQuestionPicker = secretQuestionPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpcaFragmentInputSecretQuestionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpcaFragmentInputSecretQuestionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kpca_fragment_input_secret_question_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpcaFragmentInputSecretQuestionRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.char_count_textview;
      TextView charCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (charCountTextview == null) {
        break missingId;
      }

      id = R.id.secret_question_answer_entry;
      KPEditText secretQuestionAnswerEntry = ViewBindings.findChildViewById(rootView, id);
      if (secretQuestionAnswerEntry == null) {
        break missingId;
      }

      id = R.id.secret_question_picker;
      MaterialButton secretQuestionPicker = ViewBindings.findChildViewById(rootView, id);
      if (secretQuestionPicker == null) {
        break missingId;
      }

      return new KpcaFragmentInputSecretQuestionRowBinding((LinearLayout) rootView, charCountTextview, secretQuestionAnswerEntry, secretQuestionPicker);
    }
    // Reached only through a break, with id naming the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
