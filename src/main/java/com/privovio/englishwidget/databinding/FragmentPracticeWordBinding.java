/*
 * Binds the fragment_practice_word layout: a card with count and word text views under a
 * ConstraintLayout root. It follows the same inflate-then-bind path as
 * FragmentPracticeWordBackBinding and shares its cardView, count_textView and word_textView IDs.
 * bind looks up only those three children, so this layout does not need the translation, example,
 * note, type or voice views.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import com.privovio.englishwidget.R;

public final class FragmentPracticeWordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView countTextView;

  /**
   * Resolved from word_textView, the same ID that FragmentPracticeWordBackBinding reads into its
   * own wordTextView field.
   */
  @NonNull
  public final TextView wordTextView;

  private FragmentPracticeWordBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cardView, @NonNull TextView countTextView, @NonNull TextView wordTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.countTextView = countTextView;
    this.wordTextView = wordTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPracticeWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPracticeWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here; the manual attach below keeps the returned view
    // the layout root.
    View root = inflater.inflate(R.layout.fragment_practice_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPracticeWordBinding bind(@NonNull View rootView) {
    int id;
    // Checks run cardView, count_textView, word_textView; a null at any step jumps to the throw
    // with id still set to that step's ID.
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.count_textView;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.word_textView;
      TextView wordTextView = ViewBindings.findChildViewById(rootView, id);
      if (wordTextView == null) {
        break missingId;
      }

      // Reached only with all three views non-null; casting the root requires a ConstraintLayout.
      return new FragmentPracticeWordBinding((ConstraintLayout) rootView, cardView, countTextView, wordTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
