/*
 * Binds the two choice buttons and the title of the dialog_fragment_review_choice layout to typed
 * fields. inflate creates the view tree and passes it to bind, and bind can also be called on a
 * root inflated elsewhere. Either way, an instance is built only after ch_to_en_button,
 * en_to_ch_button and title_textView are all found below the root.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class DialogFragmentReviewChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton chToEnButton;

  @NonNull
  public final AppCompatButton enToChButton;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Private, so bind is the only way to obtain an instance, which keeps every field non-null.
   */
  private DialogFragmentReviewChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton chToEnButton, @NonNull AppCompatButton enToChButton,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.chToEnButton = chToEnButton;
    this.enToChButton = enToChButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentReviewChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentReviewChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attachToParent true adds the root to it afterwards
    // and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_review_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentReviewChoiceBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // Lookups run in the declared order and stop at the first miss, so if both buttons are
    // missing, only ch_to_en_button appears in the message.
    missingId: {
      id = R.id.ch_to_en_button;
      AppCompatButton chToEnButton = ViewBindings.findChildViewById(rootView, id);
      if (chToEnButton == null) {
        break missingId;
      }

      id = R.id.en_to_ch_button;
      AppCompatButton enToChButton = ViewBindings.findChildViewById(rootView, id);
      if (enToChButton == null) {
        break missingId;
      }

      id = R.id.title_textView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new DialogFragmentReviewChoiceBinding((ConstraintLayout) rootView, chToEnButton,
          enToChButton, titleTextView);
    }
    // The id left by the break is turned into its resource name, so the message reads like
    // com.privovio.englishwidget:id/en_to_ch_button when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
