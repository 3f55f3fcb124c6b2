/*
 * Binds the dialog_fragment_invite_team layout, exposing eight of its children as final fields,
 * among them a Barrier. Each inflate overload builds the tree and delegates to bind. bind searches
 * the tree for each id in turn and creates the object only once all are found; otherwise it throws
 * with the name of the first missing id. getRoot returns the ConstraintLayout root that callers
 * add to the screen.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogFragmentInviteTeamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImageView;

  /**
   * A Barrier is a ConstraintLayout helper that positions other views and draws nothing itself,
   * yet bind still requires it to be present like any other child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageView closeImageView;

  @NonNull
  public final AppCompatTextView nameTextView;

  @NonNull
  public final AppCompatButton shareButton;

  @NonNull
  public final AppCompatTextView shareLinkTextView;

  @NonNull
  public final AppCompatTextView subTitleTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  private DialogFragmentInviteTeamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarImageView, @NonNull Barrier barrier,
      @NonNull AppCompatImageView closeImageView, @NonNull AppCompatTextView nameTextView,
      @NonNull AppCompatButton shareButton, @NonNull AppCompatTextView shareLinkTextView,
      @NonNull AppCompatTextView subTitleTextView, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.barrier = barrier;
    this.closeImageView = closeImageView;
    this.nameTextView = nameTextView;
    this.shareButton = shareButton;
    this.shareLinkTextView = shareLinkTextView;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentInviteTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching; the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentInviteTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the root is added to parent below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_invite_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentInviteTeamBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups share one id variable and one exit, so the first missing view ends the search.
    // If close_imageView is absent, the avatar and barrier references already found are dropped,
    // no instance is created, and the message names close_imageView.
    missingId: {
      id = R.id.avatar_imageView;
      ShapeableImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.close_imageView;
      AppCompatImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.name_textView;
      AppCompatTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.share_button;
      AppCompatButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_link_textView;
      AppCompatTextView shareLinkTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkTextView == null) {
        break missingId;
      }

      id = R.id.sub_title_textView;
      AppCompatTextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      // Checked last, so this lookup runs only after all seven earlier ids were found.
      id = R.id.title_textView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast requires the layout's root to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new DialogFragmentInviteTeamBinding((ConstraintLayout) rootView, avatarImageView,
          barrier, closeImageView, nameTextView, shareButton, shareLinkTextView, subTitleTextView,
          titleTextView);
    }
    // The numeric id is converted to its resource name so the exception message identifies which
    // required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
