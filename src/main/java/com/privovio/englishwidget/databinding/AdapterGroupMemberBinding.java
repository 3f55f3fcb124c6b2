/*
 * Wraps one inflated adapter_group_member row and exposes its fourteen child views as final
 * fields, so callers can read them without repeated lookups. A caller either inflates the layout
 * through one of the two inflate overloads, which both end in bind, or hands an existing row view
 * straight to bind. bind looks up each child by ID in a fixed order and builds the instance only
 * when all of them are found. The first ID that resolves to nothing stops the search and is
 * reported in a NullPointerException. None of the fields change after construction.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class AdapterGroupMemberBinding implements ViewBinding {
  /**
   * The row's top-level view, kept private and reached only through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarFrameImageView;

  @NonNull
  public final ShapeableImageView avatarsImageView;

  /**
   * The barrier and the two guidelines only position other children and draw nothing, yet bind
   * still requires them, so removing one from the layout makes binding fail.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatImageView knockImageView;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final AppCompatTextView nicknameTextView;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView todayConNumTextView;

  @NonNull
  public final TextView todayConTextView;

  @NonNull
  public final TextView totalConNumTextView;

  @NonNull
  public final TextView totalConTextView;

  /**
   * Private, so instances come only from bind, which passes a constructor argument only after
   * finding it.
   */
  private AdapterGroupMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarFrameImageView, @NonNull ShapeableImageView avatarsImageView,
      @NonNull Barrier barrier, @NonNull View dividerView, @NonNull AppCompatImageView knockImageView,
      @NonNull Guideline leftGuideLine, @NonNull MaterialCardView materialCardView,
      @NonNull AppCompatTextView nicknameTextView, @NonNull Guideline rightGuideLine,
      @NonNull TextView titleTextView, @NonNull TextView todayConNumTextView,
      @NonNull TextView todayConTextView, @NonNull TextView totalConNumTextView,
      @NonNull TextView totalConTextView) {
    this.rootView = rootView;
    this.avatarFrameImageView = avatarFrameImageView;
    this.avatarsImageView = avatarsImageView;
    this.barrier = barrier;
    this.dividerView = dividerView;
    this.knockImageView = knockImageView;
    this.leftGuideLine = leftGuideLine;
    this.materialCardView = materialCardView;
    this.nicknameTextView = nicknameTextView;
    this.rightGuideLine = rightGuideLine;
    this.titleTextView = titleTextView;
    this.todayConNumTextView = todayConNumTextView;
    this.todayConTextView = todayConTextView;
    this.totalConNumTextView = totalConNumTextView;
    this.totalConTextView = totalConTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes from the XML are not resolved
   * against any container until the caller adds the view somewhere.
   */
  @NonNull
  public static AdapterGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, so here the parent only
    // supplies layout parameters and the add happens below. When attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.adapter_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast in the return statement raises a
   * ClassCastException, and that only happens after all fourteen lookups succeed.
   */
  @NonNull
  public static AdapterGroupMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves this labeled block, skips the constructor call and falls through to the error
    // path. id always holds the ID of the lookup that just failed: if knock_imageView is absent,
    // the search stops at the fifth lookup, the message names that ID, and the later children are
    // never checked.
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

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.knock_imageView;
      AppCompatImageView knockImageView = ViewBindings.findChildViewById(rootView, id);
      if (knockImageView == null) {
        break missingId;
      }

      id = R.id.left_guideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.materialCardView;
      MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.nickname_textView;
      AppCompatTextView nicknameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTextView == null) {
        break missingId;
      }

      id = R.id.right_guideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.today_con_num_textView;
      TextView todayConNumTextView = ViewBindings.findChildViewById(rootView, id);
      if (todayConNumTextView == null) {
        break missingId;
      }

      id = R.id.today_con_textView;
      TextView todayConTextView = ViewBindings.findChildViewById(rootView, id);
      if (todayConTextView == null) {
        break missingId;
      }

      id = R.id.total_con_num_textView;
      TextView totalConNumTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalConNumTextView == null) {
        break missingId;
      }

      id = R.id.total_con_textView;
      TextView totalConTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalConTextView == null) {
        break missingId;
      }

      return new AdapterGroupMemberBinding((ConstraintLayout) rootView, avatarFrameImageView,
          avatarsImageView, barrier, dividerView, knockImageView, leftGuideLine, materialCardView,
          nicknameTextView, rightGuideLine, titleTextView, todayConNumTextView, todayConTextView,
          totalConNumTextView, totalConTextView);
    }
    // getResourceName turns the numeric ID into its full name in package:type/entry form, so the
    // exception names the view that the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
