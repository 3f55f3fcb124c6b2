/*
 * Binds the adapter_unit_top layout to ten typed child views under a ConstraintLayout root. The
 * children are four image views, three MaterialCardViews, a description text, a plain divider View
 * and a name TextView. inflate always ends in bind, which looks up each child by ID and throws
 * with the resource name of the first one missing. When all are found, bind calls the private
 * constructor with every view. Nothing is cached or shared between instances; each bind call does
 * a fresh set of lookups on the view it is given.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.card.MaterialCardView;

public final class AdapterUnitTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chef1Imageview;

  @NonNull
  public final AppCompatImageView chef2Imageview;

  @NonNull
  public final AppCompatImageView chef3Imageview;

  @NonNull
  public final MaterialCardView choiceCardView;

  @NonNull
  public final AppCompatTextView descTextView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final MaterialCardView listenerCardView;

  @NonNull
  public final MaterialCardView spellCardView;

  @NonNull
  public final AppCompatImageView unitImageView;

  /**
   * Declared as TextView while descTextView is AppCompatTextView, so this field exposes only
   * TextView members without a cast.
   */
  @NonNull
  public final TextView unitNameTextView;

  /**
   * Only bind calls this, after checking every argument for null. Several arguments share a type
   * (four image views, three cards), so their order must match bind's call exactly.
   */
  private AdapterUnitTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView chef1Imageview, @NonNull AppCompatImageView chef2Imageview,
      @NonNull AppCompatImageView chef3Imageview, @NonNull MaterialCardView choiceCardView,
      @NonNull AppCompatTextView descTextView, @NonNull View dividerView,
      @NonNull MaterialCardView listenerCardView, @NonNull MaterialCardView spellCardView,
      @NonNull AppCompatImageView unitImageView, @NonNull TextView unitNameTextView) {
    this.rootView = rootView;
    this.chef1Imageview = chef1Imageview;
    this.chef2Imageview = chef2Imageview;
    this.chef3Imageview = chef3Imageview;
    this.choiceCardView = choiceCardView;
    this.descTextView = descTextView;
    this.dividerView = dividerView;
    this.listenerCardView = listenerCardView;
    this.spellCardView = spellCardView;
    this.unitImageView = unitImageView;
    this.unitNameTextView = unitNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterUnitTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater for layout params only, and attaching happens through addView,
   * so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static AdapterUnitTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_unit_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterUnitTopBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the missing view. For
    // example, a layout without spell_cardView passes seven lookups and reports
    // R.id.spell_cardView.
    missingId: {
      id = R.id.chef1_imageview;
      AppCompatImageView chef1Imageview = ViewBindings.findChildViewById(rootView, id);
      if (chef1Imageview == null) {
        break missingId;
      }

      id = R.id.chef2_imageview;
      AppCompatImageView chef2Imageview = ViewBindings.findChildViewById(rootView, id);
      if (chef2Imageview == null) {
        break missingId;
      }

      id = R.id.chef3_imageview;
      AppCompatImageView chef3Imageview = ViewBindings.findChildViewById(rootView, id);
      if (chef3Imageview == null) {
        break missingId;
      }

      id = R.id.choice_cardView;
      MaterialCardView choiceCardView = ViewBindings.findChildViewById(rootView, id);
      if (choiceCardView == null) {
        break missingId;
      }

      id = R.id.desc_textView;
      AppCompatTextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.listener_cardView;
      MaterialCardView listenerCardView = ViewBindings.findChildViewById(rootView, id);
      if (listenerCardView == null) {
        break missingId;
      }

      id = R.id.spell_cardView;
      MaterialCardView spellCardView = ViewBindings.findChildViewById(rootView, id);
      if (spellCardView == null) {
        break missingId;
      }

      id = R.id.unit_imageView;
      AppCompatImageView unitImageView = ViewBindings.findChildViewById(rootView, id);
      if (unitImageView == null) {
        break missingId;
      }

      id = R.id.unit_name_textView;
      TextView unitNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitNameTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated or supplied root is not a ConstraintLayout.
      return new AdapterUnitTopBinding((ConstraintLayout) rootView, chef1Imageview, chef2Imageview,
          chef3Imageview, choiceCardView, descTextView, dividerView, listenerCardView,
          spellCardView, unitImageView, unitNameTextView);
    }
    // Converts the stored numeric ID to its resource name so the thrown message identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
