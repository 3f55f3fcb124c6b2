/*
 * Binds the views of the dialog_fragment_other_summary layout to typed fields so callers can reach
 * them without their own id lookups. Callers either inflate the layout through one of the inflate
 * methods or pass an already inflated root to bind, and both paths end in bind. bind finds each
 * required child, binds the nested item_rank view through ItemRankRectangeBinding, and only then
 * calls the private constructor. Because the constructor is private, every instance holds all
 * fourteen references non-null, and getRoot returns the same root that bind received.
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

public final class DialogFragmentOtherSummaryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView correctRateTextView;

  @NonNull
  public final ConstraintLayout historyContainer;

  /**
   * Holds the nested binding built from the view found under item_rank, not that view itself; its
   * child views are reached through this object.
   */
  @NonNull
  public final ItemRankRectangeBinding itemRank;

  @NonNull
  public final TextView rankTextView;

  @NonNull
  public final AppCompatTextView rankTitleTextView;

  @NonNull
  public final AppCompatImageView starImageView;

  @NonNull
  public final MaterialCardView startCardView;

  @NonNull
  public final TextView startTitleTextView;

  @NonNull
  public final TextView totalScoreTextView;

  @NonNull
  public final MaterialCardView victoryCardView;

  @NonNull
  public final TextView victoryCountTextView;

  @NonNull
  public final TextView victoryRateTextView;

  @NonNull
  public final TextView victoryTitleTextView;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is assigned once and
   * never holds null.
   */
  private DialogFragmentOtherSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView correctRateTextView, @NonNull ConstraintLayout historyContainer,
      @NonNull ItemRankRectangeBinding itemRank, @NonNull TextView rankTextView,
      @NonNull AppCompatTextView rankTitleTextView, @NonNull AppCompatImageView starImageView,
      @NonNull MaterialCardView startCardView, @NonNull TextView startTitleTextView,
      @NonNull TextView totalScoreTextView, @NonNull MaterialCardView victoryCardView,
      @NonNull TextView victoryCountTextView, @NonNull TextView victoryRateTextView,
      @NonNull TextView victoryTitleTextView) {
    this.rootView = rootView;
    this.correctRateTextView = correctRateTextView;
    this.historyContainer = historyContainer;
    this.itemRank = itemRank;
    this.rankTextView = rankTextView;
    this.rankTitleTextView = rankTitleTextView;
    this.starImageView = starImageView;
    this.startCardView = startCardView;
    this.startTitleTextView = startTitleTextView;
    this.totalScoreTextView = totalScoreTextView;
    this.victoryCardView = victoryCardView;
    this.victoryCountTextView = victoryCountTextView;
    this.victoryRateTextView = victoryRateTextView;
    this.victoryTitleTextView = victoryTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to build layout params from, so the root's own
   * layout attributes are not applied until it is added somewhere.
   */
  @NonNull
  public static DialogFragmentOtherSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentOtherSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent create matching layout params for
    // the root without adding it, and the root is added explicitly below. The value handed to bind
    // is therefore always the inflated root, never the parent.
    View root = inflater.inflate(R.layout.dialog_fragment_other_summary, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whichever branch ran, the fields are resolved from the inflated root, so a layout lacking a
    // required id fails here with the exception from bind.
    return bind(root);
  }

  @NonNull
  public static DialogFragmentOtherSummaryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // Each break leaves this block with id holding the id that failed, and only the path where
    // every lookup succeeds reaches the return. Ids are checked in the order written, so if both
    // star_imageView and victory_cardView are missing, only star_imageView is named.
    missingId: {
      id = R.id.correct_rate_textView;
      TextView correctRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (correctRateTextView == null) {
        break missingId;
      }

      id = R.id.history_container;
      ConstraintLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.item_rank;
      View itemRank = ViewBindings.findChildViewById(rootView, id);
      if (itemRank == null) {
        break missingId;
      }
      // The nested binding is built as soon as item_rank is found, before the later ids are
      // checked; if a later lookup fails, this binding is dropped when the exception is thrown.
      ItemRankRectangeBinding binditemRank = ItemRankRectangeBinding.bind(itemRank);

      id = R.id.rank_textView;
      TextView rankTextView = ViewBindings.findChildViewById(rootView, id);
      if (rankTextView == null) {
        break missingId;
      }

      id = R.id.rank_title_textView;
      AppCompatTextView rankTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (rankTitleTextView == null) {
        break missingId;
      }

      id = R.id.star_imageView;
      AppCompatImageView starImageView = ViewBindings.findChildViewById(rootView, id);
      if (starImageView == null) {
        break missingId;
      }

      id = R.id.start_cardView;
      MaterialCardView startCardView = ViewBindings.findChildViewById(rootView, id);
      if (startCardView == null) {
        break missingId;
      }

      id = R.id.start_title_textView;
      TextView startTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTitleTextView == null) {
        break missingId;
      }

      id = R.id.total_score_textView;
      TextView totalScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalScoreTextView == null) {
        break missingId;
      }

      id = R.id.victory_cardView;
      MaterialCardView victoryCardView = ViewBindings.findChildViewById(rootView, id);
      if (victoryCardView == null) {
        break missingId;
      }

      id = R.id.victory_count_textView;
      TextView victoryCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (victoryCountTextView == null) {
        break missingId;
      }

      id = R.id.victory_rate_textView;
      TextView victoryRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (victoryRateTextView == null) {
        break missingId;
      }

      id = R.id.victory_title_textView;
      TextView victoryTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (victoryTitleTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after all children are found, so a missing child
      // is reported before a root of another type could raise a ClassCastException.
      return new DialogFragmentOtherSummaryBinding((ConstraintLayout) rootView, correctRateTextView,
          historyContainer, binditemRank, rankTextView, rankTitleTextView, starImageView,
          startCardView, startTitleTextView, totalScoreTextView, victoryCardView,
          victoryCountTextView, victoryRateTextView, victoryTitleTextView);
    }
    // The message names the resource rather than the raw integer, for example
    // com.privovio.englishwidget:id/history_container.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
