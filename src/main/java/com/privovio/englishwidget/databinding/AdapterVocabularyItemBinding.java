/*
 * Binds the adapter_vocabulary_item layout's six required children to typed fields under a
 * ConstraintLayout root: a divider View, two AppCompatImageViews and three TextViews. Both inflate
 * overloads hand their result to bind. bind checks the children one at a time and either returns a
 * full binding or throws, naming the first ID it could not find.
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

import com.privovio.englishwidget.R;

public final class AdapterVocabularyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatImageView noteImageView;

  @NonNull
  public final TextView textTextView;

  @NonNull
  public final TextView translateTextView;

  @NonNull
  public final TextView typeTextView;

  @NonNull
  public final AppCompatImageView voiceImageView;

  /**
   * Private and reached only from bind once every view is known to be non-null. The three TextView
   * arguments share a type, so swapping them would still compile.
   */
  private AdapterVocabularyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerView, @NonNull AppCompatImageView noteImageView,
      @NonNull TextView textTextView, @NonNull TextView translateTextView,
      @NonNull TextView typeTextView, @NonNull AppCompatImageView voiceImageView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.noteImageView = noteImageView;
    this.textTextView = textTextView;
    this.translateTextView = translateTextView;
    this.typeTextView = typeTextView;
    this.voiceImageView = voiceImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVocabularyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVocabularyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root can take layout params from parent. The later addView
    // does the attaching and so needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_vocabulary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVocabularyItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. A break from this block skips the return and leaves id at
    // the failing view's ID. For example, if only type_textView is absent, id is
    // R.id.type_textView after four earlier lookups succeed.
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.note_imageView;
      AppCompatImageView noteImageView = ViewBindings.findChildViewById(rootView, id);
      if (noteImageView == null) {
        break missingId;
      }

      id = R.id.text_textView;
      TextView textTextView = ViewBindings.findChildViewById(rootView, id);
      if (textTextView == null) {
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

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new AdapterVocabularyItemBinding((ConstraintLayout) rootView, dividerView,
          noteImageView, textTextView, translateTextView, typeTextView, voiceImageView);
    }
    // Builds the message from the full resource name rather than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
