/*
 * Binds the item_collection_quiz_result layout, rooted in a MaterialCardView, exposing eight child
 * views found by id: a Barrier, a LottieAnimationView, several text views, a ConstraintLayout
 * exposed as nextStageButton, and an AppCompatButton for retry. The inflate overloads create the
 * tree and delegate to bind, which looks up each child in turn and either returns a fully
 * populated binding or throws naming the first id it could not find.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.privovio.englishwidget.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemCollectionQuizResultBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final LottieAnimationView lottieAnim;

  @NonNull
  public final AppCompatTextView messageTextView;

  /**
   * Although named a button, this field is typed as a ConstraintLayout, and its text lives in the
   * separate nextStageButtonTextView field.
   */
  @NonNull
  public final ConstraintLayout nextStageButton;

  @NonNull
  public final TextView nextStageButtonTextView;

  @NonNull
  public final AppCompatTextView resultTitleTextView;

  @NonNull
  public final AppCompatButton retryButton;

  @NonNull
  public final AppCompatTextView scoreTextView;

  private ItemCollectionQuizResultBinding(@NonNull MaterialCardView rootView,
      @NonNull Barrier bottomBarrier, @NonNull LottieAnimationView lottieAnim,
      @NonNull AppCompatTextView messageTextView, @NonNull ConstraintLayout nextStageButton,
      @NonNull TextView nextStageButtonTextView, @NonNull AppCompatTextView resultTitleTextView,
      @NonNull AppCompatButton retryButton, @NonNull AppCompatTextView scoreTextView) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.lottieAnim = lottieAnim;
    this.messageTextView = messageTextView;
    this.nextStageButton = nextStageButton;
    this.nextStageButtonTextView = nextStageButtonTextView;
    this.resultTitleTextView = resultTitleTextView;
    this.retryButton = retryButton;
    this.scoreTextView = scoreTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionQuizResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionQuizResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent because the root is added to it after
    // inflation; a parent alone only informs the layout params.
    View root = inflater.inflate(R.layout.item_collection_quiz_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionQuizResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup assigns id first, so a break leaves id naming the view that failed; with eight
    // lookups in fixed order, a missing retry_button is reported only if the six views checked
    // before it were present.
    missingId: {
      id = R.id.bottom_barrier;
      // A ConstraintLayout Barrier is a layout helper rather than a drawn view, yet bind still
      // requires it to be present like every other listed id.
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.lottieAnim;
      LottieAnimationView lottieAnim = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnim == null) {
        break missingId;
      }

      id = R.id.message_textView;
      AppCompatTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.next_stage_button;
      ConstraintLayout nextStageButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStageButton == null) {
        break missingId;
      }

      id = R.id.next_stage_button_textView;
      TextView nextStageButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextStageButtonTextView == null) {
        break missingId;
      }

      id = R.id.result_title_textView;
      AppCompatTextView resultTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultTitleTextView == null) {
        break missingId;
      }

      id = R.id.retry_button;
      AppCompatButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.score_textView;
      AppCompatTextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView; a layout whose root has another type throws
      // ClassCastException here.
      return new ItemCollectionQuizResultBinding((MaterialCardView) rootView, bottomBarrier,
          lottieAnim, messageTextView, nextStageButton, nextStageButtonTextView, resultTitleTextView,
          retryButton, scoreTextView);
    }
    // The resource name replaces the numeric id so the message identifies the missing view, for
    // example resolving R.id.score_textView when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
