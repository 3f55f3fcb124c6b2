/*
 * Binds the six child views of layout_review_word, under a ConstraintLayout root, to final fields.
 * inflate builds the tree and delegates to bind. bind looks each child up by id and either passes
 * all six to the private constructor or throws with the first missing id.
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
import com.google.android.material.card.MaterialCardView;

public final class LayoutReviewWordBinding implements ViewBinding {
  /**
   * Private root, handed out by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bookImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final MaterialCardView widgetCardView;

  @NonNull
  public final AppCompatImageView widgetImageView;

  @NonNull
  public final TextView widgetTitleTextView;

  @NonNull
  public final MaterialCardView wrongWordCardView;

  /**
   * Only bind calls this, and only after every argument was found to be non-null.
   */
  private LayoutReviewWordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bookImageView, @NonNull TextView titleTextView,
      @NonNull MaterialCardView widgetCardView, @NonNull AppCompatImageView widgetImageView,
      @NonNull TextView widgetTitleTextView, @NonNull MaterialCardView wrongWordCardView) {
    this.rootView = rootView;
    this.bookImageView = bookImageView;
    this.titleTextView = titleTextView;
    this.widgetCardView = widgetCardView;
    this.widgetImageView = widgetImageView;
    this.widgetTitleTextView = widgetTitleTextView;
    this.wrongWordCardView = wrongWordCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReviewWordBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is detached, and attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReviewWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent while not attaching lets the root's layout attributes become
    // parameters that match parent's type.
    View root = inflater.inflate(R.layout.layout_review_word, parent, false);
    // true is only valid with a non-null parent; addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReviewWordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Checks run in field order, so if only wrong_word_cardView is absent, the five earlier
    // lookups still run before the break.
    missingId: {
      id = R.id.book_imageView;
      // The result is cast to AppCompatImageView at the call, so a view that has this id but
      // another class throws ClassCastException rather than yielding null.
      AppCompatImageView bookImageView = ViewBindings.findChildViewById(rootView, id);
      if (bookImageView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.widget_cardView;
      MaterialCardView widgetCardView = ViewBindings.findChildViewById(rootView, id);
      if (widgetCardView == null) {
        break missingId;
      }

      id = R.id.widget_imageView;
      AppCompatImageView widgetImageView = ViewBindings.findChildViewById(rootView, id);
      if (widgetImageView == null) {
        break missingId;
      }

      id = R.id.widget_title_textView;
      TextView widgetTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleTextView == null) {
        break missingId;
      }

      id = R.id.wrong_word_cardView;
      MaterialCardView wrongWordCardView = ViewBindings.findChildViewById(rootView, id);
      if (wrongWordCardView == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a ConstraintLayout.
      return new LayoutReviewWordBinding((ConstraintLayout) rootView, bookImageView, titleTextView,
          widgetCardView, widgetImageView, widgetTitleTextView, wrongWordCardView);
    }
    // Turns the int id held at the break into a readable name, such as
    // com.privovio.englishwidget:id/title_textView, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
