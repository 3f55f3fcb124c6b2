/*
 * Binds the adapter_learning_wrong layout. Under its MaterialCardView root sit a title and a more
 * AppCompatTextView, a divider View, and three sets of views named first, second and third. Each
 * set is a MaterialCardView plus a category and a ratio AppCompatTextView. inflate builds the tree
 * and optionally attaches it, then bind looks up all twelve children one after another. The
 * binding is built only when none is null. The first missing ID aborts the chain and is reported
 * in a NullPointerException, and the later lookups are not tried.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.card.MaterialCardView;

public final class AdapterLearningWrongBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View dividerView;

  /**
   * Each of the three sets (card, category text, ratio text) is held in separate fields rather
   * than in a collection, so every set is reached by name.
   */
  @NonNull
  public final MaterialCardView firstCardView;

  @NonNull
  public final AppCompatTextView firstCategoryTextView;

  @NonNull
  public final AppCompatTextView firstRatioTextView;

  @NonNull
  public final AppCompatTextView moreTextView;

  @NonNull
  public final MaterialCardView secondCardView;

  @NonNull
  public final AppCompatTextView secondCategoryTextView;

  @NonNull
  public final AppCompatTextView secondRatioTextView;

  @NonNull
  public final MaterialCardView thirdCardView;

  @NonNull
  public final AppCompatTextView thirdCategoryTextView;

  @NonNull
  public final AppCompatTextView thirdRatioTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * The constructor is private, so instances only come from bind after all twelve lookups have
   * returned non-null views. The parameter order matches the alphabetical order of the IDs that
   * bind checks.
   */
  private AdapterLearningWrongBinding(@NonNull MaterialCardView rootView,
      @NonNull View dividerView, @NonNull MaterialCardView firstCardView,
      @NonNull AppCompatTextView firstCategoryTextView,
      @NonNull AppCompatTextView firstRatioTextView, @NonNull AppCompatTextView moreTextView,
      @NonNull MaterialCardView secondCardView,
      @NonNull AppCompatTextView secondCategoryTextView,
      @NonNull AppCompatTextView secondRatioTextView, @NonNull MaterialCardView thirdCardView,
      @NonNull AppCompatTextView thirdCategoryTextView,
      @NonNull AppCompatTextView thirdRatioTextView, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.firstCardView = firstCardView;
    this.firstCategoryTextView = firstCategoryTextView;
    this.firstRatioTextView = firstRatioTextView;
    this.moreTextView = moreTextView;
    this.secondCardView = secondCardView;
    this.secondCategoryTextView = secondCategoryTextView;
    this.secondRatioTextView = secondRatioTextView;
    this.thirdCardView = thirdCardView;
    this.thirdCategoryTextView = thirdCategoryTextView;
    this.thirdRatioTextView = thirdRatioTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLearningWrongBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and false, which leaves the card unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLearningWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given but false passed here, the inflater builds layout parameters from the
    // parent without adding the root. The next step attaches it when requested.
    View root = inflater.inflate(R.layout.adapter_learning_wrong, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLearningWrongBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the IDs. divider_view is therefore tried first,
      // and it is the ID named when the layout has none of these children.
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.first_cardView;
      MaterialCardView firstCardView = ViewBindings.findChildViewById(rootView, id);
      if (firstCardView == null) {
        break missingId;
      }

      id = R.id.first_category_textView;
      AppCompatTextView firstCategoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstCategoryTextView == null) {
        break missingId;
      }

      id = R.id.first_ratio_textView;
      AppCompatTextView firstRatioTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstRatioTextView == null) {
        break missingId;
      }

      // more_textView sits between the first and second sets in this order. If it is missing, the
      // first set has already been found.
      id = R.id.more_textView;
      AppCompatTextView moreTextView = ViewBindings.findChildViewById(rootView, id);
      if (moreTextView == null) {
        break missingId;
      }

      id = R.id.second_cardView;
      MaterialCardView secondCardView = ViewBindings.findChildViewById(rootView, id);
      if (secondCardView == null) {
        break missingId;
      }

      id = R.id.second_category_textView;
      AppCompatTextView secondCategoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondCategoryTextView == null) {
        break missingId;
      }

      id = R.id.second_ratio_textView;
      AppCompatTextView secondRatioTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondRatioTextView == null) {
        break missingId;
      }

      id = R.id.third_cardView;
      MaterialCardView thirdCardView = ViewBindings.findChildViewById(rootView, id);
      if (thirdCardView == null) {
        break missingId;
      }

      id = R.id.third_category_textView;
      AppCompatTextView thirdCategoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdCategoryTextView == null) {
        break missingId;
      }

      id = R.id.third_ratio_textView;
      AppCompatTextView thirdRatioTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdRatioTextView == null) {
        break missingId;
      }

      // title_textView is the last check, so reaching it means the other eleven children were
      // found.
      id = R.id.title_textView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast then requires the root to be a MaterialCardView, and
      // another root type throws a ClassCastException instead of the missing-ID message.
      return new AdapterLearningWrongBinding((MaterialCardView) rootView, dividerView, firstCardView,
          firstCategoryTextView, firstRatioTextView, moreTextView, secondCardView,
          secondCategoryTextView, secondRatioTextView, thirdCardView, thirdCategoryTextView,
          thirdRatioTextView, titleTextView);
    }
    // id still holds the ID whose lookup failed. The message then reads like "Missing required
    // view with ID: com.privovio.englishwidget:id/third_ratio_textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
