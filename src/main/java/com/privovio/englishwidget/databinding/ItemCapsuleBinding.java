/*
 * Binds the item_capsule layout: bind looks up the six AppCompatImageView children by id once and
 * keeps them in public final fields next to the ConstraintLayout root, so callers reach them
 * without repeated lookups. Both inflate overloads end in bind, so a binding exists only once
 * every required child has been found; a layout missing any of them fails at creation rather than
 * later.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class ItemCapsuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is set once in the constructor and is never null, since bind builds an
   * instance only after all six lookups succeed.
   */
  @NonNull
  public final AppCompatImageView avatarFrameImageView;

  @NonNull
  public final AppCompatImageView bottomImageView;

  @NonNull
  public final AppCompatImageView bottomInnerImageView;

  @NonNull
  public final AppCompatImageView emptyAvatarImageView;

  @NonNull
  public final AppCompatImageView topImageView;

  @NonNull
  public final AppCompatImageView topInnerImageView;

  private ItemCapsuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarFrameImageView,
      @NonNull AppCompatImageView bottomImageView,
      @NonNull AppCompatImageView bottomInnerImageView,
      @NonNull AppCompatImageView emptyAvatarImageView,
      @NonNull AppCompatImageView topImageView,
      @NonNull AppCompatImageView topInnerImageView) {
    this.rootView = rootView;
    this.avatarFrameImageView = avatarFrameImageView;
    this.bottomImageView = bottomImageView;
    this.bottomInnerImageView = bottomInnerImageView;
    this.emptyAvatarImageView = emptyAvatarImageView;
    this.topImageView = topImageView;
    this.topInnerImageView = topInnerImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCapsuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCapsuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params and never attaches here; attachToParent
    // adds the root afterward and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_capsule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCapsuleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup break straight to the error path; id always holds
    // the id of the lookup in progress, so after a break it names the missing view.
    missingId: {
      id = R.id.avatar_frame_imageView;
      // Lookups run in a fixed order and stop at the first null, so only one missing view is
      // reported; for example, if bottom_imageView is absent the break happens with id set to
      // R.id.bottom_imageView and the remaining four are never searched.
      AppCompatImageView avatarFrameImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrameImageView == null) {
        break missingId;
      }

      id = R.id.bottom_imageView;
      AppCompatImageView bottomImageView = ViewBindings.findChildViewById(rootView, id);
      if (bottomImageView == null) {
        break missingId;
      }

      id = R.id.bottom_inner_imageView;
      AppCompatImageView bottomInnerImageView = ViewBindings.findChildViewById(rootView, id);
      if (bottomInnerImageView == null) {
        break missingId;
      }

      id = R.id.empty_avatar_imageView;
      AppCompatImageView emptyAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyAvatarImageView == null) {
        break missingId;
      }

      id = R.id.top_imageView;
      AppCompatImageView topImageView = ViewBindings.findChildViewById(rootView, id);
      if (topImageView == null) {
        break missingId;
      }

      id = R.id.top_inner_imageView;
      AppCompatImageView topInnerImageView = ViewBindings.findChildViewById(rootView, id);
      if (topInnerImageView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemCapsuleBinding((ConstraintLayout) rootView, avatarFrameImageView,
          bottomImageView, bottomInnerImageView, emptyAvatarImageView, topImageView,
          topInnerImageView);
    }
    // getResourceName turns the int id into a readable resource name, so the exception names the
    // layout id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
