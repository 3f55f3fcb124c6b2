/*
 * Turns the join-group dialog layout into one object holding typed references to its nine required
 * child views. Either inflate overload builds the view tree and hands its root to bind. bind looks
 * up each child by ID in a fixed order, then either returns a fully filled instance or throws
 * naming the first ID it could not find. Fields are set once in the private constructor, so every
 * field of an existing binding is non-null.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogJoinGroupBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it is given to ConstraintLayout, and getRoot hands
   * back this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarsImageView;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final View centerDividerView;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView messageTextView;

  @NonNull
  public final AppCompatTextView nicknameTextView;

  @NonNull
  public final AppCompatEditText teamPasswordEditText;

  @NonNull
  public final AppCompatTextView titleTextView;

  private DialogJoinGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarsImageView, @NonNull TextView cancelTextView,
      @NonNull View centerDividerView, @NonNull TextView confirmTextView,
      @NonNull View dividerView, @NonNull AppCompatTextView messageTextView,
      @NonNull AppCompatTextView nicknameTextView, @NonNull AppCompatEditText teamPasswordEditText,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.avatarsImageView = avatarsImageView;
    this.cancelTextView = cancelTextView;
    this.centerDividerView = centerDividerView;
    this.confirmTextView = confirmTextView;
    this.dividerView = dividerView;
    this.messageTextView = messageTextView;
    this.nicknameTextView = nicknameTextView;
    this.teamPasswordEditText = teamPasswordEditText;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJoinGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJoinGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be built from it. Attach is
    // always false here because an attaching inflate returns the parent, and bind needs the
    // layout's own root.
    View root = inflater.inflate(R.layout.dialog_join_group, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJoinGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception below.
    int id;
    missingId: {
      // id is written before each lookup, so at any break it holds exactly the ID that failed.
      id = R.id.avatars_imageView;
      // A view found under this ID but of another class fails at this assignment with
      // ClassCastException, not with the missing-view exception.
      ShapeableImageView avatarsImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarsImageView == null) {
        break missingId;
      }

      id = R.id.cancel_textView;
      TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.center_divider_view;
      View centerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (centerDividerView == null) {
        break missingId;
      }

      id = R.id.confirm_textView;
      TextView confirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.message_textView;
      AppCompatTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.nickname_textView;
      AppCompatTextView nicknameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTextView == null) {
        break missingId;
      }

      id = R.id.team_password_editText;
      AppCompatEditText teamPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (teamPasswordEditText == null) {
        break missingId;
      }

      id = R.id.title_textView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root must be a ConstraintLayout for this
      // cast to pass.
      return new DialogJoinGroupBinding((ConstraintLayout) rootView, avatarsImageView, cancelTextView,
          centerDividerView, confirmTextView, dividerView, messageTextView, nicknameTextView,
          teamPasswordEditText, titleTextView);
    }
    // Example: if avatars_imageView is found and cancel_textView is absent, the break leaves id at
    // R.id.cancel_textView. getResourceName turns it into a name of the form
    // package:id/cancel_textView, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
