/*
 * Wraps one inflated adapter_group_member_manage row and exposes its avatar image, delete icon and
 * nickname text as final fields. Both inflate overloads inflate the layout and then call bind, and
 * bind can also take an existing row view directly. bind looks up the three children in order and
 * throws a NullPointerException naming the first ID it cannot find.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class AdapterGroupMemberManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarsImageView;

  @NonNull
  public final AppCompatImageView deleteImageView;

  @NonNull
  public final AppCompatTextView nicknameTextView;

  /**
   * Private, so instances come only from bind, which passes a constructor argument only after
   * finding it.
   */
  private AdapterGroupMemberManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarsImageView, @NonNull AppCompatImageView deleteImageView,
      @NonNull AppCompatTextView nicknameTextView) {
    this.rootView = rootView;
    this.avatarsImageView = avatarsImageView;
    this.deleteImageView = deleteImageView;
    this.nicknameTextView = nicknameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGroupMemberManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGroupMemberManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it, and the
    // view is added separately below. If attachToParent is true with a null parent, addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.adapter_group_member_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGroupMemberManageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when a break exits the block it still names the
    // missing child. For example, a layout without delete_imageView stops at the second lookup and
    // never checks nickname_textView.
    missingId: {
      id = R.id.avatars_imageView;
      ShapeableImageView avatarsImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarsImageView == null) {
        break missingId;
      }

      id = R.id.delete_imageView;
      AppCompatImageView deleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.nickname_textView;
      AppCompatTextView nicknameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTextView == null) {
        break missingId;
      }

      // The cast assumes the row's root is a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new AdapterGroupMemberManageBinding((ConstraintLayout) rootView, avatarsImageView,
          deleteImageView, nicknameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
