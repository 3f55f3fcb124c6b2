/*
 * Binds the rating dialog layout to typed references for two buttons, an icon ImageView and a
 * title view. inflate builds the tree and passes its root to bind. bind resolves like_button,
 * not_like_button, rating_icon_imageView and title in that order. It returns an instance only if
 * all four exist; otherwise it throws with the first missing ID.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class DialogRatingBinding implements ViewBinding {
  /**
   * Root of the layout; it must be a ConstraintLayout because bind casts to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton likeButton;

  @NonNull
  public final AppCompatButton notLikeButton;

  @NonNull
  public final ImageView ratingIconImageView;

  /**
   * title is an AppCompatImageView, so its content is set with image methods such as
   * setImageResource, not setText.
   */
  @NonNull
  public final AppCompatImageView title;

  private DialogRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton likeButton, @NonNull AppCompatButton notLikeButton,
      @NonNull ImageView ratingIconImageView, @NonNull AppCompatImageView title) {
    this.rootView = rootView;
    this.likeButton = likeButton;
    this.notLikeButton = notLikeButton;
    this.ratingIconImageView = ratingIconImageView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout's own root; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception below.
    int id;
    missingId: {
      id = R.id.like_button;
      AppCompatButton likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.not_like_button;
      AppCompatButton notLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (notLikeButton == null) {
        break missingId;
      }

      id = R.id.rating_icon_imageView;
      ImageView ratingIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (ratingIconImageView == null) {
        break missingId;
      }

      // Example: with both buttons and the icon found but title missing, id is left at R.id.title,
      // and its resource name appears in the message.
      id = R.id.title;
      AppCompatImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four are present.
      return new DialogRatingBinding((ConstraintLayout) rootView, likeButton, notLikeButton,
          ratingIconImageView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
