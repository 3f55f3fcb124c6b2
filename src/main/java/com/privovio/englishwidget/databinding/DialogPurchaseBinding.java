/*
 * Binds the purchase dialog layout to typed references for its twenty-two required child views.
 * These are a loading ProgressBar, a free-trial prompt and text, a header image, three
 * ConstraintLayout containers and a nested ConstraintLayout. Each of the one-month, three-month
 * and one-year offers adds a currency unit, price, price unit and upgrade button; only the
 * three-month and one-year offers have a price description. inflate builds the tree and passes its
 * root to bind. bind checks each child in a fixed order and either returns a complete instance or
 * throws naming the first missing ID.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class DialogPurchaseBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to ConstraintLayout, and getRoot returns this
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by ID beneath the root, so it is a different object from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Both the prompt container and its text are required. bind checks only that each is in the
   * tree, not whether it is visible.
   */
  @NonNull
  public final FrameLayout freeTrialPrompt;

  @NonNull
  public final TextView freeTrialText;

  /**
   * Required like every other child, whether or not it is currently shown.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView oneMonthCurrencyUnit;

  @NonNull
  public final TextView oneMonthPrice;

  @NonNull
  public final TextView oneMonthPriceUnit;

  @NonNull
  public final AppCompatButton oneMonthUpgradeButton;

  @NonNull
  public final TextView oneYearCurrencyUnit;

  @NonNull
  public final TextView oneYearPrice;

  /**
   * Only the one-year and three-month offers have a description view, so code treating all three
   * offers alike cannot expect one for one month.
   */
  @NonNull
  public final TextView oneYearPriceDescription;

  @NonNull
  public final TextView oneYearPriceUnit;

  @NonNull
  public final AppCompatButton oneYearUpgradeButton;

  @NonNull
  public final ImageView purchaseImageView;

  /**
   * Typed as ConstraintLayout, like the season and year fields below, so only ViewGroup methods
   * are available on it without a cast.
   */
  @NonNull
  public final ConstraintLayout purchaseMonthImageView;

  @NonNull
  public final ConstraintLayout purchaseSeasonImageView;

  @NonNull
  public final ConstraintLayout purchaseYearImageView;

  @NonNull
  public final TextView threeMonthCurrencyUnit;

  @NonNull
  public final TextView threeMonthPrice;

  @NonNull
  public final TextView threeMonthPriceDescription;

  @NonNull
  public final TextView threeMonthPriceUnit;

  @NonNull
  public final AppCompatButton threeMonthUpgradeButton;

  /**
   * Only bind calls this, after checking all twenty-two children, so every public field is
   * assigned exactly once and never null.
   */
  private DialogPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout freeTrialPrompt,
      @NonNull TextView freeTrialText, @NonNull ProgressBar loading,
      @NonNull TextView oneMonthCurrencyUnit, @NonNull TextView oneMonthPrice,
      @NonNull TextView oneMonthPriceUnit, @NonNull AppCompatButton oneMonthUpgradeButton,
      @NonNull TextView oneYearCurrencyUnit, @NonNull TextView oneYearPrice,
      @NonNull TextView oneYearPriceDescription, @NonNull TextView oneYearPriceUnit,
      @NonNull AppCompatButton oneYearUpgradeButton, @NonNull ImageView purchaseImageView,
      @NonNull ConstraintLayout purchaseMonthImageView,
      @NonNull ConstraintLayout purchaseSeasonImageView,
      @NonNull ConstraintLayout purchaseYearImageView, @NonNull TextView threeMonthCurrencyUnit,
      @NonNull TextView threeMonthPrice, @NonNull TextView threeMonthPriceDescription,
      @NonNull TextView threeMonthPriceUnit, @NonNull AppCompatButton threeMonthUpgradeButton) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.freeTrialPrompt = freeTrialPrompt;
    this.freeTrialText = freeTrialText;
    this.loading = loading;
    this.oneMonthCurrencyUnit = oneMonthCurrencyUnit;
    this.oneMonthPrice = oneMonthPrice;
    this.oneMonthPriceUnit = oneMonthPriceUnit;
    this.oneMonthUpgradeButton = oneMonthUpgradeButton;
    this.oneYearCurrencyUnit = oneYearCurrencyUnit;
    this.oneYearPrice = oneYearPrice;
    this.oneYearPriceDescription = oneYearPriceDescription;
    this.oneYearPriceUnit = oneYearPriceUnit;
    this.oneYearUpgradeButton = oneYearUpgradeButton;
    this.purchaseImageView = purchaseImageView;
    this.purchaseMonthImageView = purchaseMonthImageView;
    this.purchaseSeasonImageView = purchaseSeasonImageView;
    this.purchaseYearImageView = purchaseYearImageView;
    this.threeMonthCurrencyUnit = threeMonthCurrencyUnit;
    this.threeMonthPrice = threeMonthPrice;
    this.threeMonthPriceDescription = threeMonthPriceDescription;
    this.threeMonthPriceUnit = threeMonthPriceUnit;
    this.threeMonthUpgradeButton = threeMonthUpgradeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. An attaching inflate would return the parent
    // instead of this layout's root, so attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_purchase, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurchaseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception below.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are missing: the first absent
      // one in this sequence is the one named.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.free_trial_prompt;
      // A view with this ID but of a different class makes this assignment throw
      // ClassCastException rather than the missing-view exception.
      FrameLayout freeTrialPrompt = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialPrompt == null) {
        break missingId;
      }

      id = R.id.free_trial_text;
      TextView freeTrialText = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialText == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.one_month_currency_unit;
      TextView oneMonthCurrencyUnit = ViewBindings.findChildViewById(rootView, id);
      if (oneMonthCurrencyUnit == null) {
        break missingId;
      }

      id = R.id.one_month_price;
      TextView oneMonthPrice = ViewBindings.findChildViewById(rootView, id);
      if (oneMonthPrice == null) {
        break missingId;
      }

      id = R.id.one_month_price_unit;
      TextView oneMonthPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (oneMonthPriceUnit == null) {
        break missingId;
      }

      id = R.id.one_month_upgrade_button;
      AppCompatButton oneMonthUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (oneMonthUpgradeButton == null) {
        break missingId;
      }

      id = R.id.one_year_currency_unit;
      TextView oneYearCurrencyUnit = ViewBindings.findChildViewById(rootView, id);
      if (oneYearCurrencyUnit == null) {
        break missingId;
      }

      id = R.id.one_year_price;
      TextView oneYearPrice = ViewBindings.findChildViewById(rootView, id);
      if (oneYearPrice == null) {
        break missingId;
      }

      id = R.id.one_year_price_description;
      TextView oneYearPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (oneYearPriceDescription == null) {
        break missingId;
      }

      id = R.id.one_year_price_unit;
      TextView oneYearPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (oneYearPriceUnit == null) {
        break missingId;
      }

      id = R.id.one_year_upgrade_button;
      AppCompatButton oneYearUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (oneYearUpgradeButton == null) {
        break missingId;
      }

      id = R.id.purchase_imageView;
      ImageView purchaseImageView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseImageView == null) {
        break missingId;
      }

      id = R.id.purchase_month_imageView;
      // Each container is checked on its own. If the season one is missing, month has already
      // passed and year is never reached.
      ConstraintLayout purchaseMonthImageView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseMonthImageView == null) {
        break missingId;
      }

      id = R.id.purchase_season_imageView;
      ConstraintLayout purchaseSeasonImageView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSeasonImageView == null) {
        break missingId;
      }

      id = R.id.purchase_year_imageView;
      ConstraintLayout purchaseYearImageView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseYearImageView == null) {
        break missingId;
      }

      id = R.id.three_month_currency_unit;
      TextView threeMonthCurrencyUnit = ViewBindings.findChildViewById(rootView, id);
      if (threeMonthCurrencyUnit == null) {
        break missingId;
      }

      id = R.id.three_month_price;
      TextView threeMonthPrice = ViewBindings.findChildViewById(rootView, id);
      if (threeMonthPrice == null) {
        break missingId;
      }

      id = R.id.three_month_price_description;
      TextView threeMonthPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (threeMonthPriceDescription == null) {
        break missingId;
      }

      id = R.id.three_month_price_unit;
      TextView threeMonthPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (threeMonthPriceUnit == null) {
        break missingId;
      }

      id = R.id.three_month_upgrade_button;
      AppCompatButton threeMonthUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (threeMonthUpgradeButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds; the root itself must be a ConstraintLayout for
      // the cast.
      return new DialogPurchaseBinding((ConstraintLayout) rootView, constraintLayout,
          freeTrialPrompt, freeTrialText, loading, oneMonthCurrencyUnit, oneMonthPrice,
          oneMonthPriceUnit, oneMonthUpgradeButton, oneYearCurrencyUnit, oneYearPrice,
          oneYearPriceDescription, oneYearPriceUnit, oneYearUpgradeButton, purchaseImageView,
          purchaseMonthImageView, purchaseSeasonImageView, purchaseYearImageView,
          threeMonthCurrencyUnit, threeMonthPrice, threeMonthPriceDescription, threeMonthPriceUnit,
          threeMonthUpgradeButton);
    }
    // Example: if the tree lacks three_month_upgrade_button, all twenty-one earlier lookups
    // succeed and id ends as R.id.three_month_upgrade_button. The exception then names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
