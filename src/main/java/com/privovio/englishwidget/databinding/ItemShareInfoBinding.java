/*
 * Gives typed access to nine children of the item_share_info layout, among them two nested
 * ConstraintLayout groups, and to its ConstraintLayout root. Either inflate overload builds the
 * view tree and hands its root to bind. bind resolves each child in declaration order and calls
 * the private constructor only if every one is found. Otherwise it throws, naming the first
 * missing ID. All references are final and set once.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemShareInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ShapeableImageView myAvatars;

  @NonNull
  public final TextView myNameTextView;

  @NonNull
  public final AppCompatImageView scoreImageView;

  /**
   * Declared as ConstraintLayout, so the view carrying score_linearLayout in the layout must be a
   * ConstraintLayout for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout scoreLinearLayout;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final AppCompatImageView streakImageView;

  @NonNull
  public final TextView streakTextView;

  @NonNull
  public final ConstraintLayout victoryStreakLinearLayout;

  /**
   * Only bind calls this, once all nine lookups have returned non-null; no checks are repeated
   * here.
   */
  private ItemShareInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull ShapeableImageView myAvatars,
      @NonNull TextView myNameTextView, @NonNull AppCompatImageView scoreImageView,
      @NonNull ConstraintLayout scoreLinearLayout, @NonNull TextView scoreTextView,
      @NonNull AppCompatImageView streakImageView, @NonNull TextView streakTextView,
      @NonNull ConstraintLayout victoryStreakLinearLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.myAvatars = myAvatars;
    this.myNameTextView = myNameTextView;
    this.scoreImageView = scoreImageView;
    this.scoreLinearLayout = scoreLinearLayout;
    this.scoreTextView = scoreTextView;
    this.streakImageView = streakImageView;
    this.streakTextView = streakTextView;
    this.victoryStreakLinearLayout = victoryStreakLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent gives the root its layout params during inflation; the root is attached only when
   * attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static ItemShareInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated layout root, because attachToRoot is false, so bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.item_share_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each ID is stored in id before its lookup, so the throw below can name it; for example, with
    // score_textView absent, five lookups succeed and the sixth breaks with id set to
    // score_textView.
    missingId: {
      id = R.id.imageView;
      // Lookups cover descendants of rootView only, so nested views such as those inside the two
      // inner ConstraintLayouts are found too.
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.my_avatars;
      ShapeableImageView myAvatars = ViewBindings.findChildViewById(rootView, id);
      if (myAvatars == null) {
        break missingId;
      }

      id = R.id.my_name_textView;
      TextView myNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (myNameTextView == null) {
        break missingId;
      }

      id = R.id.score_imageView;
      AppCompatImageView scoreImageView = ViewBindings.findChildViewById(rootView, id);
      if (scoreImageView == null) {
        break missingId;
      }

      id = R.id.score_linearLayout;
      ConstraintLayout scoreLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLinearLayout == null) {
        break missingId;
      }

      id = R.id.score_textView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.streak_imageView;
      AppCompatImageView streakImageView = ViewBindings.findChildViewById(rootView, id);
      if (streakImageView == null) {
        break missingId;
      }

      id = R.id.streak_textView;
      TextView streakTextView = ViewBindings.findChildViewById(rootView, id);
      if (streakTextView == null) {
        break missingId;
      }

      id = R.id.victory_streak_linearLayout;
      ConstraintLayout victoryStreakLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (victoryStreakLinearLayout == null) {
        break missingId;
      }

      // Reached only after all nine children resolved; the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new ItemShareInfoBinding((ConstraintLayout) rootView, imageView, myAvatars,
          myNameTextView, scoreImageView, scoreLinearLayout, scoreTextView, streakImageView,
          streakTextView, victoryStreakLinearLayout);
    }
    // Reached only through a break; the resource name turns the numeric ID into a message a
    // maintainer can match to the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
