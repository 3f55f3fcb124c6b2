/*
 * Binds the fragment_practice_word_back layout, exposing a card, an image and six text views under
 * a ConstraintLayout root. The inflate overloads build the tree and always end in bind, and bind
 * can also wrap a root inflated elsewhere. bind looks up the eight children one by one, and a
 * binding exists only if all of them are present, so code holding an instance can use every field
 * without null checks.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import com.privovio.englishwidget.R;

public final class FragmentPracticeWordBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A MaterialCardView from the Material Components library; any other view type under cardView
   * makes the assignment in bind fail.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final TextView exampleTextView;

  @NonNull
  public final TextView noteTextView;

  @NonNull
  public final TextView translateTextView;

  @NonNull
  public final TextView typeTextView;

  /**
   * An AppCompatImageView; the other fields besides the card are text views.
   */
  @NonNull
  public final AppCompatImageView voiceImageView;

  @NonNull
  public final TextView wordTextView;

  private FragmentPracticeWordBackBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cardView, @NonNull TextView countTextView, @NonNull TextView exampleTextView, @NonNull TextView noteTextView, @NonNull TextView translateTextView, @NonNull TextView typeTextView, @NonNull AppCompatImageView voiceImageView, @NonNull TextView wordTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.countTextView = countTextView;
    this.exampleTextView = exampleTextView;
    this.noteTextView = noteTextView;
    this.translateTextView = translateTextView;
    this.typeTextView = typeTextView;
    this.voiceImageView = voiceImageView;
    this.wordTextView = wordTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPracticeWordBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add the returned root to
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPracticeWordBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the value passed to bind is the layout root, even when a parent is
    // given.
    View root = inflater.inflate(R.layout.fragment_practice_word_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPracticeWordBackBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in the order of the fields; the first that returns null breaks out with id
    // naming that view.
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

      id = R.id.example_textView;
      TextView exampleTextView = ViewBindings.findChildViewById(rootView, id);
      if (exampleTextView == null) {
        break missingId;
      }

      id = R.id.note_textView;
      TextView noteTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTextView == null) {
        break missingId;
      }

      id = R.id.translate_textView;
      TextView translateTextView = ViewBindings.findChildViewById(rootView, id);
      if (translateTextView == null) {
        break missingId;
      }

      id = R.id.type_textView;
      TextView typeTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTextView == null) {
        break missingId;
      }

      id = R.id.voice_imageView;
      AppCompatImageView voiceImageView = ViewBindings.findChildViewById(rootView, id);
      if (voiceImageView == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all eight views were found.
      id = R.id.word_textView;
      TextView wordTextView = ViewBindings.findChildViewById(rootView, id);
      if (wordTextView == null) {
        break missingId;
      }

      return new FragmentPracticeWordBackBinding((ConstraintLayout) rootView, cardView, countTextView, exampleTextView, noteTextView, translateTextView, typeTextView, voiceImageView, wordTextView);
    }
    // Runs only after a break; for example, if note_textView is missing, the card, count and
    // example lookups have already succeeded and the message ends in id/note_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
