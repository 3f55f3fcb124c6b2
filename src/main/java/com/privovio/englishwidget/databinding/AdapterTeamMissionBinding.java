/*
 * Binds the adapter_team_mission layout to one typed field per child under a ConstraintLayout
 * root. The children include text views, image views, a card, a progress indicator, a Lottie
 * animation and ConstraintLayout helpers. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks up all sixteen children by ID in a fixed order and builds the
 * binding only when every one is found. The first absent ID ends the search and goes into a
 * NullPointerException message, so a partly filled binding is never returned.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.privovio.englishwidget.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class AdapterTeamMissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper that other views can be constrained against; it is required like
   * every other child, so bind fails if the layout drops it.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Typed as plain View, so only View members are available without a cast; the same holds for
   * topDivider.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final AppCompatTextView goalTextView;

  /**
   * A Guideline is an invisible ConstraintLayout helper that serves as an anchor for constraints
   * and is not drawn.
   */
  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final LottieAnimationView lotteryAnim;

  @NonNull
  public final AppCompatImageView lotteryImageView;

  @NonNull
  public final MaterialCardView missionCardView;

  @NonNull
  public final AppCompatTextView missionPrizeTitleTextView;

  /**
   * Material LinearProgressIndicator; the binding sets no value on it or on any other view, so
   * callers must set its progress.
   */
  @NonNull
  public final LinearProgressIndicator missionProgress;

  @NonNull
  public final AppCompatTextView missionProgressTitleTextView;

  @NonNull
  public final AppCompatTextView missionTitle;

  @NonNull
  public final AppCompatImageView questionImageView;

  @NonNull
  public final AppCompatTextView startLotteryTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final AppCompatTextView wordCountTextView;

  private AdapterTeamMissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull View bottomDivider,
      @NonNull AppCompatTextView goalTextView, @NonNull Guideline leftGuideLine,
      @NonNull LottieAnimationView lotteryAnim, @NonNull AppCompatImageView lotteryImageView,
      @NonNull MaterialCardView missionCardView,
      @NonNull AppCompatTextView missionPrizeTitleTextView,
      @NonNull LinearProgressIndicator missionProgress,
      @NonNull AppCompatTextView missionProgressTitleTextView,
      @NonNull AppCompatTextView missionTitle, @NonNull AppCompatImageView questionImageView,
      @NonNull AppCompatTextView startLotteryTextView, @NonNull AppCompatTextView titleTextView,
      @NonNull View topDivider, @NonNull AppCompatTextView wordCountTextView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bottomDivider = bottomDivider;
    this.goalTextView = goalTextView;
    this.leftGuideLine = leftGuideLine;
    this.lotteryAnim = lotteryAnim;
    this.lotteryImageView = lotteryImageView;
    this.missionCardView = missionCardView;
    this.missionPrizeTitleTextView = missionPrizeTitleTextView;
    this.missionProgress = missionProgress;
    this.missionProgressTitleTextView = missionProgressTitleTextView;
    this.missionTitle = missionTitle;
    this.questionImageView = questionImageView;
    this.startLotteryTextView = startLotteryTextView;
    this.titleTextView = titleTextView;
    this.topDivider = topDivider;
    this.wordCountTextView = wordCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no parent layout params and is not attached.
   */
  @NonNull
  public static AdapterTeamMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTeamMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the root by hand means the inflater uses parent only for layout
    // params; addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_team_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTeamMissionBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so a break carries the first missing view's ID out of
    // this labeled block. For example, a layout missing only top_divider passes the first fourteen
    // lookups and reports R.id.top_divider.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.goal_textView;
      AppCompatTextView goalTextView = ViewBindings.findChildViewById(rootView, id);
      if (goalTextView == null) {
        break missingId;
      }

      id = R.id.left_guideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.lottery_anim;
      LottieAnimationView lotteryAnim = ViewBindings.findChildViewById(rootView, id);
      if (lotteryAnim == null) {
        break missingId;
      }

      id = R.id.lottery_imageView;
      AppCompatImageView lotteryImageView = ViewBindings.findChildViewById(rootView, id);
      if (lotteryImageView == null) {
        break missingId;
      }

      id = R.id.mission_cardView;
      MaterialCardView missionCardView = ViewBindings.findChildViewById(rootView, id);
      if (missionCardView == null) {
        break missingId;
      }

      id = R.id.mission_prize_title_textView;
      AppCompatTextView missionPrizeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (missionPrizeTitleTextView == null) {
        break missingId;
      }

      id = R.id.mission_progress;
      LinearProgressIndicator missionProgress = ViewBindings.findChildViewById(rootView, id);
      if (missionProgress == null) {
        break missingId;
      }

      id = R.id.mission_progress_title_textView;
      AppCompatTextView missionProgressTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (missionProgressTitleTextView == null) {
        break missingId;
      }

      id = R.id.mission_title;
      AppCompatTextView missionTitle = ViewBindings.findChildViewById(rootView, id);
      if (missionTitle == null) {
        break missingId;
      }

      id = R.id.question_imageView;
      AppCompatImageView questionImageView = ViewBindings.findChildViewById(rootView, id);
      if (questionImageView == null) {
        break missingId;
      }

      id = R.id.start_lottery_textView;
      AppCompatTextView startLotteryTextView = ViewBindings.findChildViewById(rootView, id);
      if (startLotteryTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.word_count_textView;
      AppCompatTextView wordCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (wordCountTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here, after all lookups have succeeded.
      return new AdapterTeamMissionBinding((ConstraintLayout) rootView, barrier, bottomDivider,
          goalTextView, leftGuideLine, lotteryAnim, lotteryImageView, missionCardView,
          missionPrizeTitleTextView, missionProgress, missionProgressTitleTextView, missionTitle,
          questionImageView, startLotteryTextView, titleTextView, topDivider, wordCountTextView);
    }
    // Reached only through a break. The numeric ID becomes its full resource name for the message,
    // and NullPointerException is thrown because a required view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
