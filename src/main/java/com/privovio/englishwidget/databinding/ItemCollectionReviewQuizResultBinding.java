/*
 * Binds the item_collection_review_quiz_result layout under a MaterialCardView root, exposing six
 * children found by id: a center divider View, text views for the description, title and added
 * points, and a chef image with its description text. Construction runs through bind, whose
 * lookups succeed in full or throw, so the public fields are never null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemCollectionReviewQuizResultBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View centerDividerView;

  @NonNull
  public final AppCompatTextView chefDescTextView;

  @NonNull
  public final AppCompatImageView chefImageView;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  @NonNull
  public final AppCompatTextView resultTitleTextview;

  @NonNull
  public final TextView textViewAddPoint;

  private ItemCollectionReviewQuizResultBinding(@NonNull MaterialCardView rootView,
      @NonNull View centerDividerView, @NonNull AppCompatTextView chefDescTextView,
      @NonNull AppCompatImageView chefImageView, @NonNull AppCompatTextView descriptionTextView,
      @NonNull AppCompatTextView resultTitleTextview, @NonNull TextView textViewAddPoint) {
    this.rootView = rootView;
    this.centerDividerView = centerDividerView;
    this.chefDescTextView = chefDescTextView;
    this.chefImageView = chefImageView;
    this.descriptionTextView = descriptionTextView;
    this.resultTitleTextview = resultTitleTextview;
    this.textViewAddPoint = textViewAddPoint;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionReviewQuizResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionReviewQuizResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true throws at addView; a non-null parent with false only
    // lends layout params and leaves the root unattached.
    View root = inflater.inflate(R.layout.item_collection_review_quiz_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionReviewQuizResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id before searching, so after a break the id still names the first
    // view that was not found.
    missingId: {
      id = R.id.center_divider_view;
      View centerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (centerDividerView == null) {
        break missingId;
      }

      id = R.id.chef_desc_textView;
      AppCompatTextView chefDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (chefDescTextView == null) {
        break missingId;
      }

      id = R.id.chef_imageView;
      AppCompatImageView chefImageView = ViewBindings.findChildViewById(rootView, id);
      if (chefImageView == null) {
        break missingId;
      }

      id = R.id.description_textView;
      AppCompatTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // The id spells textview in lower case, unlike result_title_textView in the other quiz
      // result bindings of this package, so a layout using the other spelling fails this lookup.
      id = R.id.result_title_textview;
      AppCompatTextView resultTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (resultTitleTextview == null) {
        break missingId;
      }

      id = R.id.textView_add_point;
      TextView textViewAddPoint = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddPoint == null) {
        break missingId;
      }

      // Casting to MaterialCardView means a root of another type throws ClassCastException rather
      // than the missing-view exception below.
      return new ItemCollectionReviewQuizResultBinding((MaterialCardView) rootView,
          centerDividerView, chefDescTextView, chefImageView, descriptionTextView,
          resultTitleTextview, textViewAddPoint);
    }
    // For example, if all lookups through description_textView succeed but result_title_textview
    // is absent, id still holds R.id.result_title_textview and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
