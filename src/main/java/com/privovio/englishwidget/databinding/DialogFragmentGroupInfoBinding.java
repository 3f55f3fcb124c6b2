/*
 * Binds the eight views of the dialog_fragment_group_info layout to typed final fields of one
 * object. The inflate overloads create the tree from that layout and hand it to bind. bind looks
 * up each required child by id in a fixed order and calls the private constructor only after all
 * of them are found, so an instance always has every field set. The root is kept privately and
 * returned by getRoot, so a caller can display the tree while working with the public fields.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogFragmentGroupInfoBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it receives to
   * ConstraintLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarsImageView;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  /**
   * Declared as plain View, so any view class carrying the divider_view id satisfies the lookup
   * and the assignment.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final MaterialButton joinButton;

  @NonNull
  public final AppCompatTextView memberSizeTxtView;

  @NonNull
  public final AppCompatTextView nicknameTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView totalCountTextView;

  private DialogFragmentGroupInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarsImageView,
      @NonNull AppCompatTextView descriptionTextView, @NonNull View dividerView,
      @NonNull MaterialButton joinButton, @NonNull AppCompatTextView memberSizeTxtView,
      @NonNull AppCompatTextView nicknameTextView, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView totalCountTextView) {
    this.rootView = rootView;
    this.avatarsImageView = avatarsImageView;
    this.descriptionTextView = descriptionTextView;
    this.dividerView = dividerView;
    this.joinButton = joinButton;
    this.memberSizeTxtView = memberSizeTxtView;
    this.nicknameTextView = nicknameTextView;
    this.recyclerView = recyclerView;
    this.totalCountTextView = totalCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the next step; with a non-null parent the inflater still uses it
    // to build the root's layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_group_info, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null for this call
      // to succeed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentGroupInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup jumps straight past the return with id still holding the id that failed.
    // Lookups run from avatars_imageView to total_count_textView, so if only recyclerView is
    // absent, the search stops there and total_count_textView is never looked up.
    missingId: {
      id = R.id.avatars_imageView;
      ShapeableImageView avatarsImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarsImageView == null) {
        break missingId;
      }

      id = R.id.description_textView;
      AppCompatTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.join_button;
      MaterialButton joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.member_size_txtView;
      AppCompatTextView memberSizeTxtView = ViewBindings.findChildViewById(rootView, id);
      if (memberSizeTxtView == null) {
        break missingId;
      }

      id = R.id.nickname_textView;
      AppCompatTextView nicknameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.total_count_textView;
      AppCompatTextView totalCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalCountTextView == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException even after
      // every child was found.
      return new DialogFragmentGroupInfoBinding((ConstraintLayout) rootView, avatarsImageView,
          descriptionTextView, dividerView, joinButton, memberSizeTxtView, nicknameTextView,
          recyclerView, totalCountTextView);
    }
    // getResourceName turns the numeric id into its resource name, which makes the exception
    // message name the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
