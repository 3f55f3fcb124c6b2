/*
 * Gives typed access to six image views of the item_fight_vs layout and to its ConstraintLayout
 * root. Either inflate overload inflates the layout and hands its root to bind. bind looks up each
 * child in declaration order and builds the binding only when all six are present; otherwise it
 * throws, naming the first missing ID. The fields are final and set once in the private
 * constructor, which only bind calls.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemFightVsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarFrameImageView;

  @NonNull
  public final AppCompatImageView centerVsImageView;

  @NonNull
  public final AppCompatImageView leftPlantImageView;

  @NonNull
  public final ShapeableImageView meImageView;

  @NonNull
  public final AppCompatImageView rightPlantImageView;

  @NonNull
  public final AppCompatImageView whoImageView;

  /**
   * Only bind calls this, after confirming every argument is non-null; no further checks happen
   * here.
   */
  private ItemFightVsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarFrameImageView,
      @NonNull AppCompatImageView centerVsImageView,
      @NonNull AppCompatImageView leftPlantImageView, @NonNull ShapeableImageView meImageView,
      @NonNull AppCompatImageView rightPlantImageView, @NonNull AppCompatImageView whoImageView) {
    this.rootView = rootView;
    this.avatarFrameImageView = avatarFrameImageView;
    this.centerVsImageView = centerVsImageView;
    this.leftPlantImageView = leftPlantImageView;
    this.meImageView = meImageView;
    this.rightPlantImageView = rightPlantImageView;
    this.whoImageView = whoImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFightVsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies layout params unless attachToParent is true; in that case
   * parent must not be null, or addView throws.
   */
  @NonNull
  public static ItemFightVsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root, which bind needs, instead of the
    // parent.
    View root = inflater.inflate(R.layout.item_fight_vs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFightVsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step stores its ID in id before the lookup, so a break carries the failing ID to the
    // throw below; for example, a missing me_imageView stops the checks after three successes.
    missingId: {
      id = R.id.avatar_frame_imageView;
      AppCompatImageView avatarFrameImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrameImageView == null) {
        break missingId;
      }

      id = R.id.center_vs_imageView;
      AppCompatImageView centerVsImageView = ViewBindings.findChildViewById(rootView, id);
      if (centerVsImageView == null) {
        break missingId;
      }

      id = R.id.left_plant_imageView;
      AppCompatImageView leftPlantImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftPlantImageView == null) {
        break missingId;
      }

      id = R.id.me_imageView;
      ShapeableImageView meImageView = ViewBindings.findChildViewById(rootView, id);
      if (meImageView == null) {
        break missingId;
      }

      id = R.id.right_plant_imageView;
      AppCompatImageView rightPlantImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightPlantImageView == null) {
        break missingId;
      }

      id = R.id.who_imageView;
      AppCompatImageView whoImageView = ViewBindings.findChildViewById(rootView, id);
      if (whoImageView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemFightVsBinding((ConstraintLayout) rootView, avatarFrameImageView,
          centerVsImageView, leftPlantImageView, meImageView, rightPlantImageView, whoImageView);
    }
    // Reached only via a break; the full resource name makes the message point at the exact layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
