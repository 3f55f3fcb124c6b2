/*
 * Binds the views of the collection quiz answer screen to typed fields, so callers reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * resolves each child id in a fixed order and wraps the three included sections in their own
 * binding objects. Only after every lookup succeeds does it call the private constructor, so an
 * instance exists only when all views were found. The root must be a CoordinatorLayout, because
 * bind casts it to one.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityCollectionQuizAnswerBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout allPassLayout;

  @NonNull
  public final AppCompatImageView backImageView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Holds a nested binding for an included section rather than a raw view; bind builds it from the
   * included root view.
   */
  @NonNull
  public final ItemCollectionQuizResultBinding itemScore;

  @NonNull
  public final ItemCollectionQuizResultRetryBinding itemScoreRetry;

  @NonNull
  public final ItemCollectionProgressBinding itemStages;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CoordinatorLayout retryLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar titleToolbar;

  @NonNull
  public final AppBarLayout toolbar;

  /**
   * Only bind calls this, after every lookup succeeded, so no field is ever null and each is
   * assigned exactly once.
   */
  private ActivityCollectionQuizAnswerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout allPassLayout, @NonNull AppCompatImageView backImageView,
      @NonNull ComposeView composeView, @NonNull ItemCollectionQuizResultBinding itemScore,
      @NonNull ItemCollectionQuizResultRetryBinding itemScoreRetry,
      @NonNull ItemCollectionProgressBinding itemStages, @NonNull RecyclerView recyclerView,
      @NonNull CoordinatorLayout retryLayout, @NonNull TextView titleTextView,
      @NonNull Toolbar titleToolbar, @NonNull AppBarLayout toolbar) {
    this.rootView = rootView;
    this.allPassLayout = allPassLayout;
    this.backImageView = backImageView;
    this.composeView = composeView;
    this.itemScore = itemScore;
    this.itemScoreRetry = itemScoreRetry;
    this.itemStages = itemStages;
    this.recyclerView = recyclerView;
    this.retryLayout = retryLayout;
    this.titleTextView = titleTextView;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionQuizAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionQuizAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false stops the inflater
    // from attaching; attaching is left to addView below so it happens only on request, which
    // means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_collection_quiz_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionQuizAnswerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    // Each step stores the id before the lookup, so when a lookup returns null the break leaves id
    // holding the one that failed and later ids are never checked; for example, if back_imageView
    // is missing, all_pass_layout has already passed and the exception names back_imageView.
    missingId: {
      id = R.id.all_pass_layout;
      CoordinatorLayout allPassLayout = ViewBindings.findChildViewById(rootView, id);
      if (allPassLayout == null) {
        break missingId;
      }

      id = R.id.back_imageView;
      AppCompatImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.item_score;
      View itemScore = ViewBindings.findChildViewById(rootView, id);
      if (itemScore == null) {
        break missingId;
      }
      // Binding the included view at once means a view missing inside that section fails here,
      // through the nested bind, before later ids are checked.
      ItemCollectionQuizResultBinding binditemScore = ItemCollectionQuizResultBinding.bind(itemScore);

      id = R.id.item_score_retry;
      View itemScoreRetry = ViewBindings.findChildViewById(rootView, id);
      if (itemScoreRetry == null) {
        break missingId;
      }
      ItemCollectionQuizResultRetryBinding binditemScoreRetry = ItemCollectionQuizResultRetryBinding.bind(itemScoreRetry);

      id = R.id.item_stages;
      View itemStages = ViewBindings.findChildViewById(rootView, id);
      if (itemStages == null) {
        break missingId;
      }
      ItemCollectionProgressBinding binditemStages = ItemCollectionProgressBinding.bind(itemStages);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retry_layout;
      CoordinatorLayout retryLayout = ViewBindings.findChildViewById(rootView, id);
      if (retryLayout == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.title_toolbar;
      Toolbar titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a CoordinatorLayout, even if
      // every child was found.
      return new ActivityCollectionQuizAnswerBinding((CoordinatorLayout) rootView, allPassLayout,
          backImageView, composeView, binditemScore, binditemScoreRetry, binditemStages,
          recyclerView, retryLayout, titleTextView, titleToolbar, toolbar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
