/*
 * Binds the card-based adapter_avatar_item layout, whose root is a MaterialCardView holding two
 * image views, a name text and a select button. inflate creates the tree and passes its root to
 * bind, which resolves the four children by id and builds the object only if all are found.
 * Otherwise bind throws with the resource name of the first missing id.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class AdapterAvatarItemBinding implements ViewBinding {
  /**
   * Card root returned by getRoot; bind casts to MaterialCardView, so a layout with a different
   * root class fails with ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView avatarFrameImageView;

  @NonNull
  public final AppCompatImageView avatarImageView;

  @NonNull
  public final AppCompatTextView nameTextView;

  @NonNull
  public final MaterialButton selectButton;

  private AdapterAvatarItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView avatarFrameImageView,
      @NonNull AppCompatImageView avatarImageView, @NonNull AppCompatTextView nameTextView,
      @NonNull MaterialButton selectButton) {
    this.rootView = rootView;
    this.avatarFrameImageView = avatarFrameImageView;
    this.avatarImageView = avatarImageView;
    this.nameTextView = nameTextView;
    this.selectButton = selectButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the card's own layout_ attributes are ignored during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so its return value stays the card itself, which bind
    // casts.
    View root = inflater.inflate(R.layout.adapter_avatar_item, parent, false);
    // Requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAvatarItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      // Recording id before each lookup keeps it pointing at the absent view after a break.
      id = R.id.avatar_frame_imageView;
      AppCompatImageView avatarFrameImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrameImageView == null) {
        break missingId;
      }

      id = R.id.avatar_imageView;
      AppCompatImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.name_textView;
      AppCompatTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.select_button;
      MaterialButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      // The MaterialCardView cast holds only when the passed root is itself the card.
      return new AdapterAvatarItemBinding((MaterialCardView) rootView, avatarFrameImageView,
          avatarImageView, nameTextView, selectButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
