/*
 * Binds the adapter_word_info layout, exposing its word, type and translation text views, the note
 * and voice icons, a divider and the background container as typed fields. inflate always inflates
 * without attaching and then calls bind, which is also the entry point for a root built elsewhere.
 * bind checks the children in a fixed order, stops at the first one that is absent and reports it
 * by resource name. The background container is not looked up among the children: it is the root
 * itself, so answerWordBackground and getRoot refer to the same object.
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

public final class AdapterWordInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same ConstraintLayout as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout answerWordBackground;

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

  private AdapterWordInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout answerWordBackground, @NonNull View dividerView,
      @NonNull AppCompatImageView noteImageView, @NonNull TextView textTextView,
      @NonNull TextView translateTextView, @NonNull TextView typeTextView,
      @NonNull AppCompatImageView voiceImageView) {
    this.rootView = rootView;
    this.answerWordBackground = answerWordBackground;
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
  public static AdapterWordInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and false, so the result is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWordInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is only used to produce layout params for the new root; attaching is
    // left to the flag below.
    View root = inflater.inflate(R.layout.adapter_word_info, parent, false);
    // Passing true with a null parent throws, because addView is called on the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWordInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast first and without a lookup, so a root that is not a ConstraintLayout
      // fails with ClassCastException before any child is checked.
      ConstraintLayout answerWordBackground = (ConstraintLayout) rootView;

      id = R.id.divider_view;
      // Lookups run in the order divider, note, text, translate, type, voice; id is updated before
      // each one, so a break reports the lookup that came back null.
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

      // The root is passed twice: once as the binding root and once as answerWordBackground.
      return new AdapterWordInfoBinding((ConstraintLayout) rootView, answerWordBackground,
          dividerView, noteImageView, textTextView, translateTextView, typeTextView,
          voiceImageView);
    }
    // Builds the error text from the last id tried. For example, a layout that lacks only
    // type_textView fails with that name, even though the first four lookups passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
