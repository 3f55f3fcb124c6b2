/*
 * Binds the dialog_fragment_knock layout, exposing a card, an avatar image and its frame, three
 * buttons and three text views as final fields. inflate turns the layout into a tree and passes it
 * to bind. bind searches the tree for each id in a fixed order and calls the private constructor
 * only when all nine are found; otherwise it throws a NullPointerException naming the first
 * missing id. Two fields use the OutlineTextView class from the app's view package, so the layout
 * must declare that class at those ids.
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
import com.privovio.englishwidget.view.OutlineTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogFragmentKnockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarFrameImageView;

  @NonNull
  public final ShapeableImageView avatarsImageView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialButton firstButton;

  /**
   * In bind, the view found under knock_textView is cast to OutlineTextView on assignment, so a
   * layout declaring another class there throws ClassCastException.
   */
  @NonNull
  public final OutlineTextView knockTextView;

  /**
   * Typed as plain TextView, so any TextView subclass at message_textView is accepted.
   */
  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final OutlineTextView remindTextView;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton thirdButton;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private DialogFragmentKnockBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarFrameImageView,
      @NonNull ShapeableImageView avatarsImageView, @NonNull MaterialCardView cardView,
      @NonNull MaterialButton firstButton, @NonNull OutlineTextView knockTextView,
      @NonNull TextView messageTextView, @NonNull OutlineTextView remindTextView,
      @NonNull MaterialButton secondButton, @NonNull MaterialButton thirdButton) {
    this.rootView = rootView;
    this.avatarFrameImageView = avatarFrameImageView;
    this.avatarsImageView = avatarsImageView;
    this.cardView = cardView;
    this.firstButton = firstButton;
    this.knockTextView = knockTextView;
    this.messageTextView = messageTextView;
    this.remindTextView = remindTextView;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentKnockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the result is ready to be placed by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentKnockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, even with a parent; it only uses a non-null parent for
    // layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_knock, parent, false);
    if (attachToParent) {
      // Attaches explicitly when asked; parent must then be non-null or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentKnockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first stores its id so that a break leaves the failing id behind for the error
    // message. For example, if cardView is missing, the earlier avatar views are dropped and
    // first_button is never searched.
    missingId: {
      id = R.id.avatar_frame_imageView;
      AppCompatImageView avatarFrameImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrameImageView == null) {
        break missingId;
      }

      id = R.id.avatars_imageView;
      ShapeableImageView avatarsImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarsImageView == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.first_button;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.knock_textView;
      OutlineTextView knockTextView = ViewBindings.findChildViewById(rootView, id);
      if (knockTextView == null) {
        break missingId;
      }

      id = R.id.message_textView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.remind_textView;
      OutlineTextView remindTextView = ViewBindings.findChildViewById(rootView, id);
      if (remindTextView == null) {
        break missingId;
      }

      id = R.id.second_button;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // Last lookup: the constructor below is reached only if third_button and every earlier id
      // were found.
      id = R.id.third_button;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to pass; the found children are passed
      // in field order.
      return new DialogFragmentKnockBinding((ConstraintLayout) rootView, avatarFrameImageView,
          avatarsImageView, cardView, firstButton, knockTextView, messageTextView, remindTextView,
          secondButton, thirdButton);
    }
    // Converts the failing id to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
